/*
 * Wraps one stock-pools list bean as a multi-type adapter row; the adapter reads the constructor's
 * type number through getItemType to select the layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one StockPoolsEntity.DataBean.ListBean.
 */
public class SectionMultipleStockPoolsItem extends SectionMultiEntity<StockPoolsEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private StockPoolsEntity.DataBean.ListBean video;

    /**
     * Java requires the super call to come first. The same bean is then stored in video for the
     * typed getter.
     */
    public SectionMultipleStockPoolsItem(int itemType, StockPoolsEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public StockPoolsEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
