// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): enter (a) and exit (b) animations of an app-wide float window.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.SidePattern;

public interface OnAppFloatAnimator {
    Animator a(View view, WindowManager.LayoutParams params, WindowManager windowManager, SidePattern sidePattern);

    Animator b(View view, WindowManager.LayoutParams params, WindowManager windowManager, SidePattern sidePattern);
}
