/*
 * Turns one price-and-coin entry into a row of a multi-type adapter, with getItemType returning
 * the type supplied at construction.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one SelectMoneyBean.DataBean.
 */
public class SectionMultipleRechargeConsumeItem extends SectionMultiEntity<SelectMoneyBean.DataBean> implements MultiItemEntity {

    private int itemType;
    private SelectMoneyBean.DataBean video;

    /**
     * video is the same object the caller passed in, so calling setSelected on getVideo() changes
     * that shared entry.
     */
    public SectionMultipleRechargeConsumeItem(int itemType, SelectMoneyBean.DataBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SelectMoneyBean.DataBean getVideo() {
        return video;
    }
}
