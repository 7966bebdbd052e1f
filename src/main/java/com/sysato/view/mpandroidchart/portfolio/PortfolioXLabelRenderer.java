/*
 * Draws two text labels under a chart's content area: one starts at the left edge and the other
 * ends at the right edge. The paint, insets, label strings and the measured text height are kept
 * as fields. The setters change those fields, and drawXLabels reads them on every draw. Each
 * baseline sits below the bottom of the rect by the text height plus the top inset, so the labels
 * hang just under the plotted area.
 */
package com.sysato.view.mpandroidchart.portfolio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 投资组合X轴标签绘制器
 */
public class PortfolioXLabelRenderer {

    private Paint mXLabelPaint;
    private String mLowestVisibleXLabel;
    private String mHighestVisibleXLabel;
    private float mLabelInsetLeft;
    private float mLabelInsetRight;
    private float mLabelInsetTop;
    private float mLabelTextHeight;

    public PortfolioXLabelRenderer() {

        mXLabelPaint = new Paint();
        mXLabelPaint.setAntiAlias(true);
        mXLabelPaint.setTextSize(Utils.a(12f));
        mXLabelPaint.setColor(Color.BLUE);

        // The text height is measured from a fixed sample label, at the paint's current
        // size.
        Rect tempRect = new Rect();
        String sampleLabel = "2020-05-06";
        mXLabelPaint.getTextBounds(sampleLabel, 0, sampleLabel.length(), tempRect);
        // setTextSize re-measures, so the vertical offset of the labels follows the text size.
        mLabelTextHeight = tempRect.height();
    }

    /**
     * The size is passed straight to Paint.setTextSize, so it is in pixels. The same sample string
     * is measured as in the constructor, so the label height stays consistent with the new size.
     */
    public void setTextSize(float textSizeInPixel) {

        mXLabelPaint.setTextSize(textSizeInPixel);
        Rect tempRect = new Rect();
        String sampleLabel = "2020-05-06";
        mXLabelPaint.getTextBounds(sampleLabel, 0, sampleLabel.length(), tempRect);
        mLabelTextHeight = tempRect.height();
    }

    public void setTextColor(int textColor) {

        mXLabelPaint.setColor(textColor);
    }

    public void setLabelInsetTop(float insetTop) {

        mLabelInsetTop = insetTop;
    }

    public void setLabelInsetLeft(float insetLeft) {

        mLabelInsetLeft = insetLeft;
    }

    public void setLabelInsetRight(float insetRight) {

        mLabelInsetRight = insetRight;
    }

    /**
     * Either argument may be null. A null label is skipped by drawXLabels rather than drawn.
     */
    public void setXLabels(String lowestVisibleXLabel, String highestVisibleXLabel) {

        mLowestVisibleXLabel = lowestVisibleXLabel;
        mHighestVisibleXLabel = highestVisibleXLabel;
    }

    /**
     * For example, with a rect bottom of 300, a text height of 12 and a top inset of 4, both
     * baselines land at y = 316. The rect comes from the view-port handler on every call, so the
     * labels follow any change in the content area.
     */
    public void drawXLabels(Canvas canvas, ViewPortHandler viewPortHandler) {

        RectF contentRectF = viewPortHandler.l();
        if (mLowestVisibleXLabel != null) {
            canvas.drawText(mLowestVisibleXLabel,
                    contentRectF.left + mLabelInsetLeft,
                    contentRectF.bottom + mLabelTextHeight + mLabelInsetTop,
                    mXLabelPaint);
        }
        if (mHighestVisibleXLabel != null) {
            // For example, with a right edge of 500, a measured width of 60 and a right inset of
            // 8, the text starts at x = 432 and ends 8 pixels inside the edge.
            float width = mXLabelPaint.measureText(mHighestVisibleXLabel);
            canvas.drawText(mHighestVisibleXLabel,
                    contentRectF.right - width - mLabelInsetRight,
                    contentRectF.bottom + mLabelTextHeight +mLabelInsetTop,
                    mXLabelPaint);
        }
    }
}
