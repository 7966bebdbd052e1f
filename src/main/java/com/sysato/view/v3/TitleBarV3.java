/*
 * Extends TitleBar with its layout generated from view_titlebar through AndroidAnnotations'
 * @EViewGroup, and adds setters that let a screen change the inherited view_titlebar_title text
 * and colour from code; the constructors only pass through to TitleBar.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;

import com.sysato.R;
import com.sysato.view.TitleBar;

import org.androidannotations.annotations.EViewGroup;

/**
 * TitleBar whose title and title colour the screen sets in code.
 */
@EViewGroup(R.layout.view_titlebar)
public class TitleBarV3 extends TitleBar {

    public TitleBarV3(Context context) {
        super(context);
    }

    public TitleBarV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showTitle(String title) {
        view_titlebar_title.setText(title);
    }

    public void setTitleTextColor(int color) {
        view_titlebar_title.setTextColor(color);
    }
}
