/*
 * Wraps one system-message bean as a multi-type adapter row; getItemType returns the type given at
 * construction.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Adapter row wrapping one SysMessageEntity.DataBean.
 */
public class SectionMultipleSysMessageItem extends SectionMultiEntity<SysMessageEntity.DataBean> implements MultiItemEntity {

    private int itemType;
    private SysMessageEntity.DataBean video;

    /**
     * video is the caller's bean, so calling setIs_unread on getVideo() changes that same message
     * object.
     */
    public SectionMultipleSysMessageItem(int itemType, SysMessageEntity.DataBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SysMessageEntity.DataBean getVideo() {
        return video;
    }
}
