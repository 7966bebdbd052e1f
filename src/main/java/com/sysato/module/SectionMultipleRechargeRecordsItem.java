/*
 * Wraps one coin recharge record as a multi-type adapter row; getItemType returns the type number
 * supplied at construction.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one CoinRechargeRecordsListEntity.DataBean.ListBean.
 */
public class SectionMultipleRechargeRecordsItem extends SectionMultiEntity<CoinRechargeRecordsListEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private CoinRechargeRecordsListEntity.DataBean.ListBean video;

    /**
     * Passes the record to the superclass first, as Java requires, and then keeps it in video so
     * that getVideo can return it.
     */
    public SectionMultipleRechargeRecordsItem(int itemType, CoinRechargeRecordsListEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CoinRechargeRecordsListEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
