/*
 * Wraps one row of a sectioned multi-type list. A row is either a header, built with a title and a
 * more flag, or a content row holding a video child bean or an audio list bean. Content rows also
 * hold the type code that getItemType hands to the adapter. Header rows never assign itemType, so
 * they report 0.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipleVideoChildItem extends SectionMultiEntity<Object> implements MultiItemEntity {

    /**
     * Type codes 1 to 6 for the content constructors; nothing in this class reads them, so their
     * meaning is set by the code that builds the items.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;

    /**
     * Set only by the header constructor or setMore; content rows leave it false.
     */
    private boolean isMore;
    private VideoChildEntity.DataBean.ListBean video;
    private AudioListEntity.DataBean.ListBean audio;

    private int itemType;

    public SectionMultipleVideoChildItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public SectionMultipleVideoChildItem(int itemType, VideoChildEntity.DataBean.ListBean video) {
        super(video);
        this.video = video;
        this.itemType = itemType;
    }

    /**
     * Stores the bean in audio and leaves video null unless setVideo is called later, so a
     * non-null getAudio marks an audio row.
     */
    public SectionMultipleVideoChildItem(int itemType, AudioListEntity.DataBean.ListBean video) {
        super(video);
        this.audio = video;
        this.itemType = itemType;
    }

    public AudioListEntity.DataBean.ListBean getAudio() {
        return audio;
    }

    public void setAudio(AudioListEntity.DataBean.ListBean audio) {
        this.audio = audio;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public VideoChildEntity.DataBean.ListBean getVideo() {
        return video;
    }

    public void setVideo(VideoChildEntity.DataBean.ListBean video) {
        this.video = video;
    }

    /**
     * The multi-type adapter reads this to pick a row layout; it returns the content constructor's
     * value, or 0 for headers.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
