/*
 * Fetches stock data through the inherited api object, stores each result in the shared mModel
 * under a string or integer key, and then calls sendMessage with a fixed name so the receiver
 * knows which entry to read. The put always comes before the send, so the entry is in place when
 * the message goes out. Almost every public method catches all exceptions and passes them to
 * dealException. That method turns them into a network-error message, a toast, or only a printed
 * stack trace. getKlineKDJ and getKlineMACD are the exceptions: they let errors escape so that
 * getKLine can use them inside its own try block.
 */
package com.sysato.base.control;

import android.os.NetworkOnMainThreadException;

import com.sysato.base.exception.CommonNetworkDisableException;
import com.sysato.base.exception.CommonOtherException;
import com.sysato.base.proxy.MessageProxy;
import com.sysato.common.Common;
import com.sysato.module.MyJsonArray;
import com.sysato.module.StockEntity;
import com.sysato.module.TouguJsonObject;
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
import com.gw.aoplibrary.annotation.AsyncMethod;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;

/**
 * 控制类,控制数据,view联系器
 */
public class SingleControl extends BaseControl {
    private final String IS_CACHED = "isCached";

    public SingleControl(MessageProxy mMethodCallBack) {
        super(mMethodCallBack);
    }

    /**
     * Fetches the risk tip once and caches it in the static Common.riskTip, so later calls from
     * any instance reuse it without calling api. If api returns null, the cache stays null and the
     * next call fetches again. The cached value is still put under "riskTip" and announced on
     * every call.
     */
    @AsyncMethod
    public void getRiskTip() {
        try {
            if (null == Common.riskTip) {
                Common.riskTip = api.getRiskTip();
            }
            mModel.put("riskTip", Common.riskTip);
            sendMessage("getRiskTip");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * Arguments go to api as alternating name/value pairs. The name "isRefresh" is sent for the
     * isRefesh parameter. Nothing is caught here, so a failure aborts the whole getKLine call that
     * uses this method.
     */
    public List<KDJEntity> getKlineKDJ(String stockCode, int type, boolean isRefesh, String num, int xdry) throws CommonNetworkDisableException, CommonOtherException, JSONException, IOException {
        List<KDJEntity> list = api.getKlineKDJ("code", stockCode, "type", type, "isRefresh", isRefesh, "num", num, "xdry", xdry);
        return list;
    }

    /**
     * Same request shape as getKlineKDJ, with the MACD list as the result; exceptions likewise
     * propagate to the caller.
     */
    public List<MACDEntity> getKlineMACD(String stockCode, int type, boolean isRefesh, String num, int xdry) throws CommonNetworkDisableException, CommonOtherException, JSONException, IOException {
        List<MACDEntity> list = api.getKlineMACD("code", stockCode, "type", type, "isRefresh", isRefesh, "num", num, "xdry", xdry);
        return list;
    }

    public void getZXGDataDetail(String code) {
        ZXGDetailInfo list = null;
        try {
            list = api.getZXGDataDetail("code", code);
            mModel.put(1, list);
            sendMessage("getZXGDetailInfoSuccess");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * Nothing is put in mModel; syncStockSuccess is sent only if the api call returns without
     * throwing.
     */
    @AsyncMethod
    public void syncStock(String codes) {
        try {
            api.syncStock("codes", codes);
            sendMessage("syncStockSuccess");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void checkStock(String code) {
        try {
            String check = api.checkStock("code", code);
            mModel.put("check", check);
            sendMessage("checkOptionalStock");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * Sends no message on success, so the receiver hears back only when dealException reports a
     * failure.
     */
    @AsyncMethod
    public void removeStock(String codes) {
        try {
            api.removeStock("codes", codes);
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getStockBaseInfo(String code) {
        try {
            StockBaseEntity result = api.getStockBaseInfo("code", code);
            mModel.put("baseInfo", result);
            sendMessage("getBaseInfo");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * The AddStockEntity result is stored under the key "code", not under a key matching its type.
     */
    @AsyncMethod
    public void addStock(String codes) {
        try {
            AddStockEntity result = api.addStock("codes", codes);
            mModel.put("code", result);
            sendMessage("addStockSuccess");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getPlateStockList(String code, int start, int count, int upOrDown, int type) {
        try {
            // Any type other than 1 is sent as 0. For example, 5 and -1 both become 0, while 1
            // passes through unchanged.
            if (type != 1) {
                type = 0;
            }

            StockListEntity result = api.getPlateStockList("code", code, "start", start, "count", count, "upOrDown", upOrDown, "type", type);
            mModel.put("list", result);
            sendMessage("getStockList");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /*
      获取自选股列表
    * */
    @AsyncMethod
    public void getStockList() {
        try {
            JsonParserObject result = api.getStockList();
            // The stock entries are read from the "stocks" array of the response and parsed into
            // StockEntity objects. Several methods here write under integer key 1, and the message
            // name sent afterwards is what tells them apart.
            List<StockEntity> lists = TouguJsonObject.parseList(result.getJSONArray("stocks"), StockEntity.class);
            mModel.put(1, lists);
            sendMessage("getStockListSuccess");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getSimpleCaseIndex(String code) {
        try {
            MyJsonArray entity = api.getSimpleCaseIndex("code", code);
            mModel.put(1, entity);
            sendMessage("getSimpleCaseIndex");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getSimpleCaseDividend(String code, String nextPageFlag) {
        try {
            // nextPageFlag is forwarded unchanged, so paging position is tracked by the caller,
            // not by this class.
            MyJsonObject entity = api.getSimpleCaseDividend("code", code, "nextPageFlag", nextPageFlag);
            mModel.put(1, entity);
            sendMessage("getSimpleCaseDividend");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getStockMarketFinance(String code) {
        try {
            FinanceEntity entity = api.getStockMarketFinance("code", code);
            mModel.put(1, entity);
            sendMessage("getStockMarketFinance");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getMLine(String code, int num) {
        try {
            // The num parameter is sent under the request name "accrued".
            MinData entity = api.getMLine("code", code, "accrued", num);
            mModel.put("mline", entity);
            sendMessage("getMline");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getFiveMLine(String code) {
        try {
            MinData entity = api.getFiveMLine("code", code);
            mModel.put("fivemline", entity);
            sendMessage("getFiveMline");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * Convenience overload that requests 60 bars by passing num "60".
     */
    @AsyncMethod
    public void getKLine(String code, int type, int bottomType, boolean isRefesh, boolean isXdry) {
        getKLine(code, type, bottomType, isRefesh, "60", isXdry);
    }

    /**
     * Loads the K-line data for one period, together with its KDJ and MACD lists. The type
     * parameter decides which set of model keys is written and which message is sent.
     */
    @AsyncMethod
    public void getKLine(String code, int type, int bottomType, boolean isRefesh, String num, boolean isXdry) {
        DayData entity = null;
        List<KDJEntity> kdjEntityList = null;
        List<MACDEntity> macdEntityList = null;
        // The boolean isXdry is sent to the server as 1 or 0.
        int xdry = 0;
        if (isXdry) {
            xdry = 1;
        }
        try {
            // When refreshing, at most one indicator list is fetched. If bottomType is anything
            // other than 1 or 2, both lists stay null and null is what gets stored for them. For
            // example, refresh with type 1 and bottomType 2 stores the entity under "week", null
            // under "weekKdj", and the MACD list under "weekMacd", then sends getWeekKline.
            if (isRefesh) {
                entity = api.getKLine("code", code, "type", type, "isRefresh", isRefesh, "num", num, "xdry", xdry);

                // on refresh only the indicator shown at the bottom is reloaded
                switch (bottomType) {
                    case 1:
                        kdjEntityList = getKlineKDJ(code, type, isRefesh, num, xdry);
                        break;
                    case 2:
                        macdEntityList = getKlineMACD(code, type, isRefesh, num, xdry);
                        break;
                }
            } else {
                // A first load fetches the bars and both indicator lists, which makes three api
                // requests. If any of them throws, nothing is stored for this type.
                entity = api.getKLine("code", code, "type", type, "isRefresh", isRefesh, "num", num, "xdry", xdry);
                kdjEntityList = getKlineKDJ(code, type, isRefesh, num, xdry);
                macdEntityList = getKlineMACD(code, type, isRefesh, num, xdry);
            }
            // Type 0, 1 and 2 map to the day, week and month keys and messages. The same type
            // value was already sent to api in the requests above.
            switch (type) {

                case 0:
                    mModel.put("day", entity);
                    mModel.put("dayKdj", kdjEntityList);
                    mModel.put("dayMacd", macdEntityList);
                    sendMessage("getDayKline");
                    break;
                case 1:
                    mModel.put("week", entity);
                    mModel.put("weekKdj", kdjEntityList);
                    mModel.put("weekMacd", macdEntityList);
                    sendMessage("getWeekKline");
                    break;
                case 2:
                    mModel.put("month", entity);
                    mModel.put("monthKdj", kdjEntityList);
                    mModel.put("monthMacd", macdEntityList);
                    sendMessage("getMonthKline");
                    break;
                // For any other type, the data is still fetched but is neither stored nor
                // announced.
                default:
                    break;
            }
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * Calls api.getStockPoolBoardInfo and stores the result under integer key 7, with a message
     * name that is distinct from the method name.
     */
    @AsyncMethod
    public void getStockPoolBoardInfoFormZXG(String code) {
        try {
            List<PlaneItemEntity> entity = api.getStockPoolBoardInfo("code", code);
            mModel.put(7, entity);
            sendMessage("getStockPoolBoardInfoFromZXG");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getJFEva(String code) {
        try {
            JFEvaEntity result = api.getJFEva("code", code);
            mModel.put(1, result);
            sendMessage("getJFEvaSuccess");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getStockMarketHolder(String code) {
        try {
            HolderEntity holderEntity = api.getStockMarketHolder("code", code);
            mModel.put(1, holderEntity);
            sendMessage("getStockMarketHolder");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getZXGNewsList(String code, int type, String next_id) {
        try {
            NewsEntity entities = api.getZXGNewsList("code", code, "type", type, "next_id", next_id);
            mModel.put(1, entities);
            sendMessage("getZXGNewsListSuccess");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * Stores under integer key 2, which getStockMarketFinanceAnalysis also uses; the message name
     * distinguishes the two.
     */
    @AsyncMethod
    public void getStockMarketEps(String code) {
        try {
            MyJsonArray entity = api.getStockMarketEps("code", code);
            mModel.put(2, entity);
            sendMessage("getStockMarketEps");
        } catch (Exception e) {
            dealException(e);
        }
    }


    /**
     * Stores the result under the same "list" key as getPlateStockList, but sends its own message,
     * getStockRankingList.
     */
    @AsyncMethod
    public void getStockRankingList(String code, int start, int count, int upOrDown) {
        try {
            StockListEntity result = api.getStockRankingList("code", code, "start", start, "count", count, "upOrDown", upOrDown);
            mModel.put("list", result);
            sendMessage("getStockRankingList");
        } catch (Exception e) {
            dealException(e);
        }
    }


    /**
     * Uses integer key 6, a key no other method in this class writes.
     */
    @AsyncMethod
    public void getStockPoolPositions(String code) {
        try {
            StockPoolAgencyEntity result = api.getStockPoolPositions("code", code);
            mModel.put(6, result);
            sendMessage("getStockPoolPositions");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getStockMarketSimpleCase(String code) {
        try {
            SimpleCaseEntity entity = api.getStockMarketSimpleCase("code", code);
            mModel.put(1, entity);
            sendMessage("getStockMarketSimpleCase");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getStockMarketFinanceAnalysis(String code) {
        try {
            FinanceAnalysisEntity entity = api.getStockMarketFinanceAnalysis("code", code);
            mModel.put(2, entity);
            sendMessage("getStockMarketFinanceAnalysis");
        } catch (Exception e) {
            dealException(e);
        }
    }

    @AsyncMethod
    public void getStockMarketHeat(String code, String num) {
        try {
            MarketHeatEntity entity = api.getStockMarketHeat("code", code, "num", num);
            mModel.put(1, entity);
            sendMessage("getStockMarketHeat");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * 获取板块或自动添加股票列表
     */
    @AsyncMethod
    public void getIndustyStockList(int start, int count, int upOrDown) {
        // Writes the "list" key and sends the getStockList message, both exactly as
        // getPlateStockList does. The receiver therefore cannot tell from the message alone which
        // of the two produced the list.
        try {
            StockListEntity result = api.getIndustyStockList("start", start, "count", count, "upOrDown", upOrDown);
            mModel.put("list", result);
            sendMessage("getStockList");
        } catch (Exception e) {
            dealException(e);
        }
    }

    /**
     * Prints the stack trace, then reports the first matching category. Network-unavailable errors
     * go out as the onNetWorkError message, while other known kinds become toasts.
     */
    private void dealException(Exception e) {
        e.printStackTrace();
        // This check must stay ahead of the IOException branch. UnknownHostException is a subclass
        // of IOException, so moving it would turn a missing host into the generic network toast.
        if (e instanceof CommonNetworkDisableException || e instanceof UnknownHostException) {
            sendMessage("onNetWorkError");
        } else if (e instanceof CommonOtherException) {
            sendToastMessage(e.getMessage());
        } else if (e instanceof JSONException || e instanceof com.alibaba.fastjson.JSONException) {
            sendToastMessage("JSONException");
        } else if (e instanceof IOException) {
            sendToastMessage("网络异常,请再次刷新");
        } else if (e instanceof NetworkOnMainThreadException) {
            sendToastMessage("NetworkOnMainThreadException");
        }
    }
}
