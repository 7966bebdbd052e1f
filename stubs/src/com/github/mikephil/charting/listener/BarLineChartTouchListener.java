// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): drags the chart along x through its
// touch matrix, keeps flinging (deceleration) after the finger lifts, reports taps and gestures.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.Utils;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase> {
    protected Matrix mMatrix;
    protected Matrix mSavedMatrix = new Matrix();
    protected float mTouchStartX;
    protected float mTouchStartY;
    /** Pixels a finger must move before a drag starts. */
    protected float mDragTriggerDist;
    protected VelocityTracker mVelocityTracker;
    protected long mDecelerationLastTime;
    /** Current fling speed along x in pixels per second; 0 when not flinging. */
    protected float mDecelerationVelocityX;

    /** touchMatrix: the chart's ViewPortHandler touch matrix; dragTriggerDistance in dp. */
    public BarLineChartTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.a(dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        if (mTouchMode == NONE) {
            mGestureDetector.onTouchEvent(event);
        }
        if (!mChart.isDragEnabled()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                stopDeceleration();
                mSavedMatrix.set(mMatrix);
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    mChart.disableScroll();
                    performDrag(event, event.getX() - mTouchStartX, event.getY() - mTouchStartY);
                } else if (mTouchMode == NONE && Math.hypot(event.getX() - mTouchStartX,
                        event.getY() - mTouchStartY) > mDragTriggerDist) {
                    mLastGesture = ChartGesture.DRAG;
                    mTouchMode = DRAG;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == DRAG && mChart.isDragDecelerationEnabled()) {
                    ViewConfiguration config = ViewConfiguration.get(v.getContext());
                    mVelocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
                    float velocityX = mVelocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > config.getScaledMinimumFlingVelocity()) {
                        mDecelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                        mDecelerationVelocityX = velocityX;
                        mChart.postInvalidateOnAnimation();
                    }
                }
                mTouchMode = NONE;
                mChart.enableScroll();
                recycleVelocityTracker();
                endAction(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                mChart.enableScroll();
                recycleVelocityTracker();
                endAction(event);
                break;
            // Second-finger events land here and are ignored, so this stub has no pinch zoom,
            // unlike MPAndroidChart, which starts zooming on ACTION_POINTER_DOWN and scales on the
            // following moves.
            default:
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Moves the saved matrix by dX (y is not scrolled) and reports the translation. */
    protected void performDrag(MotionEvent event, float dX, float dY) {
        mLastGesture = ChartGesture.DRAG;
        mMatrix.set(mSavedMatrix);
        // MPAndroidChart passes dY to postTranslate as well, so its drags can also move the chart
        // vertically.
        mMatrix.postTranslate(dX, 0f);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartTranslate(event, dX, dY);
        }
    }

    /** Stops a running fling. */
    public void stopDeceleration() {
        mDecelerationVelocityX = 0f;
    }

    /** Called by the chart while drawing: advances a running fling by one frame. */
    public void computeScroll() {
        if (mDecelerationVelocityX == 0f) {
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        mDecelerationVelocityX *= mChart.getDragDecelerationFrictionCoef();
        float timeInterval = (now - mDecelerationLastTime) / 1000f;
        mSavedMatrix.set(mMatrix);
        // The event passed here is null, whereas MPAndroidChart builds a MotionEvent for each
        // fling step, so its onChartTranslate never gets null.
        performDrag(null, mDecelerationVelocityX * timeInterval, 0f);
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
        mDecelerationLastTime = now;
        if (Math.abs(mDecelerationVelocityX) >= 0.01f) {
            mChart.postInvalidateOnAnimation();
        } else {
            stopDeceleration();
            mChart.postInvalidate();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        if (!mChart.isHighlightPerTapEnabled()) {
            return false;
        }
        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        // MPAndroidChart also zooms in around the tapped point here when double-tap zoom is
        // enabled, while this stub only reports the gesture.
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
