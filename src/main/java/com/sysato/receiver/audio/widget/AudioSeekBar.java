package com.sysato.receiver.audio.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Seek bar of an audio row. updateProgress moves it to the player position and writes the position
 * and duration into the bound time views, except while the user is dragging it.
 */
public class AudioSeekBar extends AppCompatSeekBar {
    private boolean trackingTouch;
    private TextView currentView;
    private TextView durationView;

    public AudioSeekBar(Context context) {
        this(context, null);
    }

    public AudioSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public AudioSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(1000);
    }

    public void setTrackingTouch(boolean trackingTouch) {
        this.trackingTouch = trackingTouch;
    }

    /**
     * Binds the views that show the current position and the duration (either may be null).
     */
    public void setTimeTextViews(TextView current, TextView duration) {
        this.currentView = current;
        this.durationView = duration;
    }

    /**
     * Position and duration in milliseconds. Ignored while dragging, so the thumb stays under the
     * finger.
     */
    public void updateProgress(long position, long duration) {
        if (trackingTouch) {
            return;
        }
        setProgress(duration > 0 ? (int) (getMax() * Math.min(1d, (double) position / duration)) : 0);
        if (currentView != null) {
            currentView.setText(format(position));
        }
        if (durationView != null) {
            durationView.setText(format(duration));
        }
    }

    /** mm:ss, e.g. 75000 ms gives "01:15". */
    private static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
