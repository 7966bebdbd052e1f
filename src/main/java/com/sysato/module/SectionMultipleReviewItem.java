/*
 * Wraps one review-list bean as a multi-type adapter row, exposing the constructor's type number
 * through getItemType so that the layout can be chosen.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one ReviewEntity.DataBean.ListBean.
 */
public class SectionMultipleReviewItem extends SectionMultiEntity<ReviewEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private ReviewEntity.DataBean.ListBean video;

    /**
     * Keeps the bean both in the superclass and in video for getVideo; a null bean is stored as
     * is.
     */
    public SectionMultipleReviewItem(int itemType, ReviewEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ReviewEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
