/*
 * Subclass that applies TitleBar's annotations. On the first onFinishInflate it inflates
 * view_titlebar into itself and binds the title, left, right, right-point and line views by id. It
 * routes clicks on the left and right views to TitleBar's methods of the same names, then calls
 * initView. Registration happens in the constructors through a private notifier, and the notifier
 * fires after inflation, so onViewChanged sees the inflated children. Views created in code should
 * come from the build methods, which finish inflation before returning.
 */
package com.sysato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sysato.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleBar_
    extends TitleBar
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so later onFinishInflate calls, such as the framework's after build,
     * skip the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TitleBar_(Context context) {
        super(context);
        init_();
    }

    public TitleBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TitleBar_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TitleBar build(Context context) {
        TitleBar_ instance = new TitleBar_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflation and binding run before super.onFinishInflate is called.
     */
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_titlebar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup used by onViewChanged. The cast is unchecked, so a field of the wrong type fails with
     * ClassCastException at assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static TitleBar build(Context context, AttributeSet attrs) {
        TitleBar_ instance = new TitleBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TitleBar build(Context context, AttributeSet attrs, int defStyle) {
        TitleBar_ instance = new TitleBar_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        view_titlebar_title = hasViews.internalFindViewById(R.id.view_titlebar_title);
        view_titleBar_left = hasViews.internalFindViewById(R.id.view_titleBar_left);
        view_titleBar_right = hasViews.internalFindViewById(R.id.view_titleBar_right);
        view_titleBar_right_point = hasViews.internalFindViewById(R.id.view_titleBar_right_point);
        view_titleBar_line = hasViews.internalFindViewById(R.id.view_titleBar_line);
        // A listener is attached only when the layout contains the view; otherwise the field stays
        // null and that side has no click handling.
        if (view_titleBar_left!= null) {
            view_titleBar_left.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TitleBar_.this.view_titleBar_left();
                }
            }
            );
        }
        if (view_titleBar_right!= null) {
            view_titleBar_right.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TitleBar_.this.view_titleBar_right();
                }
            }
            );
        }
        // Called last, so initView can use every bound field.
        initView();
    }

}
