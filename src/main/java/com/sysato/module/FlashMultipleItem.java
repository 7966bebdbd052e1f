/*
 * Wraps one row of a multi-type list: either a section header or an item holding a FlashEntity
 * list entry or a LiveEntity list entry. Header rows set isMore and leave itemType at 0, while
 * item rows take their type code from the caller and getItemType returns it unchanged.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sysato.utils.DataUtil;

public class FlashMultipleItem extends SectionMultiEntity<Object> implements MultiItemEntity {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;

    private int itemType;
    private FlashEntity.DataBean.ListBean video;
    private LiveEntity.DataBean.ListBean live;

    public LiveEntity.DataBean.ListBean getLive() {
        return live;
    }

    public void setLive(LiveEntity.DataBean.ListBean live) {
        this.live = live;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    private boolean isMore;

    public FlashEntity.DataBean.ListBean getVideo() {
        return video;
    }

    public void setVideo(FlashEntity.DataBean.ListBean video) {
        this.video = video;
    }

    /**
     * Header row: the superclass stores the header text and clears t, so getVideo and getLive both
     * return null.
     */
    public FlashMultipleItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;

    }

    /**
     * Video row that also keeps a DataUtil; the other video constructor leaves dataUtil null.
     */
    public FlashMultipleItem(int itemType, FlashEntity.DataBean.ListBean video, DataUtil dataUtil) {
        super(video);
        this.video = video;
        this.itemType = itemType;
        this.dataUtil = dataUtil;

    }

    public FlashMultipleItem(int itemType, FlashEntity.DataBean.ListBean video) {
        super(video);
        this.video = video;
        this.itemType = itemType;

    }

    /**
     * Live row; video stays null, and the payload is also stored as t in the superclass.
     */
    public FlashMultipleItem(int itemType, LiveEntity.DataBean.ListBean live) {
        super(live);
        this.live = live;
        this.itemType = itemType;

    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    private DataUtil dataUtil;

    public DataUtil getDataUtil() {
        return dataUtil;
    }

    public void setDataUtil(DataUtil dataUtil) {
        this.dataUtil = dataUtil;
    }
}
