/*
 * Subclass that applies itemMainTabEightView's annotations. Each constructor registers the view
 * with a private notifier. The first onFinishInflate inflates item_main_type_eight_child_view into
 * it and fires that notifier, which binds tvTitle and ivPicture. Unlike the other bound views
 * here, there is no after-views method, so binding is all onViewChanged does. Use a build method
 * when creating the tile in code, as it runs inflation before returning.
 */
package com.sysato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class itemMainTabEightView_
    extends itemMainTabEightView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public itemMainTabEightView_(Context context) {
        super(context);
        init_();
    }

    public itemMainTabEightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public itemMainTabEightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static itemMainTabEightView build(Context context) {
        itemMainTabEightView_ instance = new itemMainTabEightView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_main_type_eight_child_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers only with this view's own notifier; the global one is restored immediately after.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static itemMainTabEightView build(Context context, AttributeSet attrs) {
        itemMainTabEightView_ instance = new itemMainTabEightView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static itemMainTabEightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        itemMainTabEightView_ instance = new itemMainTabEightView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Both ids must exist in the layout, since setData uses these fields without checks.
     */
    public void onViewChanged(HasViews hasViews) {
        tvTitle = hasViews.internalFindViewById(R.id.tvTitle);
        ivPicture = hasViews.internalFindViewById(R.id.ivPicture);
    }

}
