/*
 * Per-item test used while walking an owner's list: matches picks onMatched or onUnmatched, and
 * onUnmatched does nothing unless overridden.
 */
package com.sysato.receiver.audio;

import com.sysato.module.AudioPlayInfo;

public abstract class AudioPlayInfoFilter {
    public abstract boolean matches(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo);
    public abstract void onMatched(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo, int index);

    public void onUnmatched(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo, int index) {
    }
}
