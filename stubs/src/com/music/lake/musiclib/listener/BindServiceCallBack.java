// Stand-in for the music.lake player library (com.music.lake.musiclib): result of binding the player service.
package com.music.lake.musiclib.listener;

public interface BindServiceCallBack {
    /** onSuccess */
    void a();

    /** onFailed */
    void b();
}
