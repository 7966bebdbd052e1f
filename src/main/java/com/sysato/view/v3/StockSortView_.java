/*
 * Concrete subclass of StockSortView that inflates stock_sort_view into itself, binds listView and
 * zxgTabView by id and then calls initViews. It uses the same once-only inflate and notifier
 * hand-off as the position view subclass.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StockSortView_ extends StockSortView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflate so the layout is not added a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StockSortView_(Context context) {
        super(context);
        init_();
    }

    public StockSortView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StockSortView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static StockSortView build(Context context) {
        StockSortView_ instance = new StockSortView_(context);
        // Code-built views get no inflater callback, so build triggers inflation and binding
        // itself.
        instance.onFinishInflate();
        return instance;
    }

    public static StockSortView build(Context context, AttributeSet attrs) {
        StockSortView_ instance = new StockSortView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StockSortView build(Context context, AttributeSet attrs, int defStyle) {
        StockSortView_ instance = new StockSortView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.stock_sort_view, this);
            // Firing the notifier calls onViewChanged on this view, the listener registered in
            // init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this view's own one just long enough to register,
        // then restored.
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
        zxgTabView = (ZXGTabView) hasViews.internalFindViewById(R.id.zxgTabView);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        // Both fields must be set first: initViews adds the footer to listView and wires
        // zxgTabView.
        initViews();
    }

}
