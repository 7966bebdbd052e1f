/*
 * Wraps one evaluation query result, or a section header, for a grouped list with several layouts.
 * The constructor chosen decides which fields are filled: the bean and type code for content rows,
 * or the title and more flag for headers.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipleMyEvaluateItem extends SectionMultiEntity<MyEvaluateQueryEntity.DataBean.ListBean> implements MultiItemEntity {


    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;

    private int itemType;
    /**
     * Starts false and stays false for content rows, since only the header constructor assigns it.
     */
    private boolean isMore = false;
    private MyEvaluateQueryEntity.DataBean.ListBean video;

    /**
     * Header fields are not set here; the superclass receives only the bean.
     */
    public SectionMultipleMyEvaluateItem(int itemType, MyEvaluateQueryEntity.DataBean.ListBean video) {
        super(video);
        this.video = video;
        this.itemType = itemType;
    }

    public SectionMultipleMyEvaluateItem(boolean isHeader, String header,boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public MyEvaluateQueryEntity.DataBean.ListBean getVideo() {
        return video;
    }

    public void setVideo(MyEvaluateQueryEntity.DataBean.ListBean video) {
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
