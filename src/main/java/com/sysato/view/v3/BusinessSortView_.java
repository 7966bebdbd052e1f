/*
 * Performs the layout inflation and view binding that BusinessSortView's annotations require. Each
 * constructor registers the instance with its own notifier. onFinishInflate inflates the layout
 * into this view once and then notifies, which runs onViewChanged to look up the child views and
 * call initViews. The build methods construct an instance and trigger inflation directly, for
 * creation from code.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BusinessSortView_
        extends BusinessSortView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * onFinishInflate runs from build and again when the framework finishes inflating from XML.
     * This flag stops the layout from being added twice.
     */
    private boolean alreadyInflated_ = false;

    public BusinessSortView_(Context context) {
        super(context);
        init_();
    }

    public BusinessSortView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BusinessSortView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static BusinessSortView build(Context context) {
        BusinessSortView_ instance = new BusinessSortView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.business_sort_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped for this instance's notifier only while registering, then
        // restored, so the registration goes to the right notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static BusinessSortView build(Context context, AttributeSet attrs) {
        BusinessSortView_ instance = new BusinessSortView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BusinessSortView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BusinessSortView_ instance = new BusinessSortView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        zxgTabView = (ZXGTabView) hasViews.internalFindViewById(R.id.zxgTabView);
        listView = (StockListView) hasViews.internalFindViewById(R.id.listView);
        // Runs only after both fields are assigned, since initViews uses both of them.
        initViews();
    }
}
