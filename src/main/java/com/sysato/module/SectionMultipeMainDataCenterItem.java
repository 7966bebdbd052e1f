/*
 * Wraps one row of a sectioned, multi-type list: either a header row with a title and a more flag,
 * or a content row with a numeric type code and exactly one of two data beans. The generic
 * parameter is Object so that both bean kinds can go to the same superclass constructor. Only the
 * bean matching the constructor used is set and the other stays null, so callers should use the
 * getter that fits the row's type.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipeMainDataCenterItem extends SectionMultiEntity<Object> implements MultiItemEntity {

    /**
     * Type codes for content rows; header rows keep itemType at its default 0, which matches
     * neither code.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;

    private int itemType;
    private MainTabEntity.DataBean.ListBeanXX.DataModuleListBean.Hs300Bean hs300Bean;
    private MainTabEntity.DataBean.ListBeanXX.DataModuleListBean.IssBean issBean;
    private boolean isMore;

    public SectionMultipeMainDataCenterItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public SectionMultipeMainDataCenterItem(int itemType, MainTabEntity.DataBean.ListBeanXX.DataModuleListBean.Hs300Bean hs300Bean) {
        super(hs300Bean);
        this.hs300Bean = hs300Bean;
        this.itemType = itemType;
    }

    public SectionMultipeMainDataCenterItem(int itemType, MainTabEntity.DataBean.ListBeanXX.DataModuleListBean.IssBean issBean) {
        super(issBean);
        this.issBean = issBean;
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public MainTabEntity.DataBean.ListBeanXX.DataModuleListBean.Hs300Bean getHs300Bean() {
        return hs300Bean;
    }

    public void setHs300Bean(MainTabEntity.DataBean.ListBeanXX.DataModuleListBean.Hs300Bean hs300Bean) {
        this.hs300Bean = hs300Bean;
    }

    public MainTabEntity.DataBean.ListBeanXX.DataModuleListBean.IssBean getIssBean() {
        return issBean;
    }

    public void setIssBean(MainTabEntity.DataBean.ListBeanXX.DataModuleListBean.IssBean issBean) {
        this.issBean = issBean;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
