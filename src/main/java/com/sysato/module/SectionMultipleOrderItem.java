/*
 * Wraps one order-list bean as a row of a multi-type adapter; getItemType returns the
 * caller-supplied type so the adapter can pick the row's layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one OrderListEntity.DataBean.ListBean.
 */
public class SectionMultipleOrderItem extends SectionMultiEntity<OrderListEntity.DataBean.ListBean> implements MultiItemEntity {

    private int itemType;
    private OrderListEntity.DataBean.ListBean video;

    /**
     * The bean is passed to the superclass and also kept in video, which getVideo returns
     * unchanged.
     */
    public SectionMultipleOrderItem(int itemType, OrderListEntity.DataBean.ListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public OrderListEntity.DataBean.ListBean getVideo() {
        return video;
    }
}
