// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a bar/line chart view that keeps its
// data, axes, legend and viewport, scrolls along x, and draws grid, axis labels, data and legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends LineData> extends View implements BarLineScatterCandleBubbleDataProvider {
    protected T mData;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected BarLineScatterCandleBubbleRenderer mRenderer;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Legend mLegend;
    protected Description mDescription;
    protected ChartTouchListener mChartTouchListener;
    protected OnChartGestureListener mGestureListener;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlighted;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected Paint mInfoPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mTouchEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    /** Extra offsets around the content, in pixels. */
    protected float mExtraTopOffset, mExtraLeftOffset, mExtraRightOffset, mExtraBottomOffset;
    protected String mNoDataText = "No chart data available.";
    /** x value to move the view to once the chart has a size. */
    private float mPendingMoveX = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Creates the parts; subclasses set mRenderer after calling it. */
    protected void init() {
        Utils.init(getContext());
        mViewPortHandler = new ViewPortHandler();
        mAnimator = new ChartAnimator();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mLegend = new Legend();
        mDescription = new Description();
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.r(), 3f);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.a(1f));
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.a(12f));
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    // ---- data ----

    public T getData() {
        return mData;
    }

    /** Sets the data (null is allowed) and recalculates the axes and viewport. */
    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        notifyDataSetChanged();
    }

    /** Removes the data; the chart then shows its no-data text. */
    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    /** Recomputes the axis ranges from the data (call after the data changed) and redraws. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            invalidate();
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        calculateOffsets();
        invalidate();
    }

    /** Sizes the content area (extra offsets, legend, axis labels) and prepares the value matrices. */
    public void calculateOffsets() {
        float left = mExtraLeftOffset, top = mExtraTopOffset, right = mExtraRightOffset, bottom = mExtraBottomOffset;
        if (mData != null && mLegend.isEnabled() && mLegend.getForm() != Legend.LegendForm.NONE) {
            float h = legendLineHeight() + mLegend.getYOffset() * 2;
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += h;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom += h;
            }
        }
        left += yAxisLabelSpace(mAxisLeft);
        right += yAxisLabelSpace(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            float h = Utils.calcTextHeight(mAxisLabelPaint, "Q") + mXAxis.getYOffset() * 2;
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += h;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
        }
        // Every side gets at least 10 dp here, while the library's default minimum offset is 15
        // dp.
        float min = Utils.a(10f);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right),
                Math.max(min, bottom));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange,
                mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange,
                mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
    }

    private float yAxisLabelSpace(YAxis axis) {
        if (mData == null || !axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        axis.computeEntries(axis.mAxisMinimum, axis.mAxisMaximum);
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, mAxisLabelPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width + axis.getXOffset() * 2;
    }

    private float legendLineHeight() {
        mAxisLabelPaint.setTextSize(mLegend.getTextSize());
        return Math.max(mLegend.getFormSize(), Utils.calcTextHeight(mAxisLabelPaint, "ABC"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
        if (!Float.isNaN(mPendingMoveX) && mViewPortHandler.hasChartDimens()) {
            float x = mPendingMoveX;
            mPendingMoveX = Float.NaN;
            moveViewToX(x);
        }
    }

    // ---- viewport ----

    /** Zooms in along x so that at most maxXRange x units are visible at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        if (maxXRange > 0f && mXAxis.mAxisRange > 0f) {
            mViewPortHandler.setMinimumScaleX(mXAxis.mAxisRange / maxXRange);
        }
    }

    /** Scrolls so that xValue sits at the left edge of the content (as far as the data allows). */
    public void moveViewToX(float xValue) {
        if (!mViewPortHandler.hasChartDimens()) {
            mPendingMoveX = xValue;
            return;
        }
        // The move is applied at once here, while the library posts it as a job that runs later on
        // the view's message queue.
        float[] pts = {xValue, 0f};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        Matrix save = new Matrix(mViewPortHandler.r());
        save.postTranslate(mViewPortHandler.contentLeft() - pts[0], 0f);
        mViewPortHandler.refresh(save, this, true);
    }

    /** The x value at the left edge of the content, never below the chart's x minimum. */
    public float getLowestVisibleX() {
        if (!mViewPortHandler.hasChartDimens() || mViewPortHandler.isFullyScrolledLeft()) {
            return getXChartMin();
        }
        float[] pts = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return Math.max(getXChartMin(), pts[0]);
    }

    /** The x value at the right edge of the content, never above the chart's x maximum. */
    public float getHighestVisibleX() {
        if (!mViewPortHandler.hasChartDimens() || mViewPortHandler.isFullyScrolledRight()) {
            return getXChartMax();
        }
        float[] pts = {mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return Math.min(getXChartMax(), pts[0]);
    }

    @Override
    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    @Override
    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    // ---- touch and selection ----

    /** Stops touch tracking in progress (a running fling). */
    public void resetTracking() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).stopDeceleration();
        }
    }

    /** Replaces the chart's own touch listener; touches reach it through onTouchEvent. */
    public void setOnTouchListener(ChartTouchListener listener) {
        mChartTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) {
            return false;
        }
        return mChartTouchListener.onTouch(this, event);
    }

    @Override
    public void computeScroll() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /** The entry nearest (in pixels) to the touch point, over all visible data sets, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !mViewPortHandler.hasChartDimens()) {
            return null;
        }
        float[] value = {x, y};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(value);
        // Unlike the library, there is no maximum highlight distance: with data present, a touch
        // anywhere selects the entry nearest in pixels, however far away it is.
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        List<ILineDataSet> sets = mData.i();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            int index = set.isVisible() ? set.getEntryIndex(value[0], ILineDataSet.ROUND_CLOSEST) : -1;
            if (index < 0) {
                continue;
            }
            Entry e = set.getEntryForIndex(index);
            float[] px = {e.getX(), e.getY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(px);
            double distance = Math.hypot(px[0] - x, px[1] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    /** Selects h (null clears the selection); callListener reports it to the value-selected listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        mHighlighted = e == null ? null : h;
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    public Highlight getHighlighted() {
        return mHighlighted;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationFrictionCoef > 0f;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    // ---- components and style ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** width in dp */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.a(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    /** Offsets in dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.a(offset);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.a(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.a(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.a(offset);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        if (!mViewPortHandler.hasChartDimens()) {
            return;
        }
        drawGridBackground(canvas);
        if (mXAxis.isDrawGridLinesBehindDataEnabled()) {
            drawGrid(canvas);
        }
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.l());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(save);
        if (!mXAxis.isDrawGridLinesBehindDataEnabled()) {
            drawGrid(canvas);
        }
        mRenderer.drawValues(canvas);
        drawAxisLabels(canvas);
        // Nothing here draws the description, while the library draws its text in the lower right
        // corner when it is enabled, which is the default.
        drawLegend(canvas);
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.l(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            c.drawRect(mViewPortHandler.l(), mBorderPaint);
        }
    }

    private void styleGrid(AxisBase axis) {
        mGridPaint.setColor(axis.getGridColor());
        // Grid lines are always 0.5 dp wide here, while the library takes the width from the axis,
        // 1 dp by default.
        mGridPaint.setStrokeWidth(Utils.a(0.5f));
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    /** Grid lines of the x axis (at the labels of the visible range) and of both y axes. */
    private void drawGrid(Canvas c) {
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop(), bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled()) {
            mXAxis.computeEntries(getLowestVisibleX(), getHighestVisibleX());
            if (mXAxis.isDrawGridLinesEnabled()) {
                styleGrid(mXAxis);
                for (int i = 0; i < mXAxis.mEntryCount; i++) {
                    float[] pts = {mXAxis.mEntries[i], 0f};
                    mLeftAxisTransformer.pointValuesToPixel(pts);
                    c.drawLine(pts[0], top, pts[0], bottom, mGridPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            axis.computeEntries(axis.mAxisMinimum, axis.mAxisMaximum);
            if (axis.isDrawGridLinesEnabled()) {
                styleGrid(axis);
                for (int i = 0; i < axis.mEntryCount; i++) {
                    float[] pts = {0f, axis.mEntries[i]};
                    getTransformer(axis.getAxisDependency()).pointValuesToPixel(pts);
                    c.drawLine(left, pts[1], right, pts[1], mGridPaint);
                }
            }
        }
    }

    private void drawAxisLabels(Canvas c) {
        Paint p = mAxisLabelPaint;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            p.setTextSize(mXAxis.getTextSize());
            p.setColor(mXAxis.getTextColor());
            p.setTextAlign(Paint.Align.CENTER);
            float h = Utils.calcTextHeight(p, "Q");
            // Only TOP puts the labels above the content, and every other position, BOTH_SIDED and
            // the inside positions included, draws one row below it, while the library draws
            // BOTH_SIDED labels on both sides and inside labels within the content.
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float y = top ? mViewPortHandler.contentTop() - mXAxis.getYOffset()
                    : mViewPortHandler.contentBottom() + mXAxis.getYOffset() + h;
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float[] pts = {mXAxis.mEntries[i], 0f};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                c.drawText(mXAxis.getFormattedLabel(i), pts[0], y, p);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setPathEffect(null);
            mGridPaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop()
                    : mViewPortHandler.contentBottom();
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            float x = leftSide ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            if (axis.isDrawAxisLineEnabled()) {
                mGridPaint.setPathEffect(null);
                mGridPaint.setColor(axis.getAxisLineColor());
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
            if (!axis.isDrawLabelsEnabled()) {
                continue;
            }
            p.setTextSize(axis.getTextSize());
            p.setColor(axis.getTextColor());
            // Y labels always sit outside the content, right-aligned on the left and left-aligned
            // on the right, while the library can also place them inside the chart.
            p.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float half = Utils.calcTextHeight(p, "A") / 2f;
            for (int i = 0; i < axis.mEntryCount; i++) {
                float[] pts = {0f, axis.mEntries[i]};
                getTransformer(axis.getAxisDependency()).pointValuesToPixel(pts);
                c.drawText(axis.getFormattedLabel(i), leftSide ? x - axis.getXOffset() : x + axis.getXOffset(),
                        pts[1] + half, p);
            }
        }
    }

    /** One row of forms and data set labels, left-aligned above or below the content. */
    private void drawLegend(Canvas c) {
        if (!mLegend.isEnabled() || mLegend.getForm() == Legend.LegendForm.NONE) {
            return;
        }
        Paint p = mAxisLabelPaint;
        float lineHeight = legendLineHeight();
        p.setTextAlign(Paint.Align.LEFT);
        float formSize = mLegend.getFormSize();
        float top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM
                ? getHeight() - mLegend.getYOffset() - lineHeight : mLegend.getYOffset();
        float centerY = top + lineHeight / 2f;
        // Entries always start at the content's left edge and stay on one line, while the library
        // follows the legend's horizontal alignment and can wrap entries onto more lines.
        float x = mViewPortHandler.contentLeft();
        for (ILineDataSet set : mData.i()) {
            p.setColor(set.getColor());
            p.setStyle(Paint.Style.FILL);
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                c.drawCircle(x + formSize / 2f, centerY, formSize / 2f, p);
            } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                c.drawRect(x, centerY - Utils.a(1f), x + formSize, centerY + Utils.a(1f), p);
            } else if (mLegend.getForm() != Legend.LegendForm.EMPTY) {
                c.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, p);
            }
            x += formSize + mLegend.getFormToTextSpace();
            String label = set.getLabel() != null ? set.getLabel() : "";
            p.setColor(mLegend.getTextColor());
            c.drawText(label, x, centerY + Utils.calcTextHeight(p, "A") / 2f, p);
            x += p.measureText(label) + mLegend.getXEntrySpace();
        }
    }
}
