/*
 * Subclass that does the inflation and view binding declared on HuShenShareIndexMainView. Each
 * constructor registers the tile with its own OnViewChangedNotifier. The first onFinishInflate
 * inflates share_index_main_view into the tile and fires that notifier, whose callback
 * onViewChanged fills shareIndex, price and change by id. Code should obtain tiles from build,
 * which calls onFinishInflate itself because a view created with new does not get that call from a
 * layout inflater.
 */
package com.sysato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HuShenShareIndexMainView_ extends HuShenShareIndexMainView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so later calls skip inflating and binding and only reach
     * the parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public HuShenShareIndexMainView_(Context context) {
        super(context);
        init_();
    }

    public HuShenShareIndexMainView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HuShenShareIndexMainView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HuShenShareIndexMainView build(Context context) {
        HuShenShareIndexMainView_ instance = new HuShenShareIndexMainView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static HuShenShareIndexMainView build(Context context, AttributeSet attrs) {
        HuShenShareIndexMainView_ instance = new HuShenShareIndexMainView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HuShenShareIndexMainView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HuShenShareIndexMainView_ instance = new HuShenShareIndexMainView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.share_index_main_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets whichever notifier is current, so this tile's notifier is made
        // current for the call and the previous one is then restored, leaving other registrations
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shareIndex = hasViews.internalFindViewById(R.id.shareIndex);
        price = hasViews.internalFindViewById(R.id.price);
        change = hasViews.internalFindViewById(R.id.change);
    }
}
