package com.sysato.view.chaui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat avatar view: a round-cropped image, as de.hdodenhof's CircleImageView draws it.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
