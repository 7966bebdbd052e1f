/*
 * Subclass that inflates item_pay_details into the price row and assigns the parent's @ViewById
 * fields. Constructors register the row on a per-instance OnViewChangedNotifier. The first
 * onFinishInflate inflates the layout and notifies that notifier, and onViewChanged then looks up
 * order_sec, order_price_save_sec and ivQuarterDot. The build factories call onFinishInflate
 * directly, because a row made with new gets no such call from an inflater, so rows made in code
 * should come from build.
 */
package com.sysato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ColumnPayItemView_ extends ColumnPayItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Makes inflation and binding run once, however many times onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;

    public ColumnPayItemView_(Context context) {
        super(context);
        init_();
    }

    public ColumnPayItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ColumnPayItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ColumnPayItemView build(Context context) {
        ColumnPayItemView_ instance = new ColumnPayItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ColumnPayItemView build(Context context, AttributeSet attrs) {
        ColumnPayItemView_ instance = new ColumnPayItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ColumnPayItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ColumnPayItemView_ instance = new ColumnPayItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_pay_details, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current at the time, so the row's own
        // notifier is swapped in and the earlier one put back, which keeps the registrations of
        // other views separate.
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
        order_sec = hasViews.internalFindViewById(R.id.order_sec);
        order_price_save_sec = hasViews.internalFindViewById(R.id.order_price_save_sec);
        ivQuarterDot = hasViews.internalFindViewById(R.id.ivQuarterDot);
    }
}
