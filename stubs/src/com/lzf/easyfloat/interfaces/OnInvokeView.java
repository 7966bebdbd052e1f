// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): receives the float's view once it is inflated.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void a(View view);
}
