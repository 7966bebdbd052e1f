/*
 * Builds the endpoint address strings that the networking layer requests. Each method appends a
 * fixed path to HOST, so the server part is worked out at call time from the sysato.server system
 * property, or from a local default when that property is unset. Instances hold no state and the
 * constructor ignores its Context, so any two instances return the same strings. The only method
 * that does not depend on HOST is postCustomService, which returns a complete address.
 */
package com.sysato.base.netapi;

import android.content.Context;

public class UrlManager
{
    /** The server address, read from the system property whenever a URL is built ("HOST + path"). */
    private static final Object HOST = new Object() {
        @Override
        public String toString() {
            return System.getProperty("sysato.server", "http://127.0.0.1:8080/");
        }
    };
    /**
     * The Context argument is neither stored nor read. Nothing is set up per instance.
     */
    public UrlManager(Context mContext)
    {
    }

    /**
     * The getters only build strings and send no request. Paths fall under v1, v3 or v4 prefixes,
     * or under the unversioned stock/stockMarket and stock/analysis trees.
     */
    public String getZXGDataDetail() {
        return HOST + "v1/api0/stock/data/detail";
    }
    //资讯
    public String getZXGNewsList() {
        return HOST + "v3/stock_news";
    }

    //自选的订阅功能
    public String getSubscriptionGuideData() {
        return HOST + "v1/api0/advservice/list";
    }

    public String getSubscriptionV3() {
        return HOST + "v1/api0/sign/agreement";
    }

    public String getRetroactiveV3() {
        return HOST + "v1/api1/business/retroactive";
    }

    /**
     * Returns only the order-placement address. Calling it does not place an order.
     */
    public String goToPay() {
        return HOST + "v1/api1/business/placedOrder";
    }

    public String goToOtherPay() {
        return HOST + "v1/api1/business/paymentApply";
    }


    //分享的url
    public String getShareContent() {
        return HOST + "v1/api0/share/anywhere";
    }

    public String getMainPictures() {
        return HOST + "v1/api0/imagead/index";
    }

    //观点，持续更新中的列表
    public String getMainJfOpinionList() {
        return HOST + "v3/entries/home";
    }

    public String getLiveList(){
        return HOST + "v3/api0/feedlive/list";
    }

    public String getAttentionList(){
        return HOST + "v3/api1/opinion/attention";
    }

    /**
     * One-line bodies behave exactly like the multi-line getters: HOST plus a fixed path.
     */
    public String getBoughtList(){ return HOST + "v3/api1/opinion/bought"; }

    public String getProductList(){ return HOST + "v3/api0/product/list"; }

    //产业引领
    public String getIndustryLeading() {
        return HOST + "v4/industries/sub_industry_stocks";
    }

    //市场快讯
    public String getQuickMsg() {
        return HOST + "v4/news_flash2";
    }

    public String getYanJiuYuanList() {
        return HOST + "v3/api0/institutes/list";
    }

    public String getSampleStockList() {
        return HOST + "v4/sample_stocks/v2";
    }

    //每周一股
    public String getWeekGoldStockList() {
        return HOST + "v4/gold_articles/week_gold_stock";
    }

    //投资者课程，更多
    public String getInvestorsLessonMore() {
        return HOST + "v3/schools/list";
    }

    //季度精选
    public String getQuarterGoldStockList() {
        return HOST + "v4/gold_stocks";
    }

    //个股深度解读
    public String getDeepInterpretationInfo() {
        return HOST + "v4/gold_articles/deep_interpretation";
    }

    //云分析师
    public String getInstitutesList() {
        return HOST + "v3/api0/institutes/feedLive";
    }

    //参考
    public String getReferenceList() {
        return HOST + "v3/api0/reference/list";
    }

    //论坛列表
    public String getOruFmList() {
        return HOST + "v3/api0/forum/list";
    }

    //客服消息
    public String getCustomServiceOld() {
        return HOST + "v1/service_messages";
    }
    //获取客服消息新版
    public String getCustomServiceNew() {
        return HOST + "v1/service_messages/get_new";
    }
    //发送客服消息
    public String postCustomService() {
        // This is the only getter that returns a full absolute address, so the sysato.server
        // property has no effect on it and it always uses https.
        return "https://service.quotes.example/e/extend/api/index.php?m=onlineservice&c=mymessage";
    }


    //获取用户订阅情况
    public String getCheckSigned() {
        return HOST + "v1/users/check_signed";
    }


    /* <----------------以下是自选相关-------------------> */

    //获取自选股列表
    public String getStockList(){
        // The five portfolio getters share the v3/my_portfolio prefix and differ only in their
        // final segment.
        return HOST + "v3/my_portfolio";
    }

    public String addStock(){
        return HOST + "v3/my_portfolio/add";
    }

    public String syncStock(){
        return HOST + "v3/my_portfolio/sync";
    }

    public String removeStock(){
        return HOST + "v3/my_portfolio/remove";
    }

    public String checkStock(){
        return HOST + "v3/my_portfolio/check";
    }

    /* <----------------以上是自选相关-------------------> */


    /* <----------------以下是行情相关-------------------> */

    public String getIndustyStockList(){
        return HOST + "stock/stockMarket/plate/ranking";
    }

    public String getPlateStockList(){
        return HOST + "stock/stockMarket/plateStock/ranking";
    }

    /** Live quotes of several stocks (form field codes). */
    public String getProductStockPoolStockMarket(){
        return HOST + "stock/stockMarket/productStockPool";
    }
    public String getStockRankingList(){
        return HOST + "stock/stockMarket/ranking";
    }

    public String getStockBaseInfo(){
        return HOST + "stock/stockMarket/baseInfo";
    }

    public String getMLine(){
        return HOST + "stock/stockMarket/minuteTrend";
    }

    /**
     * The _V2 suffix is part of the literal path, not a parameter.
     */
    public String getFiveMLine(){
        return HOST + "stock/stockMarket/fiveDayTrend_V2";
    }

    public String getKLine(){
        return HOST + "stock/stockMarket/kline";
    }

    public String getJFEva(){
        return HOST + "stock/stockMarket/comment";
    }
    /* <----------------以上是行情相关-------------------> */


    /* <--------------------超级盘------------------------> */
    //获取财经日历上部分
    public String getFinanceCalendar(){
        return HOST + "v3/finance_calendar";
    }
    //获取历史记录
    public String getFinanceCalendarHistory(){
        return HOST + "v3/finance_calendar/history";
    }
    /* <----------------以上是超级盘----------------> */


    /* <--------------------以下是选股------------------------ */
    //获取后市利好相关
    public String getStockPoolDetail(){
        return HOST + "v3/stock_pool/detail";
    }
    //基本情况（最新的）
    public String getStockPoolBasic(){
        return HOST + "v3/stock_pool/basic";
    }
    //持股情况（最新的）
    public String getStockPoolUpHold(){
        return HOST + "v3/stock_pool/up_hold";
    }
    //趋势安全（最新的）
    public String getStockPoolTrendSafety(){
        // This getter and the next three sit in the stock-pool group but point into
        // stock/stockMarket, not v3/stock_pool.
        return HOST + "stock/stockMarket/trendSafety";
    }
    //财务分析（最新的）
    public String getStockPoolFinancial(){
        return HOST + "stock/stockMarket/financial";
    }
    //主营业务（最新的）
    public String getStockPoolAgency(){
        return HOST + "stock/stockMarket/agency";
    }
    //游资动向（最新的）
    public String getStockPoolPositions(){
        return HOST + "stock/stockMarket/positions";
    }
    //板块偏好（最新的）
    public String getStockPoolBoardInfo(){
        // The capitalised BoardInfo segment is sent exactly as written.
        return HOST + "stock/stockMarket/BoardInfo";
    }
    //历史研报
    public String getStockPoolArticles(){
        return HOST + "v3/stock_pool/articles";
    }

    /* <----------------以上是选股------------------ */


    /* <--------------------以下是个股详情------------------------ */
    public String getStockMarketFinance(){
        return HOST + "stock/stockMarket/finance";
    }
    public String getStockMarketSimpleCase(){
        return HOST + "stock/stockMarket/simpleCase";
    }
    public String getTotalMarketValue(){
        // This getter and the next two share the stock/stockMarket/dcindustry prefix and differ
        // only in the last segment.
        return HOST + "stock/stockMarket/dcindustry/dayindicator";
    }
    public String getFinancialValue(){
        return HOST + "stock/stockMarket/dcindustry/rangeseason";
    }
    public String getIndustryFinancialValue(){
        return HOST + "stock/stockMarket/dcindustry/seasonindicator";
    }
    public String getStockMarketHolder(){
        return HOST + "stock/stockMarket/holder";
    }
    public String getSimpleCaseIndex(){ return HOST + "stock/stockMarket/simpleCaseIndex"; }
    public String getSimpleCaseDividend(){
        return HOST + "stock/stockMarket/simpleCaseDividend";
    }
    public String getStockMarketEps(){
        return HOST + "stock/stockMarket/eps";
    }
    /**
     * This getter and the next use the stock/analysis prefix instead of stock/stockMarket.
     */
    public String getStockMarketHeat(){ return HOST + "stock/analysis/industry/heat";}
    public String getStockMarketFinanceAnalysis(){
        return HOST + "stock/analysis/financeAnalysis";
    }
    /* <------------------以上是个股详情-------------------- */

    /* <-------------首页图标-------------- */
    public String getHomeIcon(){
        return HOST + "v3/entries/home_icon";
    }

    /*<####################### 产品部分 ######################*/
    // 数据化推荐的行业
    public String getProductDataIndustry(){
        return HOST + "v3/product/data_driven_industry";
    }
    //首页-行业推荐-新
    public String getProductDataHighLevelIndustry(){
        // Listed with the v3/product endpoints but served under stock/stockMarket/macro.
        return HOST + "stock/stockMarket/macro/drivenHomeAndHighLevel";
    }

    //个股综合评级板块
    public String getProductDataStock(){
        return HOST + "v3/product/rating_digest";
    }

    //A股多因子模型
    public String getProductAIStock(){
        return HOST + "v3/stock_pool/ai_stock";
    }

    //事件型产品
    public String getProductEventsShow(){
        return HOST + "v3/product_events/show";
    }

    //投资聚焦列表
    public String getProductInvestFocus(){
        return HOST + "v3/product/invest_focus";
    }

    //投资聚焦列表（历史）
    public String getProductInvestFocusHistory(){
        return HOST + "v3/product/invest_focus_history";
    }

    //成就系列
    public String getProductFeeds(){
        return HOST + "v3/product_feeds/list";
    }

    //产品行业
    public String getProductIndustry(){
        return HOST + "v3/product/industry";
    }
    //新版产品行业
    public String getProduct1Industry(){
        // Similar in name to getProductIndustry, but the two return different addresses: this one
        // is industry_v2 under stock/stockMarket.
        return HOST + "stock/stockMarket/product/industry_v2";
    }
    /*######################### 技术面 ##########################*/
    public String getKlineKDJ(){
        return HOST + "stock/stockMarket/pattern/kdj";
    }

    public String getKlineMACD(){
        return HOST + "stock/stockMarket/pattern/macd";
    }

    /**
     * The returned path is v3/base_info; nothing in it matches the method name.
     */
    public String getRiskTip(){
        return HOST + "v3/base_info";
    }
    /*######################### 涨停板块榜部分 ##########################*/
    public String getSubNewAndOld(){
        return HOST + "stock/stockMarket/limitUp/stock/subNewAndOld";
    }

    public String getTradeType(){
        return HOST + "stock/stockMarket/limitUp/stock/tradeType";
    }

    public String getLimitUpIndustry(){
        return HOST + "stock/stockMarket/limitUp/industry";
    }

    public String getIndustryHot(){
        return HOST + "stock/stockMarket/limitUp/industry/hot";
    }

    public String getIndustryContinuous(){
        return HOST + "stock/stockMarket/limitUp/industry/continuous";
    }

    public String getIndustryFirstTime(){
        return HOST + "stock/stockMarket/limitUp/industry/firstTime";
    }

    public String getLimitUpIndustryStockList(){
        return HOST + "stock/stockMarket/limitUp/stocks";
    }

    /**
     * Sits among the limitUp getters but targets the v3/account tree.
     */
    public String getUserLevel(){
        return HOST + "v3/account/my_level";
    }

    public String getLimitUpHotCompare(){
        return HOST + "stock/stockMarket/limitUp/industry/limitUpType";
    }

    /*######################### 我的部分 ##########################*/
    public String getMyService(){
        return HOST + "v4/account/my_service";
    }

    public String hasEvaluation(){
        return HOST + "v3/account/has_evaluation";
    }

    /*######################### 行业分析部分 ##########################*/
    //宏观整体接口
    public String getOverallList(){
        return HOST + "v3/macro_interpretations/interpretations";
    }

    /**
     * Returns the parent of getOverallList's address, that is, the same path without its trailing
     * /interpretations.
     */
    public String getMacroDetail()
    {
        return HOST + "v3/macro_interpretations";
    }

    //宏观部分十年GDP趋势图
    public String getQuarterTenYearsGrowth(){
        return HOST + "stock/stockMarket/macro/tenyears/growth/detail";
    }

    //宏观非首页部分十年GDP趋势表格
    public String getAllQuarterTenYearsGrowth(){
        // Same path as getQuarterTenYearsGrowth with /all appended.
        return HOST + "stock/stockMarket/macro/tenyears/growth/detail/all";
    }

    //宏观部分十年GDP分产业增速
    public String getIndustryTenYearsGains(){
        return HOST + "stock/stockMarket/macro/tenyears/gains/detail";
    }

    //M1M2
    public String getM1M2(){
        return HOST + "stock/stockMarket/macro/tenyears/M1M2";
    }

    //管中窥豹
    public String getLookChinaLine(){
        return HOST + "stock/stockMarket/index/lookChina";
    }

    //CPI
    public String getCPI(){
        return HOST + "stock/stockMarket/macro/tenyears/cpi";
    }
}
