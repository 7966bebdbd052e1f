// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): the float window's life-cycle and touch callbacks.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {
    /** Created (isCreated true) or not, with its tag and view. */
    void a(boolean isCreated, String tag, View view);

    /** Dismissed. */
    void a();

    /** Touched. */
    void a(View view, MotionEvent event);

    /** Drag ended. */
    void c(View view);

    /** Hidden. */
    void b(View view);

    /** Shown again. */
    void a(View view);

    /** Dragged. */
    void b(View view, MotionEvent event);
}
