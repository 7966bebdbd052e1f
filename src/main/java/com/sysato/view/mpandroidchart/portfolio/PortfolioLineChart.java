/*
 * A LineChart that swaps in a renderer which reports x bounds, draws a soft shadow around its
 * border, and paints two date labels through its own PortfolioXLabelRenderer after the normal
 * chart drawing. init installs the renderer, the shadow paint and the label renderer before
 * anything else uses them. setOnXBoundChangeListener and setXLabels only forward to those objects.
 */
package com.sysato.view.mpandroidchart.portfolio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.sysato.view.mpandroidchart.common.OnXBoundChangeListener;
import com.sysato.view.mpandroidchart.common.XBoundObservableLineChartRenderer;

public class PortfolioLineChart extends LineChart {

    private Paint mBorderShadowPaint;
    private PortfolioXLabelRenderer xLabelRenderer;

    public PortfolioLineChart(Context context) {
        super(context);
    }

    public PortfolioLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortfolioLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // setOnXBoundChangeListener casts mRenderer to this type, so this replacement is needed
        // for that cast to succeed.
        mRenderer = new XBoundObservableLineChartRenderer(this, mAnimator, mViewPortHandler);

        mBorderShadowPaint = new Paint();
        mBorderShadowPaint.setColor(Color.TRANSPARENT);
        int shadowColor = Color.parseColor("#110000FF");
        // The paint itself is transparent, so only its shadow shows: radius 3, shifted 2 left and
        // 2 down.
        mBorderShadowPaint.setShadowLayer(3.0f, -2.0f, 2.0f, shadowColor);
        xLabelRenderer = new PortfolioXLabelRenderer();
    }

    public PortfolioXLabelRenderer getXLabelRenderer() {
        return xLabelRenderer;
    }

    public void setBorderDashedLine(DashPathEffect dashPathEffect) {
        // Does nothing while mBorderPaint is null, so a dash effect passed at that time is
        // dropped.
        if (mBorderPaint != null) {
            mBorderPaint.setPathEffect(dashPathEffect);
        }
    }

    @Override
    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            // draw the grid background
            c.drawRect(mViewPortHandler.l(), mGridBackgroundPaint);
        }

        if (mDrawBorders) {
            RectF rectF = mViewPortHandler.l();
            c.drawRect(rectF, mBorderPaint);
            // The shadow is drawn after the border stroke, and the clip in drawBorderShadow keeps
            // it off the area inside the border.
            drawBorderShadow(c);
        }
    }

    private void drawBorderShadow(Canvas c) {
        int saveCount = c.save();
        RectF contentRect = mViewPortHandler.l();

        // Both branches clip away the inside of the rectangle, so only the part of the shadow
        // falling outside it is drawn; clipOutRect is used from API 26, and DIFFERENCE clipping
        // before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            c.clipOutRect(contentRect);
        } else {
            c.clipRect(contentRect, Region.Op.DIFFERENCE);
        }
        c.drawRect(contentRect, mBorderShadowPaint);
        // Restoring to the saved count undoes the clip, so later drawing is not limited to the
        // outside area.
        c.restoreToCount(saveCount);
    }

    public void setOnXBoundChangeListener(OnXBoundChangeListener listener) {
        ((XBoundObservableLineChartRenderer)mRenderer).setOnXBoundChangeListener(listener);
    }

    public void setXLabels(String lowestVisibleXLabel, String highestVisibleXLabel) {
        xLabelRenderer.setXLabels(lowestVisibleXLabel, highestVisibleXLabel);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The labels are painted after super.onDraw so they sit on top of the chart.
        xLabelRenderer.drawXLabels(canvas, mViewPortHandler);
    }

}
