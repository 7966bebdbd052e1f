/*
 * Gives the state manager a data list, an audio-item test, per-item play info and an observer.
 */
package com.sysato.receiver.audio;

import com.sysato.module.AudioPlayInfo;

import java.util.List;

public interface AudioOwner {
    List getDataList();
    boolean isAudioData(Object data);
    AudioPlayInfo getAudioPlayInfoFromData(Object data);
    AudioPlayStateObserver getAudioPlayStateObserver();
}
