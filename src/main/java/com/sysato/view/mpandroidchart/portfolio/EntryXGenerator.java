/*
 * Hands out x values one step apart, either descending below the first entry or ascending past the
 * last, as fixed at construction. nextX(List) seeds a run from existing entries and stores it in
 * mLatestX. The no-argument nextX continues from that stored value, so each batch must start with
 * the list form.
 */
package com.sysato.view.mpandroidchart.portfolio;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class EntryXGenerator {
    private float mStartX = 0.0f;
    private float xStep = 1.0f;
    private float mLatestX = mStartX;
    private final boolean isNegative;

    public EntryXGenerator(boolean isNegative) {
        this.isNegative = isNegative;
    }

    public boolean isNegative() {
        return isNegative;
    }

    public float getStep() {
        return xStep;
    }

    public float nextX(List<Entry> entryContainer) {
        float nextX;

        if (entryContainer.isEmpty()) {
            nextX = mStartX;
        } else if (isNegative) {
            Entry firstEntry = entryContainer.get(0);
            // With a first entry at -2 and step 1, the next x is -3.
            nextX = firstEntry.getX() - xStep;
        } else {
            Entry lastEntry = entryContainer.get(entryContainer.size() - 1);
            nextX = lastEntry.getX() + xStep;
        }
        mLatestX = nextX;
        return nextX;
    }

    public float nextX() {
        if (isNegative) {
            mLatestX -= xStep;
        } else {
            mLatestX += xStep;
        }
        return mLatestX;
    }

}
