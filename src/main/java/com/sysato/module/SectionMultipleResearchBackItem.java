/*
 * Wraps one research-back list bean as a row of a multi-type adapter; the type number passed to
 * the constructor is what getItemType returns to choose the layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one ResearchBackEntity.DataBean.ListBean.
 */
public class SectionMultipleResearchBackItem extends SectionMultiEntity<ResearchBackEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private ResearchBackEntity.DataBean.ListBean video;

    /**
     * The bean is handed to the superclass and also stored in video; getVideo returns that same
     * reference.
     */
    public SectionMultipleResearchBackItem(int itemType, ResearchBackEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ResearchBackEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
