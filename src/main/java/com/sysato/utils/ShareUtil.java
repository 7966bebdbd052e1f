/*
 * Shares pages and images and signs in with social platforms through the UMeng share SDK, from one
 * app-wide instance. Every share first checks that the target app is installed, then starts a
 * ShareAction whose outcome goes to one shared listener that shows a toast. authorization fetches
 * the platform account and, depending on its flags, posts it to the server, then sends "refresh"
 * on the RxManager bus. The SDK needs onActivityResult forwarded from the calling activity and
 * release called when it is destroyed.
 */
package com.sysato.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sysato.module.ShareEntity;
import com.sysato.module.ThirdAccountBind;
import com.sysato.module.ThirdInfoEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * Sharing to and signing in with WeChat, QQ and Weibo through the UMeng share SDK.
 */
public class ShareUtil {
    /**
     * Shared instance; it keeps no per-call state, only the listener below.
     */
    private static final ShareUtil INSTANCE = new ShareUtil();

    /**
     * Callback used for every share; it only toasts the outcome, and nothing on start.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToastShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToastShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToastShort("分享已取消");
        }
    };

    public static ShareUtil getInstance() {
        return INSTANCE;
    }

    /** False (with a toast) when the platform's app is missing. */
    private boolean checkInstall(Activity activity, SHARE_MEDIA platform) {
        // When the app is missing the caller stops, so no ShareAction is started.
        if (UMShareAPI.get(activity).isInstall(activity, platform)) {
            return true;
        }
        // QQ and Weibo get their own message; every other platform gets the WeChat one.
        ToastUtil.showToastShort(platform == SHARE_MEDIA.QQ ? "请先安装QQ客户端"
                : platform == SHARE_MEDIA.SINA ? "请先安装微博客户端" : "请先安装微信客户端");
        return false;
    }

    /** Shares a web page: title, brief as description, img (if any) as thumbnail. */
    public void openSingleShare(Activity activity, ShareEntity entity, SHARE_MEDIA platform) {
        if (!checkInstall(activity, platform)) {
            return;
        }
        UMWeb web = new UMWeb(entity.getUrl());
        web.setTitle(entity.getTitle());
        // An empty or null brief becomes a single space rather than an empty description.
        web.setDescription(TextUtils.isEmpty(entity.getBrief()) ? " " : entity.getBrief());
        // The thumbnail is set only when an image address is given.
        if (!TextUtils.isEmpty(entity.getImg())) {
            web.setThumb(new UMImage(activity, entity.getImg()));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * Share asked for by a web page: type names the platform ("weixin"/"wx", "circle"/"pyq",
     * "qq", "sina"/"weibo", or a SHARE_MEDIA name).
     */
    public void openSingleShare(Activity activity, String type, String title, String desc, String url, String img) {
        // Unknown platform names stop here with a toast, before any install check.
        SHARE_MEDIA platform = toPlatform(type);
        if (platform == null) {
            ToastUtil.showToastShort("不支持的分享平台");
            return;
        }
        // Wrapped into a ShareEntity and passed through the same install check and share as above.
        openSingleShare(activity, new ShareEntity(desc, title, url, img), platform);
    }

    private static SHARE_MEDIA toPlatform(String type) {
        // Trimmed and lower-cased, so " WX " matches "wx"; null becomes empty text and falls to
        // the default.
        String t = type == null ? "" : type.trim().toLowerCase();
        switch (t) {
            case "wx":
            case "weixin":
            case "wechat":
                return SHARE_MEDIA.WEIXIN;
            case "circle":
            case "pyq":
            case "weixin_circle":
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case "qq":
                return SHARE_MEDIA.QQ;
            case "sina":
            case "weibo":
            case "sinawb":
                return SHARE_MEDIA.SINA;
            // Any name not listed above, SHARE_MEDIA names included, gives null.
            default:
                return null;
        }
    }

    public void openSingleShareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        if (!checkInstall(activity, platform)) {
            return;
        }
        // Same install check as page sharing; the bitmap itself is the shared media.
        new ShareAction(activity).setPlatform(platform).withMedia(new UMImage(activity, bitmap)).setCallback(shareListener).share();
    }

    /**
     * Signs in with the platform and sends the account to the server: bound to the current user
     * when bind, otherwise saved as a third-party login (when login). Screens listening to
     * "refresh" reload afterwards.
     */
    public void authorization(final Activity activity, SHARE_MEDIA platform, final String source, final boolean login, final boolean bind) {
        // The SDK signs in and returns the account as a string map; these keys are then forwarded
        // as-is, and a missing key is sent as null.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // bind wins over login when both are true; with neither, nothing is sent to the
                // server.
                if (bind) {
                    WebServiceManager.getInstance().getApiPostServiceN()
                            .getSaveThirdBind(UserUtils.getUserId(), data.get("uid"), data.get("openid"), data.get("unionid"),
                                    data.get("name"), data.get("gender"), data.get("iconurl"), source)
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<ThirdAccountBind>(activity) {
                                @Override
                                public void onSuccess(ThirdAccountBind entity) {
                                    ToastUtil.showToast("绑定成功");
                                    // A new RxManager is enough to post, because the bus is shared
                                    // and post reads no per-instance state.
                                    new RxManager().post("refresh", "refresh");
                                }
                            });
                } else if (login) {
                    WebServiceManager.getInstance().getApiPostServiceN()
                            .getSaveThirdInfo(data.get("uid"), data.get("openid"), data.get("unionid"), data.get("name"),
                                    data.get("gender"), data.get("iconurl"), source)
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<ThirdInfoEntity>(activity) {
                                @Override
                                public void onSuccess(ThirdInfoEntity entity) {
                                    // Login success shows no toast, unlike binding.
                                    new RxManager().post("refresh", "refresh");
                                }
                            });
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                // Sign-in failure and cancel only toast; nothing is sent.
                ToastUtil.showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                ToastUtil.showToast("授权已取消");
            }
        });
    }

    /** Hands a platform's answer (sign-in, share) to the SDK; call from onActivityResult. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Without this forward, sign-in and share results coming back from the platform app are
        // not delivered to the listeners.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /** Frees the SDK's hold on the activity; call when it is destroyed. */
    public static void release(Activity activity) {
        // Pairs with the UMShareAPI.get calls above, made on this same activity.
        UMShareAPI.get(activity).release();
    }
}
