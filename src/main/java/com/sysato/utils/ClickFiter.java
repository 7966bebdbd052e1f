/*
 * Debounces clicks with two independent static timers: filter blocks calls within 300 ms of the
 * previous one, subFilter within 1500 ms.
 */
package com.sysato.utils;

public class ClickFiter {
    public static final long INTERVAL = 300;
    public static final long SUBINTERVAL = 1500;
    private static long lastClickTime = 0L;
    private static long SUBLASTCLICKTIME = 0L;


    public static boolean filter() {
        long currentTime = System.currentTimeMillis();

        // The timestamp is updated even when a click is blocked, so steady tapping stays blocked:
        // calls at t, t+200 and t+450 ms block the last two.
        if ((currentTime - lastClickTime) > INTERVAL) {//说明距离上一次的时间大于 规定的时间间隔
            lastClickTime = currentTime;
            return false;
        } else {
            lastClickTime = currentTime;
            return true;
        }
    }

    public static boolean subFilter() {
        long currentTime = System.currentTimeMillis();

        if ((currentTime - SUBLASTCLICKTIME) > SUBINTERVAL) {//说明距离上一次的时间大于 规定的时间间隔
            SUBLASTCLICKTIME = currentTime;
            return false;
        } else {
            SUBLASTCLICKTIME = currentTime;
            return true;
        }
    }
}
