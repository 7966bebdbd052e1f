// Stand-in for the music.lake player library (com.music.lake.musiclib): answer of a MusicUrlRequest.
package com.music.lake.musiclib.listener;

import android.graphics.Bitmap;

public interface MusicRequestCallBack {
    /** onActionDirect: play the item with its own url. */
    void a();

    /** onCoverLoaded: the item's cover (for the player notification). */
    void a(Bitmap cover);
}
