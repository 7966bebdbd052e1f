/*
 * Holds one block of the main tab for a sectioned list that mixes headers with thirteen declared
 * content type codes. A header instance stores a title and a more flag; a content instance stores
 * one tab list bean and the type code that picks its layout.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipleMainTabItem extends SectionMultiEntity<MainTabEntity.DataBean.ListBeanXX> implements MultiItemEntity {


    /**
     * Codes 1 to 13 are for content rows; a header leaves itemType 0, which none of them equals.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int TEN = 10;
    public static final int ELEVEN = 11;
    public static final int TWELVE = 12;
    public static final int THIRTEEN = 13;

    private int itemType;
    private MainTabEntity.DataBean.ListBeanXX video;
    private boolean isMore;

    public SectionMultipleMainTabItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * isMore is left false for every content row built here.
     */
    public SectionMultipleMainTabItem(int itemType,MainTabEntity.DataBean.ListBeanXX video) {
        super(video);
        this.video = video;
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public MainTabEntity.DataBean.ListBeanXX getVideo() {
        return video;
    }

    public void setVideo(MainTabEntity.DataBean.ListBeanXX video) {
        this.video = video;
    }
}
