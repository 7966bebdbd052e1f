/*
 * Gives each server endpoint a method that returns its result directly. Each method takes its URL
 * from UrlManager, builds a POST through createHttpPost with the caller's arguments, then runs it
 * with a response handler that fits the expected result. Most endpoints parse into a typed entity
 * through a TitleObjectParser bound to that class; list endpoints use doHttpRequestList, and a few
 * return the reply as a String or JSONObject. No method catches anything, so the declared network,
 * JSON, IO and other exceptions reach the caller. Each NetApi owns one HttpApiWithSession
 * instance, shared by every request made through it.
 */
package com.sysato.base.netapi;

import android.content.Context;

import com.sysato.base.exception.CommonNetworkDisableException;
import com.sysato.base.exception.CommonOtherException;
import com.sysato.base.netapi.network.HttpApi;
import com.sysato.base.netapi.network.HttpApiWithSession;
import com.sysato.base.netapi.parser.TitleObjectParser;
import com.sysato.module.MyJsonArray;
import com.sysato.module.RiskTipEntity;
import com.sysato.module.ShareEntity;
import com.sysato.module.v3.AddStockEntity;
import com.sysato.module.v3.DayData;
import com.sysato.module.v3.FinanceAnalysisEntity;
import com.sysato.module.v3.FinanceEntity;
import com.sysato.module.v3.HolderEntity;
import com.sysato.module.v3.JFEvaEntity;
import com.sysato.module.v3.JsonParserObject;
import com.sysato.module.v3.KDJEntity;
import com.sysato.module.v3.MACDEntity;
import com.sysato.module.v3.MarketHeatEntity;
import com.sysato.module.v3.MinData;
import com.sysato.module.v3.MyJsonObject;
import com.sysato.module.v3.NewsEntity;
import com.sysato.module.v3.PlaneItemEntity;
import com.sysato.module.v3.SimpleCaseEntity;
import com.sysato.module.v3.StockBaseEntity;
import com.sysato.module.v3.StockListEntity;
import com.sysato.module.v3.StockPoolAgencyEntity;
import com.sysato.module.v3.ZXGDetailInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NetApi {

    /** 网络实现类 */
    private HttpApi mHttpApi = new HttpApiWithSession();
    /**
     * Source of every endpoint URL, built once per NetApi from the constructor's Context.
     */
    private UrlManager urlManager;

    public NetApi(Context context) {
        // The Context is used only to build the UrlManager; NetApi keeps no reference of its own
        // to it.
        this.urlManager = new UrlManager(context);
    }

    /** 获取股票基本信息 */
    public StockBaseEntity getStockBaseInfo(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // The varargs go unchanged to createHttpPost, so getStockBaseInfo(a, b, c, d) passes a, b,
        // c, d in that order along with the base-info URL; the reply is parsed into a
        // StockBaseEntity.
        Request request = mHttpApi.createHttpPost(urlManager.getStockBaseInfo(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<StockBaseEntity>(StockBaseEntity.class));
    }

    /** 获取分时线信息接口 */
    public MinData getMLine(Object... keyAndParamsWithoutToke) throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // Parsed into MinData; getFiveMLine below returns the same type from a different URL.
        Request request = mHttpApi.createHttpPost(urlManager.getMLine(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<MinData>(MinData.class));
    }

    /** 获取5日分时线信息接口 */
    public MinData getFiveMLine(Object... keyAndParamsWithoutToke) throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // Because both results are MinData, callers can hand either one to the same code.
        Request request = mHttpApi.createHttpPost(urlManager.getFiveMLine(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<MinData>(MinData.class));
    }

    /** 获取K线线信息接口 */
    public DayData getKLine(Object... keyAndParamsWithoutToke) throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // Returns a single DayData object, unlike getKlineKDJ and getKlineMACD, which return
        // lists.
        Request request = mHttpApi.createHttpPost(urlManager.getKLine(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<DayData>(DayData.class));
    }

    /** 获取股票池信息表 */
    public List<PlaneItemEntity> getStockPoolBoardInfo(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getStockPoolBoardInfo(), keyAndParamsWithoutToke);
        // doHttpRequestList with a PlaneItemEntity parser yields a List rather than one object;
        // the parser is given the element class.
        return mHttpApi.doHttpRequestList(request, new TitleObjectParser<PlaneItemEntity>(PlaneItemEntity.class));
    }

    /** 获取评估信息 */
    public JFEvaEntity getJFEva(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getJFEva(), keyAndParamsWithoutToke);
        // Same request path as getStockBaseInfo; only the UrlManager URL and the JFEvaEntity
        // target class change.
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<JFEvaEntity>(JFEvaEntity.class));
    }

    /** 添加股票 */
    public AddStockEntity addStock(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // Unlike syncStock and removeStock, which return the raw reply string, this call parses
        // the reply into an AddStockEntity.
        Request request = mHttpApi.createHttpPost(urlManager.addStock(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<AddStockEntity>(AddStockEntity.class));
    }

    /** 获取板块成分股列表 */
    public StockListEntity getPlateStockList(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // Returns StockListEntity, the same type that getIndustyStockList and getStockRankingList
        // return.
        Request request = mHttpApi.createHttpPost(urlManager.getPlateStockList(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<StockListEntity>(StockListEntity.class));
    }

    /** 获取指数点评列表 */
    public MyJsonArray getSimpleCaseIndex(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // The parser is bound to MyJsonArray, so the result is that type rather than a typed List
        // as in getStockPoolBoardInfo.
        Request request = mHttpApi.createHttpPost(urlManager.getSimpleCaseIndex(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<MyJsonArray>(MyJsonArray.class));
    }

    /** 获取股票列表信息 */
    public JsonParserObject getStockList(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // Parsed into JsonParserObject rather than a dedicated entity class.
        Request request = mHttpApi.createHttpPost(urlManager.getStockList(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<JsonParserObject>(JsonParserObject.class));
    }

    /** 获取分红点评 */
    public MyJsonObject getSimpleCaseDividend(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // The target is MyJsonObject, while getSimpleCaseIndex and getStockMarketEps use
        // MyJsonArray.
        Request request = mHttpApi.createHttpPost(urlManager.getSimpleCaseDividend(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<MyJsonObject>(MyJsonObject.class));
    }

    /** 自选股新闻 */
    public NewsEntity getZXGNewsList(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // Parsed into a single NewsEntity through doHttpRequestObject, not doHttpRequestList.
        Request request = mHttpApi.createHttpPost(urlManager.getZXGNewsList(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<NewsEntity>(NewsEntity.class));
    }

    /** 大盘每股收益 */
    public MyJsonArray getStockMarketEps(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // Shares the MyJsonArray target with getSimpleCaseIndex.
        Request request = mHttpApi.createHttpPost(urlManager.getStockMarketEps(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<MyJsonArray>(MyJsonArray.class));
    }

    /** 大盘财务概况 */
    public FinanceEntity getStockMarketFinance(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // getStockMarketFinance through getStockMarketFinanceAnalysis differ only in their
        // UrlManager URL and target entity class.
        Request request = mHttpApi.createHttpPost(urlManager.getStockMarketFinance(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<FinanceEntity>(FinanceEntity.class));
    }

    /** 大盘持股机构 */
    public HolderEntity getStockMarketHolder(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getStockMarketHolder(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<HolderEntity>(HolderEntity.class));
    }

    /** 大盘点评 */
    public SimpleCaseEntity getStockMarketSimpleCase(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // Parsed into SimpleCaseEntity, unlike getSimpleCaseIndex and getSimpleCaseDividend, which
        // use MyJsonArray and MyJsonObject.
        Request request = mHttpApi.createHttpPost(urlManager.getStockMarketSimpleCase(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<SimpleCaseEntity>(SimpleCaseEntity.class));
    }

    /** 大盘市场热度 */
    public MarketHeatEntity getStockMarketHeat(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getStockMarketHeat(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<MarketHeatEntity>(MarketHeatEntity.class));
    }

    /** 财务分析 */
    public FinanceAnalysisEntity getStockMarketFinanceAnalysis(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // Uses FinanceAnalysisEntity, a separate class from the FinanceEntity returned by
        // getStockMarketFinance.
        Request request = mHttpApi.createHttpPost(urlManager.getStockMarketFinanceAnalysis(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<FinanceAnalysisEntity>(FinanceAnalysisEntity.class));
    }

    /** 股票池机构持仓比例 */
    public StockPoolAgencyEntity getStockPoolPositions(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // Parsed into a single StockPoolAgencyEntity, whereas the other stock-pool call,
        // getStockPoolBoardInfo, returns a List.
        Request request = mHttpApi.createHttpPost(urlManager.getStockPoolPositions(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<StockPoolAgencyEntity>(StockPoolAgencyEntity.class));
    }

    /** 行业股 */
    public StockListEntity getIndustyStockList(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // Shares StockListEntity with getPlateStockList and getStockRankingList, so code that
        // reads one result can read the others.
        Request request = mHttpApi.createHttpPost(urlManager.getIndustyStockList(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<StockListEntity>(StockListEntity.class));
    }

    /** 排行榜 */
    public StockListEntity getStockRankingList(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // Same StockListEntity result as the two other stock-list methods; only the URL differs.
        Request request = mHttpApi.createHttpPost(urlManager.getStockRankingList(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<StockListEntity>(StockListEntity.class));
    }

    /** 获取风险提示 */
    public RiskTipEntity getRiskTip(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        // RiskTipEntity comes from com.sysato.module, not the v3 package that most other entities
        // here come from.
        Request request = mHttpApi.createHttpPost(urlManager.getRiskTip(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<RiskTipEntity>(RiskTipEntity.class));
    }

    /** 获取kdj数据 */
    public List<KDJEntity> getKlineKDJ(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // Returns a List of KDJEntity through doHttpRequestList; the parser receives the element
        // class, not a List type.
        Request request = mHttpApi.createHttpPost(urlManager.getKlineKDJ(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestList(request, new TitleObjectParser<KDJEntity>(KDJEntity.class));
    }

    /** 获取macd数据 */
    public List<MACDEntity> getKlineMACD(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // Same list path as getKlineKDJ, with MACDEntity as the element class.
        Request request = mHttpApi.createHttpPost(urlManager.getKlineMACD(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestList(request, new TitleObjectParser<MACDEntity>(MACDEntity.class));
    }

    /**
     * No parser is passed: doHttpRequestWrapString hands the reply back as a String, and the
     * caller interprets it.
     */
    public String getRetroactiveV3(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getRetroactiveV3(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestWrapString(request);
    }

    /** 获取提交订单信息 */
    public String goToPay(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // goToPay and goToOtherPay differ only in their URL; both return the reply as a String
        // through doHttpRequestWrapString.
        Request request = mHttpApi.createHttpPost(urlManager.goToPay(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestWrapString(request);
    }

    /** 获取其他支付方式的提交订单信息 */
    public String goToOtherPay(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.goToOtherPay(), keyAndParamsWithoutToke);
        // The caller chooses between goToPay and goToOtherPay; NetApi keeps no payment state
        // beyond its two fields.
        return mHttpApi.doHttpRequestWrapString(request);
    }

    /** 获取主图信息 */
    public String getMainPictures(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getMainPictures(), keyAndParamsWithoutToke);
        // Unlike the String-returning calls around it, this one goes through
        // doHttpRequestObjectString, which takes a second argument.
        return mHttpApi.doHttpRequestObjectString(request, "");
    }

    /** 检查签名 */
    public JSONObject getCheckSigned(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getCheckSigned(), keyAndParamsWithoutToke);
        // The only endpoint here that returns a JSONObject, through doHttpRequestWrapJson, so
        // callers read its fields themselves.
        return mHttpApi.doHttpRequestWrapJson(request);
    }

    /** 同步自选股 */
    public String syncStock(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // syncStock, removeStock and checkStock all return the reply as a String, and callers
        // interpret the text.
        Request request = mHttpApi.createHttpPost(urlManager.syncStock(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestWrapString(request);
    }

    /** 删除自选股 */
    public String removeStock(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // Removal uses the same raw-String reply handling as syncStock.
        Request request = mHttpApi.createHttpPost(urlManager.removeStock(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestWrapString(request);
    }

    /** 检测该股是否在服务器自选股列表里面 */
    public String checkStock(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException, IOException, CommonOtherException {
        // The membership answer comes back as a String, not a boolean, so callers must inspect it
        // themselves.
        Request request = mHttpApi.createHttpPost(urlManager.checkStock(), keyAndParamsWithoutToke);
        return mHttpApi.doHttpRequestWrapString(request);
    }

    /** 获取自选股信息 */
    public ZXGDetailInfo getZXGDataDetail(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getZXGDataDetail(), keyAndParamsWithoutToke);
        // Unlike every other parsed call here, this TitleObjectParser gets a leading String
        // argument; only ZXGDetailInfo is built this way.
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<ZXGDetailInfo>("",ZXGDetailInfo.class));
    }

    /** 获取分享内容 */
    public ShareEntity getShareContent(Object... keyAndParamsWithoutToke)
            throws CommonNetworkDisableException, JSONException,
            IOException, CommonOtherException {
        Request request = mHttpApi.createHttpPost(urlManager.getShareContent(), keyAndParamsWithoutToke);
        // Parsed into ShareEntity through the same single-object path as getStockBaseInfo.
        return mHttpApi.doHttpRequestObject(request, new TitleObjectParser<ShareEntity>(ShareEntity.class));
    }
}
