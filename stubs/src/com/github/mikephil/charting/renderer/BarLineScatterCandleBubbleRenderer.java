// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): base data renderer with the visible index bounds (XBounds).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer {
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    /** Recomputed by drawData for every data set it draws; subclasses may replace it. */
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    /** Entry indices of a data set from the lowest to the highest visible x. */
    public class XBounds {
        /** Index of the first visible entry (at or left of the lowest visible x). */
        public int min;
        /** Index of the last visible entry (at or right of the highest visible x). */
        public int max;
        /** max - min, scaled by the animation phase. */
        public int range;

        /**
         * Calculates the minimum and maximum x values as well as the range between them.
         */
        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet dataSet) {
            float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
            int from = dataSet.getEntryIndex(chart.getLowestVisibleX(), IBarLineScatterCandleBubbleDataSet.ROUND_DOWN);
            int to = dataSet.getEntryIndex(chart.getHighestVisibleX(), IBarLineScatterCandleBubbleDataSet.ROUND_UP);
            min = Math.max(from, 0);
            max = Math.max(to, 0);
            range = (int) ((max - min) * phaseX);
        }
    }
}
