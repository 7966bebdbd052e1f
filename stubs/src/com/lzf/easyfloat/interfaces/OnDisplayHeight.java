// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): gives the usable display height for placing the float.
package com.lzf.easyfloat.interfaces;

import android.content.Context;

public interface OnDisplayHeight {
    int a(Context context);
}
