/*
 * Concrete subclass that inflates share_index_title_view into the view and binds the shareIndex,
 * price and change fields through an OnViewChangedNotifier of its own. Each constructor registers
 * the instance as a listener on that notifier. onFinishInflate, called by the layout inflater or
 * by a build factory, inflates once and then notifies, and that notification runs onViewChanged to
 * look up the child views. Until then the fields are null, so setData must not be called before
 * inflation.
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

public final class HuShenShareIndexTitleView_
    extends HuShenShareIndexTitleView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice: build calls onFinishInflate directly, and an
     * inflater may call it again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Belongs to this instance, so notifyViewChanged reaches only the listeners registered during
     * this view's construction.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HuShenShareIndexTitleView_(Context context) {
        super(context);
        init_();
    }

    public HuShenShareIndexTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HuShenShareIndexTitleView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Factory for views created in code. It calls onFinishInflate itself because no XML inflater
     * will.
     */
    public static HuShenShareIndexTitleView build(Context context) {
        HuShenShareIndexTitleView_ instance = new HuShenShareIndexTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds, and the superclass callback still runs every
        // time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.share_index_title_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this view's notifier the current one just long enough for the static register call to
     * attach this listener to it. The previous notifier is then put back, so whatever was current
     * before construction is current again.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets the notifier look up child views through this view's own findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static HuShenShareIndexTitleView build(Context context, AttributeSet attrs) {
        HuShenShareIndexTitleView_ instance = new HuShenShareIndexTitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HuShenShareIndexTitleView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HuShenShareIndexTitleView_ instance = new HuShenShareIndexTitleView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs after inflation and fills each field by its layout id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        shareIndex = ((TextView) hasViews.internalFindViewById(R.id.shareIndex));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        change = ((TextView) hasViews.internalFindViewById(R.id.change));
    }
}
