package com.sysato.net;

import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.sysato.MainApplication;
import com.sysato.base.netapi.UrlManager;
import com.sysato.base.netapi.network.HttpApi;
import com.sysato.base.netapi.network.HttpApiWithSession;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.net.rxhelper.SchedulersCompat;
import com.sysato.utils.UserUtils;

import java.util.UUID;

import io.reactivex.Observable;

/**
 * One-off requests made outside any screen.
 */
public class Http {

    /** Result of a request; override onSuccess. Called on the main thread. */
    public static class Callback<T> {
        public void onSuccess(T t) {
        }
    }

    /**
     * Registers this device as a tourist and keeps the token the server gives back (sent by the
     * interceptors with every later request). Fire and forget.
     */
    public static void getTouristsToken() {
        String deviceId = Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        WebServiceManager.getInstance().getApiPostServiceN()
                .getNewUaser(TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId)
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(reg -> {
                    if (!TextUtils.isEmpty(reg.getToken())) {
                        UserUtils.saveToken(reg.getToken());
                    }
                }, e -> Logger.e(e, "tourist token"));
    }

    /**
     * Live quotes of several stocks from the stock server: the body of the reply (with its
     * "stocks" array) goes to the callback. codes are comma-separated.
     */
    public static void getProductStockPoolStockMarket(String codes, Callback<JSONObject> callback) {
        Observable.fromCallable(() -> {
            HttpApi api = new HttpApiWithSession();
            String url = new UrlManager(MainApplication.getInstance()).getProductStockPoolStockMarket();
            return JSON.parseObject(api.doHttpRequestWrapString(api.createHttpPost(url, "codes", codes)));
        }).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(callback::onSuccess, e -> Logger.e(e, "stock market"));
    }
}
