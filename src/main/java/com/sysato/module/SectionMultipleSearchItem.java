/*
 * Wraps one search-result bean as a row of a multi-type adapter; getItemType returns the type
 * number given at construction to pick the layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one SearchEntity.DataBean.ListBean.
 */
public class SectionMultipleSearchItem extends SectionMultiEntity<SearchEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private SearchEntity.DataBean.ListBean video;

    /**
     * The bean is passed up to the superclass and also kept in video, and getVideo returns it.
     */
    public SectionMultipleSearchItem(int itemType, SearchEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SearchEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
