/*
 * Concrete subclass of StockPositionView that inflates stock_position_view into itself, binds the
 * five annotated fields by id and then runs initViews. Each constructor registers this view with
 * its own notifier. onFinishInflate is reached through the layout inflater or the static build
 * factories; it inflates once and fires that notifier, which lands in onViewChanged.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StockPositionView_ extends StockPositionView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StockPositionView_(Context context) {
        super(context);
        init_();
    }

    public StockPositionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StockPositionView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static StockPositionView build(Context context) {
        StockPositionView_ instance = new StockPositionView_(context);
        // A view created in code never gets onFinishInflate from an inflater, so build calls it to
        // inflate and bind before returning.
        instance.onFinishInflate();
        return instance;
    }

    public static StockPositionView build(Context context, AttributeSet attrs) {
        StockPositionView_ instance = new StockPositionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StockPositionView build(Context context, AttributeSet attrs, int defStyle) {
        StockPositionView_ instance = new StockPositionView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.stock_position_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's notifier is swapped
        // in only for the call and the previous one is put back. This leaves any enclosing
        // notifier untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        marketPositionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.marketPositionContainer);
        marketPositionIndicator = (TabIndicatorViewV2) hasViews.internalFindViewById(R.id.marketPositionIndicator);
        marketPositionChart = (CombinedView) hasViews.internalFindViewById(R.id.marketPositionChart);
        marketPositionEmpty = (TextView) hasViews.internalFindViewById(R.id.marketPositionEmpty);
        marketPositionComment = (TextView) hasViews.internalFindViewById(R.id.marketPositionComment);
        // Runs last because initViews dereferences the indicator and chart fields set just above.
        initViews();
    }

}
