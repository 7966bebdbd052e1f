/*
 * Wraps one row of a sectioned multi-type list, with the same header shape as the video child
 * item. Here each content row carries a VideoListEntity.DataBean, which is also the base class's
 * generic type. Header rows leave itemType at 0.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipleVideoListItem extends SectionMultiEntity<VideoListEntity.DataBean> implements MultiItemEntity {

    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;

    private boolean isMore;
    private VideoListEntity.DataBean video;

    private int itemType;

    public SectionMultipleVideoListItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Hands the bean to the base constructor and also keeps it in its own field for getVideo.
     */
    public SectionMultipleVideoListItem(int itemType, VideoListEntity.DataBean video) {
        super(video);
        this.video = video;
        this.itemType = itemType;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public VideoListEntity.DataBean getVideo() {
        return video;
    }

    public void setVideo(VideoListEntity.DataBean video) {
        this.video = video;
    }

    /**
     * Returns the value given to the content constructor, or 0 for header rows.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
