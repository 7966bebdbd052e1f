/*
 * Concrete subclass that inflates item_main_type_four into the view and binds ivPicture, the share
 * and collect icons, the title and the type line by id. Each constructor registers this instance
 * with its own OnViewChangedNotifier. onFinishInflate, called during XML inflation or by a build
 * factory, inflates on the first call and then fires the notifier, which runs onViewChanged. Every
 * bound field is null until then, so setData on the parent must come after inflation.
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

public final class MainTabTypeFour_ extends MainTabTypeFour
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once, even though build and an inflater may both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private to this instance, so the bind callback is delivered only to this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainTabTypeFour_(Context context) {
        super(context);
        init_();
    }

    public MainTabTypeFour_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainTabTypeFour_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For views made in code: inflation is finished here because no XML inflater will trigger it.
     */
    public static MainTabTypeFour build(Context context) {
        MainTabTypeFour_ instance = new MainTabTypeFour_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates and binds, and each call still reaches the superclass hook.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_main_type_four, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The listener is registered through a static method that uses the current notifier, so this
     * view's notifier is made current for that call and the previous one is restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The notifier finds each child view through this view's findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static MainTabTypeFour build(Context context, AttributeSet attrs) {
        MainTabTypeFour_ instance = new MainTabTypeFour_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MainTabTypeFour build(Context context, AttributeSet attrs, int defStyleAttr) {
        MainTabTypeFour_ instance = new MainTabTypeFour_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Looks up all five child views by layout id once the layout has been inflated.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ivPicture = ((RoundImageView) hasViews.internalFindViewById(R.id.ivPicture));
        img_share = ((ImageView) hasViews.internalFindViewById(R.id.img_share));
        img_collect = ((ImageView) hasViews.internalFindViewById(R.id.img_collect));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvType = ((TextView) hasViews.internalFindViewById(R.id.tvType));
    }
}
