/*
 * Creates the app-wide objects once in onCreate and hands them out: the instance, the lifecycle
 * listener and the two audio managers through static getters, and the NetApi through the instance.
 * The static getters return null until onCreate has run. The audio methods pass straight to the
 * one AudioPlayStateManager, so registering owners and updating play states works only after
 * start-up. The last resumed activity is held weakly and read back through getTopActivity.
 */
package com.sysato;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.sysato.base.netapi.NetApi;
import com.sysato.module.AudioPlayInfo;
import com.sysato.receiver.audio.AppLifecycleListener;
import com.sysato.receiver.audio.AudioHelper;
import com.sysato.receiver.audio.AudioOwner;
import com.sysato.receiver.audio.AudioPlayStateManager;
import com.sysato.receiver.audio.floatview.AudioPlayerFloatViewManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.lang.ref.WeakReference;

/**
 * The application: sets up logging, the legacy network API, the audio player and the service
 * libraries, and keeps the activity last resumed.
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    private static AppLifecycleListener appLifecycleListener;
    private static AudioPlayStateManager audioPlayStateManager;
    private static AudioPlayerFloatViewManager audioPlayerFloatViewManager;
    private NetApi netApi;
    /**
     * Weak, so holding the last resumed activity does not keep it alive after it is destroyed;
     * getTopActivity then gives null.
     */
    private WeakReference<Activity> topActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: NetApi and everything after it read the instance.
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        netApi = new NetApi(this);
        appLifecycleListener = new AppLifecycleListener();
        appLifecycleListener.register(this);
        audioPlayStateManager = new AudioPlayStateManager();
        audioPlayerFloatViewManager = new AudioPlayerFloatViewManager();
        AudioHelper.init(this);
        // Analytics, share and push services (keys are placeholders, as for WeChat pay).
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "YOUR_WEIBO_REDIRECT_URL");
        // Push debug logging follows the build type and is set before the push library starts.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static AppLifecycleListener getAppLifecycleListener() {
        return appLifecycleListener;
    }

    public static AudioPlayStateManager getAudioPlayStateManager() {
        return audioPlayStateManager;
    }

    public static AudioPlayerFloatViewManager getAudioPlayerFloatViewManager() {
        return audioPlayerFloatViewManager;
    }

    public NetApi getNetApi() {
        return netApi;
    }

    /** The activity resumed last, or null once it is gone. */
    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public void setTopActivity(Activity activity) {
        // Each call replaces the previous reference; passing null makes getTopActivity return
        // null.
        topActivity = new WeakReference<>(activity);
    }

    /** The distribution channel (UMENG_CHANNEL meta-data), "official" without one. */
    public String getChannel() {
        try {
            // GET_META_DATA is needed for metaData to be filled; it stays null when the manifest
            // declares no meta-data.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // The value is read as Object because a manifest value made only of digits comes
                // back as a number: 1001 comes back as the Integer 1001 and is returned as "1001".
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After logging, the default channel below is returned.
            Logger.e(e, "channel");
        }
        return "official";
    }

    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public void registerAudioOwner(AudioOwner owner) {
        audioPlayStateManager.addOwner(owner);
    }

    public void unregisterAudioOwner(AudioOwner owner) {
        audioPlayStateManager.removeOwner(owner);
    }

    public void setCurrentAudioInfo(AudioPlayInfo info) {
        audioPlayStateManager.updatePlayStateForInfo(info);
    }

    /** The owner's audio items changed from fromIndex on; their play states are brought up to date. */
    public void notifyAudioDataChanged(AudioOwner owner, int fromIndex) {
        audioPlayStateManager.updatePlayStateFrom(owner, fromIndex);
    }
}
