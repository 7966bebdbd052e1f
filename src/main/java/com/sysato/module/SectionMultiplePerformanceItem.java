/*
 * Adapts one performance-list bean to a multi-type adapter row; getItemType returns the type
 * number given at construction, and that number decides the layout used.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one PerformanceEntity.DataBean.ListBean.
 */
public class SectionMultiplePerformanceItem extends SectionMultiEntity<PerformanceEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private PerformanceEntity.DataBean.ListBean video;

    /**
     * Stores the bean in two places, the superclass and video; nothing here checks it for null.
     */
    public SectionMultiplePerformanceItem(int itemType, PerformanceEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public PerformanceEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
