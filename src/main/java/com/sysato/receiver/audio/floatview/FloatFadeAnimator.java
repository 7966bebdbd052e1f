package com.sysato.receiver.audio.floatview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;

/**
 * Fades an in-activity float view in and out over 300 ms, the counterpart of AppFloatFadeAnimator
 * for app-level floats.
 */
public class FloatFadeAnimator implements OnFloatAnimator {

    @Override
    public Animator a(View view, ViewGroup parentView, SidePattern sidePattern) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300L);
    }

    @Override
    public Animator b(View view, ViewGroup parentView, SidePattern sidePattern) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300L);
    }
}
