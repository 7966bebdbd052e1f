/*
 * Wraps one dynamic-list bean as a row of a multi-type adapter; getItemType returns the type
 * number given at construction, which the adapter uses to choose the row layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one DynamicEntity.DataBean.ListBean.
 */
public class SectionMultipleItem extends SectionMultiEntity<DynamicEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private DynamicEntity.DataBean.ListBean video;

    /**
     * The bean goes to the superclass and is also kept in video, so getVideo returns the very
     * object passed in.
     */
    public SectionMultipleItem(int itemType, DynamicEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public DynamicEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
