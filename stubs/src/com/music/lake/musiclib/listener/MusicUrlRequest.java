// Stand-in for the music.lake player library (com.music.lake.musiclib): asked for each item before it plays.
package com.music.lake.musiclib.listener;

import com.music.lake.musiclib.bean.BaseMusicInfo;

public interface MusicUrlRequest {
    /** checkRequest: call back call.a() to play the item. */
    void a(BaseMusicInfo musicInfo, MusicRequestCallBack call);
}
