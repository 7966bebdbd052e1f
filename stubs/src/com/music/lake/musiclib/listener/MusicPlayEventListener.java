// Stand-in for the music.lake player library (com.music.lake.musiclib): player events.
package com.music.lake.musiclib.listener;

import com.music.lake.musiclib.bean.BaseMusicInfo;

import java.util.List;

public interface MusicPlayEventListener {
    /** onAudioSessionId */
    void a(int audioSessionId);

    /** onPlayCompletion */
    void c();

    /** onPlayStart */
    void d();

    /** onPlayStop */
    void e();

    /** onPlayerError */
    void a(Throwable error);

    /** onPlayQueueChanged */
    void a(List<BaseMusicInfo> playQueue);

    /** onLoading: true while the item is being prepared */
    void a(boolean isLoading);

    /** onUpdateProgress */
    void a(long curPosition, long totalDuration, int percent);

    /** onPlaybackStatus */
    void b(boolean isPlaying);
}
