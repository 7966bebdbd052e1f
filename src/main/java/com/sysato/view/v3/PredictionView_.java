/*
 * Subclass of PredictionView that inflates R.layout.prediction_view into itself, looks up the four
 * annotated views by id and then calls initView. Each constructor registers the instance with its
 * own notifier. onFinishInflate inflates once and fires that notifier, which calls onViewChanged.
 * Code that creates the view directly should use a build method, because build calls
 * onFinishInflate itself.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PredictionView_ extends PredictionView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PredictionView_(Context context) {
        super(context);
        init_();
    }

    public PredictionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PredictionView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PredictionView build(Context context) {
        PredictionView_ instance = new PredictionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static registration targets whichever notifier is current, so this view's notifier
        // is swapped in, the view is registered on it, and the previous notifier is restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as root adds the layout's views as children before the
            // listener looks them up.
            inflate(getContext(), R.layout.prediction_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static PredictionView build(Context context, AttributeSet attrs) {
        PredictionView_ instance = new PredictionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type only fails at the caller's assignment.
        return (T) findViewById(id);
    }

    public static PredictionView build(Context context, AttributeSet attrs, int defStyle) {
        PredictionView_ instance = new PredictionView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        epsExpect = (TextView) hasViews.internalFindViewById(R.id.epsExpect);
        expParent = (RelativeLayout) hasViews.internalFindViewById(R.id.expParent);
        expContent = (LinearLayout) hasViews.internalFindViewById(R.id.expContent);
        expEmpty = (TextView) hasViews.internalFindViewById(R.id.expEmpty);

        // Runs after all four fields are bound, because initView writes to epsExpect.
        initView();
    }

}
