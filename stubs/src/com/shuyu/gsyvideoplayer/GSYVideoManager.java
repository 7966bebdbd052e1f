// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the single playback manager. There is no
// media engine: it keeps the current player, its list position and tag, the mute flag, and forwards
// pause / resume / release to the current player.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;
    private StandardGSYVideoPlayer mCurrentPlayer;
    private int mPlayPosition = -1;
    private String mPlayTag = "";
    private boolean mNeedMute;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public static GSYVideoManager a() {
        return instance();
    }

    /** List position of the playing item, -1 when nothing plays. */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    public int o() {
        return getPlayPosition();
    }

    /** Tag of the list the playing item belongs to, "" when nothing plays. */
    public String getPlayTag() {
        return mPlayTag;
    }

    public String n() {
        return getPlayTag();
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    public void b(boolean needMute) {
        setNeedMute(needMute);
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    /** Called by a player that starts: it becomes current and the one before it is released. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player, int position, String tag) {
        if (mCurrentPlayer != null && mCurrentPlayer != player) {
            mCurrentPlayer.release();
        }
        mCurrentPlayer = player;
        mPlayPosition = position;
        mPlayTag = tag != null ? tag : "";
    }

    /** Releases the current player and forgets position and tag. */
    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        StandardGSYVideoPlayer player = m.mCurrentPlayer;
        m.mCurrentPlayer = null;
        m.mPlayPosition = -1;
        m.mPlayTag = "";
        if (player != null) {
            player.release();
        }
    }

    public static void b() {
        releaseAllVideos();
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void c() {
        onPause();
    }

    public static void onResume() {
        StandardGSYVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoResume();
        }
    }

    public static void d() {
        onResume();
    }

    /**
     * Leaves window fullscreen: removes the fullscreen player from the activity's content view.
     * Returns true if there was one.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View full = content != null ? content.findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID) : null;
        if (full instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) full).quitWindowFullscreen();
            return true;
        }
        return false;
    }

    public static boolean a(Context context) {
        return backFromWindowFull(context);
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
