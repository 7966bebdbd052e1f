/*
 * Concrete subclass that inflates item_recommend_course into the view and binds img_ads_first by
 * id. Each constructor registers the view with an OnViewChangedNotifier kept per instance.
 * onFinishInflate, called by XML inflation or by one of the build factories, inflates only once
 * and then fires the notifier, and that leads to onViewChanged. setData loads into img_ads_first,
 * so it has to run after this binding.
 */
package com.sysato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainRecommendItemView_ extends MainRecommendItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Records the first inflation, so a repeated onFinishInflate cannot inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * A notifier of this instance's own, so only this view's listener is told when its layout is
     * ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainRecommendItemView_(Context context) {
        super(context);
        init_();
    }

    public MainRecommendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainRecommendItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A code path that creates the view and completes inflation at once, since no XML inflater
     * takes part.
     */
    public static MainRecommendItemView build(Context context) {
        MainRecommendItemView_ instance = new MainRecommendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflating and binding happen once, and the superclass hook is still called each time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_recommend_course, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The static register call attaches the listener to whichever notifier is current, so this
     * view's notifier is made current for that call and the previous one is restored straight
     * after.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Exposes findViewById to the notifier for the binding lookups.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static MainRecommendItemView build(Context context, AttributeSet attrs) {
        MainRecommendItemView_ instance = new MainRecommendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MainRecommendItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MainRecommendItemView_ instance = new MainRecommendItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called after inflation and fills img_ads_first by its layout id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        img_ads_first = ((RoundImageView) hasViews.internalFindViewById(R.id.img_ads_first));
    }
}
