// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): draws the visible part of each line
// data set (fill, line, circles) and its values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    /** Values are drawn only while fewer entries than this (times the x zoom) exist. */
    private static final int MAX_VISIBLE_VALUE_COUNT = 100;
    protected LineDataProvider mChart;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path mLinePath = new Path();
    protected Path mFillPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.a(9f));
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.i()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /** Pixel x, y pairs of the entries within mXBounds, which is set for this data set first. */
    protected float[] visiblePoints(ILineDataSet dataSet) {
        mXBounds.set(mChart, dataSet);
        int from = mXBounds.min;
        int to = Math.min(mXBounds.min + mXBounds.range, dataSet.getEntryCount() - 1);
        float[] pts = new float[Math.max(0, to - from + 1) * 2];
        for (int i = from, j = 0; i <= to; i++, j += 2) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[j] = e.getX();
            pts[j + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        float[] pts = visiblePoints(dataSet);
        if (pts.length == 0) {
            return;
        }
        mLinePath.reset();
        mLinePath.moveTo(pts[0], pts[1]);
        for (int j = 2; j < pts.length; j += 2) {
            mLinePath.lineTo(pts[j], pts[j + 1]);
        }
        if (dataSet.isDrawFilledEnabled() && pts.length >= 4) {
            drawFill(c, dataSet, pts);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        c.drawPath(mLinePath, mRenderPaint);
        if (dataSet.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getCircleColor());
            for (int j = 0; j < pts.length; j += 2) {
                // Circles here are solid discs, whereas MPAndroidChart by default also draws a
                // hole in the hole color inside each circle.
                c.drawCircle(pts[j], pts[j + 1], dataSet.getCircleRadius(), mRenderPaint);
            }
        }
    }

    /** Closes the line down to the fill position (the fill formatter's y, else the chart's y minimum). */
    protected void drawFill(Canvas c, ILineDataSet dataSet, float[] pts) {
        float fillMin = dataSet.getFillFormatter() != null
                ? dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart) : mChart.getYChartMin();
        float[] bottom = {0f, fillMin};
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        trans.pointValuesToPixel(bottom);
        mFillPath.set(mLinePath);
        mFillPath.lineTo(pts[pts.length - 2], bottom[1]);
        mFillPath.lineTo(pts[0], bottom[1]);
        mFillPath.close();
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(mFillPath);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getColor());
            mRenderPaint.setAlpha(85);
            c.drawPath(mFillPath, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        // The limit is fixed at 100 here, unlike MPAndroidChart, where it comes from the chart's
        // maximum visible value count, which can be changed and only defaults to 100.
        if (data == null || data.getEntryCount() >= MAX_VISIBLE_VALUE_COUNT * mViewPortHandler.getScaleX()) {
            return;
        }
        List<ILineDataSet> sets = data.i();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            // MPAndroidChart also skips sets whose value drawing is disabled, but this stub has no
            // such check, so it draws values for every visible set.
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            float[] pts = visiblePoints(set);
            mValuePaint.setColor(set.getValueTextColor());
            // MPAndroidChart lifts values by 1.75 times the circle radius, halved when circles are
            // off, so labels sit at a different height in this stub.
            float lift = set.getCircleRadius() + Utils.a(4f);
            for (int j = 0; j < pts.length; j += 2) {
                if (pts[j] < mViewPortHandler.contentLeft() - 1f || pts[j] > mViewPortHandler.contentRight() + 1f) {
                    continue;
                }
                Entry e = set.getEntryForIndex(mXBounds.min + j / 2);
                c.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler),
                        pts[j], pts[j + 1] - lift, mValuePaint);
            }
        }
    }
}
