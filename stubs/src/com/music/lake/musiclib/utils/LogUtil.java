// Stand-in for the music.lake player library (com.music.lake.musiclib): logging.
package com.music.lake.musiclib.utils;

import android.util.Log;

public class LogUtil {
    /** d */
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** i */
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
