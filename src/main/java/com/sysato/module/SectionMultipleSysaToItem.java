/*
 * Holds one GreatStocksEntity data bean, or a section header, for a grouped list that shows
 * several layouts; the constructor chosen decides whether the bean and type code or the title and
 * more flag are set.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipleSysaToItem extends SectionMultiEntity<GreatStocksEntity.DataBean> implements MultiItemEntity {

    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;

    private int itemType;
    private GreatStocksEntity.DataBean video;
    private boolean isMore;

    public SectionMultipleSysaToItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Example: new SectionMultipleSysaToItem(ONE, bean) gives getItemType() 1 with isMore() false.
     */
    public SectionMultipleSysaToItem(int itemType, GreatStocksEntity.DataBean video) {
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

    public GreatStocksEntity.DataBean getVideo() {
        return video;
    }

    /**
     * Leaves the type code unchanged.
     */
    public void setVideo(GreatStocksEntity.DataBean video) {
        this.video = video;
    }
}
