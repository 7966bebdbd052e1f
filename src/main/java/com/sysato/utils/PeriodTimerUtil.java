/*
 * Schedules repeating TimerTasks on one shared daemon Timer, which cannot keep the process alive.
 * Stopping cancels only the given task; the timer thread remains.
 */
package com.sysato.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务管理类
 */
public class PeriodTimerUtil {
    private static Timer timer = new Timer(true);

    /**
     * 启动定时任务
     */
    public static void startTask(TimerTask mTimerTask, long delay, long period) {
        // Runs first after delay ms, then every period ms. A task already scheduled or cancelled
        // cannot be passed again.
        timer.schedule(mTimerTask, delay, period);
    }


    public static void stopTask(TimerTask mTimerTask) {
        if (null != mTimerTask) {
            mTimerTask.cancel();
        }
    }
}
