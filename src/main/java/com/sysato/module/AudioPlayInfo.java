/*
 * Contract for a playable audio entry: play-state codes 0 to 3, a settable current state, and two
 * ids.
 */
package com.sysato.module;

public interface AudioPlayInfo {
    int PLAY_STATE_STOPPED = 0;
    int PLAY_STATE_LOADING = 0 + 1;
    int PLAY_STATE_PLAYING = PLAY_STATE_LOADING + 1;
    int PLAY_STATE_PAUSED = PLAY_STATE_PLAYING + 1;

    int getAudioPlayState();

    void setAudioPlayState(int audioPlayState);

    String getAudioId();

    String getId();
}
