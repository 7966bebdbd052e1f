/*
 * Wraps one followed-column bean from MyFollowEntity as a multi-type adapter row; getItemType
 * returns the type number supplied by the caller to choose the layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one MyFollowEntity.DataBean.ColumnListBean.
 */
public class SectionMultipleSubItem extends SectionMultiEntity<MyFollowEntity.DataBean.ColumnListBean> implements MultiItemEntity {

    private int itemType;
    private MyFollowEntity.DataBean.ColumnListBean video;

    /**
     * The column bean goes to the superclass and into video, so getVideo hands back the caller's
     * object.
     */
    public SectionMultipleSubItem(int itemType, MyFollowEntity.DataBean.ColumnListBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MyFollowEntity.DataBean.ColumnListBean getVideo() {
        return video;
    }
}
