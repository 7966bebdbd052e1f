/*
 * Concrete subclass that inflates share_index_view into the view and then binds the shareIndex,
 * price and change fields by id. Each constructor registers the instance with a notifier private
 * to it. onFinishInflate, reached from XML inflation or from a build factory, inflates on the
 * first call only and then fires that notifier, which invokes onViewChanged. setData on the parent
 * class needs those fields, so it is usable only after this step.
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

public final class HuShenShareIndexView_ extends HuShenShareIndexView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a later onFinishInflate call does not add the layout's
     * children a second time.
     */
    private boolean alreadyInflated_ = false;

    /**
     * A per-instance notifier, so the binding callback fires only for this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HuShenShareIndexView_(Context context) {
        super(context);
        init_();
    }

    public HuShenShareIndexView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HuShenShareIndexView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Builds a view in code and runs onFinishInflate at once, since no layout inflater will call
     * it.
     */
    public static HuShenShareIndexView build(Context context) {
        HuShenShareIndexView_ instance = new HuShenShareIndexView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first pass inflates and binds, and the superclass callback runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.share_index_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier, registers this view as its listener through the static call,
     * and puts the earlier notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Child lookups by the notifier go through this view's findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static HuShenShareIndexView build(Context context, AttributeSet attrs) {
        HuShenShareIndexView_ instance = new HuShenShareIndexView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HuShenShareIndexView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HuShenShareIndexView_ instance = new HuShenShareIndexView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Assigns the three text views by layout id once the layout is in place.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        shareIndex = ((TextView) hasViews.internalFindViewById(R.id.shareIndex));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        change = ((TextView) hasViews.internalFindViewById(R.id.change));
    }
}
