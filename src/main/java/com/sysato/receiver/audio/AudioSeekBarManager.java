/*
 * Keeps a duplicate-free list of AudioSeekBar views and ignores null. The list is made on the
 * first add and clear() drops it, so getSeekBars() returns null before the first add and after
 * clear().
 */
package com.sysato.receiver.audio;

import com.sysato.receiver.audio.widget.AudioSeekBar;

import java.util.ArrayList;
import java.util.List;

public class AudioSeekBarManager {
    private List<AudioSeekBar> seekBars;

    public void addSeekBar(AudioSeekBar seekBar) {
        if (seekBars == null) {
            seekBars = new ArrayList<>();
        }

        if (seekBar != null && !seekBars.contains(seekBar)) {
            seekBars.add(seekBar);
        }
    }

    public void removeSeekBar(AudioSeekBar seekBar) {
        if (seekBars != null) {
            seekBars.remove(seekBar);
        }
    }

    public void clear() {
        if (seekBars != null) {
            seekBars.clear();
            seekBars = null;
        }
    }

    public List<AudioSeekBar> getSeekBars() {
        return seekBars;
    }
}
