/*
 * Subclass that applies StockListView's AndroidAnnotations bindings. It inflates
 * business_sort_view into itself, looks up zxgTabView and listView by id, then calls initViews.
 * Each constructor registers the instance with its own notifier, and the first onFinishInflate
 * fires that notifier, so views are bound only after inflation. The build factories call
 * onFinishInflate directly, so a view created in code is ready when they return.
 */
package com.sysato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StockListView_
    extends StockListView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation, so a second onFinishInflate (from build, then from the framework) does not
     * add the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StockListView_(Context context) {
        super(context);
        init_();
    }

    public StockListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StockListView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static StockListView build(Context context) {
        StockListView_ instance = new StockListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.business_sort_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register itself, then restores the
        // previous notifier so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static StockListView build(Context context, AttributeSet attrs) {
        StockListView_ instance = new StockListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StockListView build(Context context, AttributeSet attrs, int defStyleAttr) {
        StockListView_ instance = new StockListView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The fields must be assigned before initViews, which uses both views.
     */
    public void onViewChanged(HasViews hasViews) {
        zxgTabView = hasViews.internalFindViewById(R.id.zxgTabView);
        listView = hasViews.internalFindViewById(R.id.listView);
        initViews();
    }

}
