// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): enter (a) and exit (b) animations of an in-activity float.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.lzf.easyfloat.enums.SidePattern;

public interface OnFloatAnimator {
    Animator a(View view, ViewGroup parentView, SidePattern sidePattern);

    Animator b(View view, ViewGroup parentView, SidePattern sidePattern);
}
