/*
 * Turns the player's event callbacks into one play-state code and passes each new value to
 * onPlayStateChanged, an empty hook for subclasses. c(), e() and a(Throwable) set 0; a(boolean)
 * sets 1 when true and 2 otherwise; b(boolean) sets 2 when true and 3 otherwise. The hook runs on
 * each of these callbacks, even when the code has not changed.
 */
package com.sysato.receiver.audio;

import com.music.lake.musiclib.MusicPlayerManager;
import com.music.lake.musiclib.bean.BaseMusicInfo;
import com.music.lake.musiclib.listener.MusicPlayEventListener;

import java.util.List;

public class AudioPlayEventListener implements MusicPlayEventListener {
    // 0: idle, 1: loading, 2: playing, 3: paused
    private int playState = 0;
    public void start() {
        // stop() runs first, so start() always hands this listener to b() before a().
        stop();
        MusicPlayerManager.a().a(this);
    }

    public void stop() {
        MusicPlayerManager.a().b(this);
    }

    @Override
    public void a(int audioSessionId) {

    }

    @Override
    public void c() {
        playState = 0;
        onPlayStateChanged(playState);
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {
        playState = 0;
        onPlayStateChanged(playState);
    }

    @Override
    public void a(Throwable e) {
        // 播放错误
        playState = 0;
        onPlayStateChanged(playState);
    }

    @Override
    public void a(List<BaseMusicInfo> list) {

    }

    @Override
    public void a(boolean isLoading) {
        playState = isLoading ? 1 : 2;
        onPlayStateChanged(playState);
    }

    @Override
    public void a(long curPosition, long totalDuration, int percent) {

    }

    @Override
    public void b(boolean isPlaying) {
        playState = isPlaying ? 2 : 3;
        onPlayStateChanged(playState);
    }

    public int getPlayState() {
        return playState;
    }

    protected void onPlayStateChanged(int audioPlayState) {
    }
}
