/*
 * Wraps one research-list bean as a row for a multi-type adapter; getItemType gives back the type
 * number chosen by the caller, and that number selects the layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one ResearchListEntity.DataBean.ListBean.
 */
public class SectionMultipleResearchListItem extends SectionMultiEntity<ResearchListEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private ResearchListEntity.DataBean.ListBean video;

    /**
     * The bean reaches the superclass and the video field alike, so getVideo returns exactly what
     * was passed here.
     */
    public SectionMultipleResearchListItem(int itemType, ResearchListEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ResearchListEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
