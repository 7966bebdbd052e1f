/*
 * Turns connectivity broadcasts into calls on registered observers, only when the derived network
 * type differs from the last one seen. One shared instance counts its holders: the first
 * registerReceiver registers it on the application context and seeds the current type, and the
 * matching last unRegisterReceiver removes it. Observers are kept in a separate list, so they can
 * be added or removed whether or not the receiver is registered. getNetworkType maps the active
 * network to a NetworkType that both registration and onReceive use.
 */
package com.sysato.net.network_state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity broadcasts and tells the registered observers when the network type
 * changes. The receiver is registered once on the application context while any screen holds it.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * One instance, so every register and unregister call counts against the same holder count and
     * receiver.
     */
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    /**
     * Copy-on-write, so an observer may unregister itself inside its callback while onReceive is
     * still looping.
     */
    private final List<NetStateChangeObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Number of registerReceiver calls not yet matched by unRegisterReceiver.
     */
    private int holders;
    /**
     * Type last sent to observers or seen at registration; compared against each broadcast.
     */
    private NetworkType lastType;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only connectivity broadcasts count; any other action is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = getNetworkType(context);
        // The sticky broadcast on registration and repeats of the same state are not news.
        if (type == lastType) {
            return;
        }
        // Stored before notifying, so the next broadcast with this same type is dropped.
        lastType = type;
        for (NetStateChangeObserver observer : observers) {
            // Only NETWORK_NO counts as a disconnect; every other type, NETWORK_UNKNOWN included,
            // goes to onNetConnected.
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    public static synchronized void registerReceiver(Context context) {
        // Post-increment: only the call that finds 0 registers. Example: two screens call in turn,
        // the first moves 0 to 1 and registers, the second moves 1 to 2 and does nothing.
        if (INSTANCE.holders++ == 0) {
            // Application context, so the registration does not belong to the screen that asked
            // for it.
            Context app = context.getApplicationContext();
            // Seeded before registering, so the sticky broadcast sent on registration matches and
            // is not passed on.
            INSTANCE.lastType = getNetworkType(app);
            app.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unRegisterReceiver(Context context) {
        // The holders > 0 guard keeps an extra call from going negative or unregistering twice.
        // Example: 2 becomes 1 and nothing happens; 1 becomes 0 and the receiver is unregistered.
        if (INSTANCE.holders > 0 && --INSTANCE.holders == 0) {
            context.getApplicationContext().unregisterReceiver(INSTANCE);
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate observers are skipped, so each observer hears each change once.
        if (observer != null && !INSTANCE.observers.contains(observer)) {
            INSTANCE.observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        INSTANCE.observers.remove(observer);
    }

    /**
     * No active network, or one not connected, gives NETWORK_NO; Wi-Fi comes before the mobile
     * check; any other non-mobile transport gives NETWORK_UNKNOWN.
     */
    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Mobile subtypes: NR is 5G, LTE is 4G, the five listed older ones are 2G, UNKNOWN stays
        // unknown, and every other subtype falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NetworkType.NETWORK_UNKNOWN;
            default:
                return NetworkType.NETWORK_3G;
        }
    }
}
