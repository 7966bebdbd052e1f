/*
 * Polls stock quotes on a repeating timer and passes each non-empty result to a registered
 * listener. The mode given to the constructor decides which request each tick sends. The product
 * pool goes through Http with a callback. The main pool goes through the Rx web service, bound to
 * the activity's lifecycle. startTask stops the held task before creating a new one, and isRun
 * reflects the most recent start or stop call.
 */
package com.sysato.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysato.module.MainStock;
import com.sysato.module.StockEntity;
import com.sysato.module.TouguJsonObject;
import com.sysato.net.Http;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.List;
import java.util.TimerTask;

/**
 * 股票详情信息通过轮询拉取
 */
public class StockInfoPollingUtil {


    /**
     * 调用拉取多只股票实时价格 API
     */
    public static final int REQUEST_MULTIPLE_CODES_PRICE = 0;
    /**
     * 调用拉取主股票池实时价格 API
     */
    public static final int REQUEST_MAIN_CODES_PRICE = 1;


    /**
     * TimerTask
     */
    private TimerTask mTimerTask;

    /**
     * stock数据集合监听
     */
    private OnStockMarketListener mStockMarketListener;

    /**
     * 主股票池数据集合监听
     */
    private OnMainStockMarketListener mMainStockMarketListener;

    RxFragmentActivity mActivity;
    /**
     * The default of -1 matches neither request constant, so a task started with it ticks without
     * sending anything.
     */
    int whichMethod = -1;
    private boolean isRun = false;

    /**
     * This constructor leaves mActivity null. The main-pool request needs the activity for
     * lifecycle binding and for its observer, so use the two-argument constructor for
     * REQUEST_MAIN_CODES_PRICE.
     */
    public StockInfoPollingUtil(int callWhichMethod) {
        whichMethod = callWhichMethod;
    }

    public StockInfoPollingUtil(RxFragmentActivity activity, int callWhichMethod) {
        whichMethod = callWhichMethod;
        mActivity = activity;
    }

    private void getProductStockPoolStockMarket(final String codes) {
        Http.getProductStockPoolStockMarket(codes, new Http.Callback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject obj) {
                super.onSuccess(obj);
                // The listener field is read when each response arrives, so a listener set or
                // cleared after startTask applies from the next reply on. A missing or empty
                // "stocks" array is dropped without calling the listener.
                if (null != mStockMarketListener) {
                    JSONArray jsonArray = obj.getJSONArray("stocks");
                    if (null != jsonArray && jsonArray.size() > 0)
                        mStockMarketListener.onSuccess(TouguJsonObject.parseList(jsonArray, StockEntity.class));
                }
            }
        });
    }

    private void getMainStockPoolStockMarket(final String codes) {
        WebServiceManager.getInstance().getApiPostServiceN().getMainStockPoolStockMarket(codes)
                .compose(mActivity.bindToLifecycle())
                .compose(RxFlatMapFunctio.<MainStock>handleWebDataLevelOne())
                .subscribe(new WebObserve<MainStock>(mActivity) {
                    @Override
                    public void onSuccess(MainStock obj) {
                        UiShowUtil.cancelDialog();
                        // Same rule as the product pool: with no listener, or an empty or null
                        // data list, nothing is delivered.
                        if (null != mMainStockMarketListener) {
                            List<MainStock.DataBean> jsonArray = obj.getData();
                            if (null != jsonArray && jsonArray.size() > 0)
                                mMainStockMarketListener.onSuccess(jsonArray);
                        }
                    }
                });
    }

    /**
     * 开始轮询拉取任务
     *
     * @param period 拉取周期时长
     */
    public void startTask(final String codes, final long delay, final long period) {
        // Hands the current task to PeriodTimerUtil.stopTask before the field is overwritten. Once
        // the field is replaced, the old task can no longer be passed to stopTask.
        stopTask();

        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // whichMethod is read on every tick, but codes is captured when the task is
                // created. To poll different codes, call startTask again.
                switch (whichMethod) {
                    case REQUEST_MULTIPLE_CODES_PRICE:
                        getProductStockPoolStockMarket(codes);
                        break;
                    case REQUEST_MAIN_CODES_PRICE:
                        getMainStockPoolStockMarket(codes);
                        break;
                    default:
                        break;
                }

            }
        };

        PeriodTimerUtil.startTask(mTimerTask, delay, period);
        // isRun is only a flag, set here and cleared in stopTask. It does not query the timer
        // itself.
        isRun = true;
    }

    /**
     * 停止拉取
     */
    public void stopTask() {
        PeriodTimerUtil.stopTask(mTimerTask);
        isRun = false;
    }

    public boolean isRun() {
        return isRun;
    }

    public void setStockMarketListener(OnStockMarketListener l) {
        mStockMarketListener = l;
    }

    public void setMainStockMarketListener(OnMainStockMarketListener l) {
        mMainStockMarketListener = l;
    }

    /**
     * stock数据集合监听
     */
    public interface OnStockMarketListener {
        void onSuccess(List<StockEntity> stocks);
    }

    /**
     * 主股票池数据集合监听
     */
    public interface OnMainStockMarketListener {
        void onSuccess(List<MainStock.DataBean> stocks);
    }
}
