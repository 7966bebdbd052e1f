/*
 * Wraps one top-list ranking bean as a row of a multi-type adapter; getItemType returns the
 * caller's type number to choose the layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one TopListEntity.DataBean.ListBean.
 */
public class SectionMultipleTopListItem extends SectionMultiEntity<TopListEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private TopListEntity.DataBean.ListBean video;

    /**
     * The bean is given to the superclass and kept in video, and getVideo returns it unchanged.
     */
    public SectionMultipleTopListItem(int itemType, TopListEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public TopListEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
