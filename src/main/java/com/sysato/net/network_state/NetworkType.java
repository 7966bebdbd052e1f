package com.sysato.net.network_state;

/**
 * Kind of the active network; toString gives the text shown to the user.
 */
public enum NetworkType {
    NETWORK_WIFI("WiFi"),
    NETWORK_5G("5G"),
    NETWORK_4G("4G"),
    NETWORK_3G("3G"),
    NETWORK_2G("2G"),
    NETWORK_UNKNOWN("未知网络"),
    NETWORK_NO("无网络");

    private final String desc;

    NetworkType(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
