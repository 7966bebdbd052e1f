package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Reply row: the question (video) and its answer (video1).
 */
public class SectionMultipleReplyItem extends SectionMultiEntity<ReplyEntity.DataBean> implements MultiItemEntity {

    private int itemType;
    private ReplyEntity.DataBean video;
    private ReplyEntity.DataBean video1;

    /** A reply row holds the question (video) and its answer (video1). */
    public SectionMultipleReplyItem(int itemType, ReplyEntity.DataBean video, ReplyEntity.DataBean video1) {
        super(video, video1);
        this.itemType = itemType;
        this.video = video;
        this.video1 = video1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ReplyEntity.DataBean getVideo() {
        return video;
    }

    public ReplyEntity.DataBean getVideo1() {
        return video1;
    }
}
