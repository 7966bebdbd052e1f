package com.sysato.net.network_state;

/**
 * description: 网络连接状态变化的监听器
 */



public interface NetStateChangeObserver {
    /**
     * 网络连接成功
     */
    void onNetConnected(NetworkType networkType);

    /**
     * 网络连接断开
     */
    void onNetDisconnected();
}
