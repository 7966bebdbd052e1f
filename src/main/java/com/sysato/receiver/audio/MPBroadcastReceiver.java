/*
 * Routes music-player broadcasts by their action string. The notify action brings up the main
 * activity, unless the intent says it came from a widget, and the close action forwards to
 * MusicPlayerManager. Comparing the literal against intent.getAction() means an intent with a null
 * action falls through every branch without throwing.
 */
package com.sysato.receiver.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysato.MainApplication;
import com.sysato.activity.MainActivity_;
import com.sysato.utils.AppUtils;
import com.music.lake.musiclib.MusicPlayerManager;
import com.music.lake.musiclib.utils.LogUtil;

public class MPBroadcastReceiver extends BroadcastReceiver {
    private final String logTag = "MusicPlayerBroadCaster";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.b(logTag, "MPBroadcastReceiver = " + intent.getAction() + ", " + this);
        if ("com.cyl.music_lake.meta_changed".equals(intent.getAction())) {

        } else if ("com.cyl.music_lake.play_queue_change".equals(intent.getAction())) {

        } else if ("com.cyl.music_lake.notify".equals(intent.getAction())) {
            // A missing ACTION_IS_WIDGET extra defaults to false, so a plain notify intent still
            // opens the activity.
            if (!intent.getBooleanExtra("ACTION_IS_WIDGET", false)) {
                openMainActivity(context);
            }
        } else if ("com.cyl.music_lake.notify.lyric".equals(intent.getAction())) {
            handleLyricNotify(context);
        } else if ("com.cyl.music_lake.notify.close".equals(intent.getAction())) {
            stopPlayback(context);
        }
    }

    /**
     * Launches only when no top activity is recorded or the app is not in the foreground, so
     * tapping the notification while the app is already visible does nothing.
     */
    private void openMainActivity(Context context) {
        if (MainApplication.getInstance().getTopActivity() == null ||
                !AppUtils.isAppOnForeground(context)) {
            Intent intent = new Intent(context, MainActivity_.class);
            // NEW_TASK is required to start an activity from a non-Activity context such as the
            // one a receiver is handed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void handleLyricNotify(Context context) {
    }

    private void stopPlayback(Context context) {
        MusicPlayerManager.a().i();
    }

}
