package com.sysato.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Title bar from view_titlebar: a back button on the left that closes the hosting activity, a
 * centred title taken from android:text, and a right button with a red-dot badge.
 */
@EViewGroup(R.layout.view_titlebar)
public class TitleBar extends RelativeLayout {

    @ViewById
    protected TextView view_titlebar_title;
    @ViewById
    protected View view_titleBar_left;
    @ViewById
    protected TextView view_titleBar_right;
    @ViewById
    protected View view_titleBar_right_point;
    @ViewById
    protected View view_titleBar_line;

    private CharSequence title;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title = a.getText(0);
        a.recycle();
    }

    @AfterViews
    protected void initView() {
        if (view_titlebar_title != null && title != null) {
            view_titlebar_title.setText(title);
        }
        if (view_titleBar_right_point != null) {
            view_titleBar_right_point.setVisibility(GONE);
        }
    }

    @Click
    protected void view_titleBar_left() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Tapping the right button clears its red dot and passes the tap on to the bar's own click
     * listener, if the screen set one.
     */
    @Click
    protected void view_titleBar_right() {
        if (view_titleBar_right_point != null) {
            view_titleBar_right_point.setVisibility(GONE);
        }
        if (hasOnClickListeners()) {
            performClick();
        }
    }
}
