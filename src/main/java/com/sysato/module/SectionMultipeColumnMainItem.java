/*
 * Wraps one row of a multi-type list: a section header, or an item holding either a
 * ColumnMainEntity list entry or a MyFollowEntity list entry, with its type code set by the
 * caller.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipeColumnMainItem extends SectionMultiEntity<Object> implements MultiItemEntity {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;

    private int itemType;
    private MyFollowEntity.DataBean.ListBean follow;
    private ColumnMainEntity.DataBean.ListBean video;


    public MyFollowEntity.DataBean.ListBean getFollow() {
        return follow;
    }

    public void setFollow(MyFollowEntity.DataBean.ListBean follow) {
        this.follow = follow;
    }



    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    private boolean isMore;

    public ColumnMainEntity.DataBean.ListBean getVideo() {
        return video;
    }

    public void setVideo(ColumnMainEntity.DataBean.ListBean video) {
        this.video = video;
    }

    /**
     * Header row: itemType stays 0 and both payloads are null.
     */
    public SectionMultipeColumnMainItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;

    }

    /**
     * Only video is set here; follow stays null, and the payload is also stored as t.
     */
    public SectionMultipeColumnMainItem(int itemType, ColumnMainEntity.DataBean.ListBean video) {
        super(video);
        this.video = video;
        this.itemType = itemType;

    }

    public SectionMultipeColumnMainItem(int itemType, MyFollowEntity.DataBean.ListBean follow) {
        super(follow);
        this.follow = follow;
        this.itemType = itemType;

    }

    /**
     * Returns the caller's code unchanged; nothing checks it against ONE to SEVEN.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }
}
