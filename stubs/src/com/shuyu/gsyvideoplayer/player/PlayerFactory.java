// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): remembers which player engine class is chosen.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> sPlayManager;

    /** setPlayManager */
    public static void a(Class<?> playManager) {
        sPlayManager = playManager;
    }

    public static Class<?> getPlayManager() {
        return sPlayManager;
    }
}
