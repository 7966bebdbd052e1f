/*
 * Wraps one row of a multi-type list: a section header, a bare typed row, or an item carrying one
 * of six payload kinds taken from the list and ad beans of three entities. Each payload
 * constructor stores its argument both in the superclass field t and in its own typed field,
 * leaving the other five typed fields null, so a reader picks the getter matching the row's type.
 * getItemType returns whatever code the caller passed, and header rows leave it at 0.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipInstitutionalStrengthItem extends SectionMultiEntity<Object> implements MultiItemEntity {
    /**
     * Nine row type codes, 1 to 9, none equal to the 0 that header rows carry.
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

    private int itemType;
    private InstitutionalStrengthEntity.DataBean.ListBean insEntity;
    private HsTopStockEntity.DataBean.AdInfoBean adEntity;
    private HsTopFiveStockEntity.DataBean.ListBean fiveEntity;

    public InstitutionalStrengthEntity.DataBean.AdInfoBean getInsAdEntity() {
        return insAdEntity;
    }

    public void setInsAdEntity(InstitutionalStrengthEntity.DataBean.AdInfoBean insAdEntity) {
        this.insAdEntity = insAdEntity;
    }

    private InstitutionalStrengthEntity.DataBean.AdInfoBean insAdEntity;
    public HsTopFiveStockEntity.DataBean.AdInfoBean getAdFiveEntity() {
        return adFiveEntity;
    }

    public void setAdFiveEntity(HsTopFiveStockEntity.DataBean.AdInfoBean adFiveEntity) {
        this.adFiveEntity = adFiveEntity;
    }

    private HsTopFiveStockEntity.DataBean.AdInfoBean adFiveEntity;



    public HsTopFiveStockEntity.DataBean.ListBean getFiveEntity() {
        return fiveEntity;
    }

    public void setFiveEntity(HsTopFiveStockEntity.DataBean.ListBean fiveEntity) {
        this.fiveEntity = fiveEntity;
    }

    /**
     * Header row: itemType stays 0 and every typed payload field is null.
     */
    public SectionMultipInstitutionalStrengthItem(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;

    }

    /**
     * The payload constructors differ only in the static type of their second argument, so Java
     * picks one at compile time; a bare null there is ambiguous and won't compile, so cast it to
     * the intended bean type.
     */
    public SectionMultipInstitutionalStrengthItem(int itemType, HsTopFiveStockEntity.DataBean.ListBean fiveEntity) {
        super(fiveEntity);
        this.fiveEntity = fiveEntity;
        this.itemType = itemType;
    }

    public SectionMultipInstitutionalStrengthItem(int itemType, InstitutionalStrengthEntity.DataBean.ListBean insEntity) {
        super(insEntity);
        this.insEntity = insEntity;
        this.itemType = itemType;

    }

    public SectionMultipInstitutionalStrengthItem(int itemType, HsTopStockEntity.DataBean.AdInfoBean adEntity) {
        super(adEntity);
        this.adEntity = adEntity;
        this.itemType = itemType;
    }

    public SectionMultipInstitutionalStrengthItem(int itemType, InstitutionalStrengthEntity.DataBean.AdInfoBean insAdEntity) {
        super(insAdEntity);
        this.insAdEntity = insAdEntity;
        this.itemType = itemType;
    }

    public SectionMultipInstitutionalStrengthItem(int itemType, HsTopFiveStockEntity.DataBean.AdInfoBean adFiveEntity) {
        super(adFiveEntity);
        this.adFiveEntity = adFiveEntity;
        this.itemType = itemType;
    }

    public SectionMultipInstitutionalStrengthItem(int itemType, HsTopStockEntity.DataBean.ListBean hsEntity) {
        super(hsEntity);
        this.hsEntity = hsEntity;
        this.itemType = itemType;
    }

    /**
     * Typed row with no payload: the implicit no-arg superclass constructor runs, so isHeader is
     * false and t, s and header stay null.
     */
    public SectionMultipInstitutionalStrengthItem(int itemType) {

        this.itemType = itemType;
    }

    /**
     * Declared after the constructors, yet still assigned by the HsTopStockEntity list
     * constructor; field order does not affect that.
     */
    private HsTopStockEntity.DataBean.ListBean hsEntity;

    public HsTopStockEntity.DataBean.ListBean getHsEntity() {
        return hsEntity;
    }

    public void setHsEntity(HsTopStockEntity.DataBean.ListBean hsEntity) {
        this.hsEntity = hsEntity;
    }

    public HsTopStockEntity.DataBean.AdInfoBean getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(HsTopStockEntity.DataBean.AdInfoBean adEntity) {
        this.adEntity = adEntity;
    }


    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Only the header constructor sets this; item rows start false unless setMore is called.
     */
    private boolean isMore;

    public InstitutionalStrengthEntity.DataBean.ListBean getInsEntity() {
        return insEntity;
    }

    public void setInsEntity(InstitutionalStrengthEntity.DataBean.ListBean insEntity) {
        this.insEntity = insEntity;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
