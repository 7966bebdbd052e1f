/*
 * Represents one row of a multi-type list that mixes section titles, combination headers and
 * several kinds of stock, article, trend and review beans. Each constructor sets the item type
 * plus exactly one payload and leaves every other field null, so a caller must use the getter that
 * matches the constructor it built the row with. The bean constructors also hand the bean to the
 * superclass. The title and header constructors call no super constructor explicitly, so Java
 * inserts an implicit call to the superclass's no-argument constructor.
 */
package com.sysato.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the combination lists: a title, a header or one of the combination beans.
 */
public class SectionMultipleNewStockPoolsItem extends SectionMultiEntity<Object> implements MultiItemEntity {

    /**
     * getItemType returns this value and the adapter chooses the layout from it; nothing here
     * checks that it matches the payload that was supplied.
     */
    private int itemType;
    /**
     * Only the two-argument String constructor sets title; rows built any other way return null
     * from getTitle.
     */
    private String title;
    /**
     * combinName and totalGains are set together, and only by the three-argument String
     * constructor.
     */
    private String combinName;
    private String totalGains;
    private CombinSingleEntity.DataBean.StockInfoBean stockInfoBean;
    private CombinSingleEntity.DataBean.ReviewListBean combinSingleEntity;
    private CombinSingleEntity.DataBean.StockListBean stockListBean;
    private ArticleStockEntity.DataBean.ListBean articleListBean;
    private CombinStockEntity.DataBean.ListBean combinStock;
    private CombinTrendsEntity.DataBean.ListBean combinTrendsEntity;
    /**
     * video holds a current-combination bean and video1 a review bean from StockPoolsNewEntity,
     * and their getters keep these names.
     */
    private StockPoolsNewEntity.DataBean.CurrentCombinBean video;
    private StockPoolsNewEntity.DataBean.ReviewListBean video1;

    /** Section title row (type 3). */
    public SectionMultipleNewStockPoolsItem(int itemType, String title) {
        // The type number is stored as given; passing a number other than the title type still
        // gives a row whose only payload is the title.
        this.itemType = itemType;
        this.title = title;
    }

    /** Combination header row (type 5): name and total gains. */
    public SectionMultipleNewStockPoolsItem(int itemType, String combinName, String totalGains) {
        this.itemType = itemType;
        this.combinName = combinName;
        this.totalGains = totalGains;
    }

    /**
     * The bean overloads differ only in parameter type, so new SectionMultipleNewStockPoolsItem(3,
     * null) will not compile because the call is ambiguous; callers must pass a typed reference or
     * a cast.
     */
    public SectionMultipleNewStockPoolsItem(int itemType, CombinSingleEntity.DataBean.StockInfoBean stockInfoBean) {
        // Java requires the super call to come first. The bean is then also stored in its own
        // field for the typed getter.
        super(stockInfoBean);
        this.itemType = itemType;
        this.stockInfoBean = stockInfoBean;
    }

    public SectionMultipleNewStockPoolsItem(int itemType, CombinSingleEntity.DataBean.ReviewListBean combinSingleEntity) {
        super(combinSingleEntity);
        this.itemType = itemType;
        this.combinSingleEntity = combinSingleEntity;
    }

    public SectionMultipleNewStockPoolsItem(int itemType, CombinSingleEntity.DataBean.StockListBean stockListBean) {
        super(stockListBean);
        this.itemType = itemType;
        this.stockListBean = stockListBean;
    }

    public SectionMultipleNewStockPoolsItem(int itemType, ArticleStockEntity.DataBean.ListBean articleListBean) {
        super(articleListBean);
        this.itemType = itemType;
        this.articleListBean = articleListBean;
    }

    public SectionMultipleNewStockPoolsItem(int itemType, CombinStockEntity.DataBean.ListBean combinStock) {
        super(combinStock);
        this.itemType = itemType;
        this.combinStock = combinStock;
    }

    public SectionMultipleNewStockPoolsItem(int itemType, CombinTrendsEntity.DataBean.ListBean combinTrendsEntity) {
        super(combinTrendsEntity);
        this.itemType = itemType;
        this.combinTrendsEntity = combinTrendsEntity;
    }

    public SectionMultipleNewStockPoolsItem(int itemType, StockPoolsNewEntity.DataBean.CurrentCombinBean video) {
        super(video);
        this.itemType = itemType;
        this.video = video;
    }

    public SectionMultipleNewStockPoolsItem(int itemType, StockPoolsNewEntity.DataBean.ReviewListBean video1) {
        super(video1);
        this.itemType = itemType;
        this.video1 = video1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Each getter below returns what its matching constructor stored, or null when the row came
     * from a different constructor.
     */
    public String getTitle() {
        return title;
    }

    public String getCombinName() {
        return combinName;
    }

    public String getTotalGains() {
        return totalGains;
    }

    public CombinSingleEntity.DataBean.StockInfoBean getStockInfoBean() {
        return stockInfoBean;
    }

    public CombinSingleEntity.DataBean.ReviewListBean getCombinSingleEntity() {
        return combinSingleEntity;
    }

    public CombinSingleEntity.DataBean.StockListBean getStockListBean() {
        return stockListBean;
    }

    public ArticleStockEntity.DataBean.ListBean getArticleListBean() {
        return articleListBean;
    }

    public CombinStockEntity.DataBean.ListBean getCombinStock() {
        return combinStock;
    }

    public CombinTrendsEntity.DataBean.ListBean getCombinTrendsEntity() {
        return combinTrendsEntity;
    }

    public StockPoolsNewEntity.DataBean.CurrentCombinBean getVideo() {
        return video;
    }

    public StockPoolsNewEntity.DataBean.ReviewListBean getVideo1() {
        return video1;
    }
}
