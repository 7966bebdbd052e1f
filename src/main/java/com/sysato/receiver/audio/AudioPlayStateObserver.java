/*
 * Receives per-item state changes by list position and playback progress.
 */
package com.sysato.receiver.audio;

public interface AudioPlayStateObserver {
    void notifyPlayStateChanged(int position);
    void notifyAudioProgressChanged(long curPosition, long totalDuration, int percent);
}
