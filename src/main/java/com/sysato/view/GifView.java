/*
 * Plain View subclass that adds nothing beyond the context-only constructor.
 */
package com.sysato.view;

import android.content.Context;
import android.view.View;

public class GifView extends View {

    public GifView(Context context) {
        super(context);
    }
}
