/*
 * Models a row of the main video list in a grouped multi-type list: a header with a title and a
 * more flag, or a content row holding one video bean and a type code.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipleMainVideoItem extends SectionMultiEntity<MainVideoEntity.DataBean.ListBean> implements MultiItemEntity {

    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;

    private int itemType;
    private MainVideoEntity.DataBean.ListBean video;
    private boolean isMore;

    /**
     * Leaves video null and itemType 0 for header rows.
     */
    public SectionMultipleMainVideoItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public SectionMultipleMainVideoItem(int itemType,MainVideoEntity.DataBean.ListBean video) {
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

    public MainVideoEntity.DataBean.ListBean getVideo() {
        return video;
    }

    /**
     * Swaps only the stored bean; the type code and header state are unchanged.
     */
    public void setVideo(MainVideoEntity.DataBean.ListBean video) {
        this.video = video;
    }
}
