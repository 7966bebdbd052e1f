// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): player event callbacks with empty defaults.
// objects[0] is the video title, objects[1] the player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
