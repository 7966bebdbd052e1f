/*
 * Represents a row of a followed-items list that holds one of two unrelated beans, a followed
 * entry or a live recommendation, each under a type code, besides header rows with a title and a
 * more flag. The generic type is Object so that both beans can reach the superclass. Only the bean
 * matching the constructor used is set; the other getter returns null.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipleMyFollowItem extends SectionMultiEntity<Object> implements MultiItemEntity {


    /**
     * Seven content type codes; a header instance returns 0 from getItemType.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;

    private int itemType;
    private MyFollowEntity.DataBean.ListBean video;
    private LiveRecommendEntity.DataBean.ListBean liveBean;
    private boolean isMore;

    public SectionMultipleMyFollowItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public SectionMultipleMyFollowItem(int itemType, MyFollowEntity.DataBean.ListBean video) {
        super(video);
        this.video = video;
        this.itemType = itemType;
    }

    /**
     * A literal null argument is ambiguous between this and the other two-argument constructor, so
     * a typed variable is needed.
     */
    public SectionMultipleMyFollowItem(int itemType, LiveRecommendEntity.DataBean.ListBean liveBean) {
        super(liveBean);
        this.liveBean = liveBean;
        this.itemType = itemType;
    }

    public LiveRecommendEntity.DataBean.ListBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(LiveRecommendEntity.DataBean.ListBean liveBean) {
        this.liveBean = liveBean;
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

    public MyFollowEntity.DataBean.ListBean getVideo() {
        return video;
    }

    public void setVideo(MyFollowEntity.DataBean.ListBean video) {
        this.video = video;
    }
}
