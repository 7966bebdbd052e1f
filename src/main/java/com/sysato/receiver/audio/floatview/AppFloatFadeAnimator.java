/*
 * Provides the enter and exit fades for the float window by animating the window's alpha through
 * its WindowManager.LayoutParams. Method a fades in from 0 to 1 and method b fades out from 1 to
 * 0. Each takes 300 ms, and at the halfway point both are at 0.5.
 */
package com.sysato.receiver.audio.floatview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppFloatFadeAnimator implements OnAppFloatAnimator {

    @Override
    @Nullable
    public Animator a(@NotNull View view, @NotNull WindowManager.LayoutParams layoutParams, @NotNull WindowManager windowManager, @NotNull SidePattern sidePattern) {
        // The animator only produces numbers, and the listener below turns each value into a
        // window alpha.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(300L);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing alpha into the shared params is not enough on its own; updateViewLayout
                // must re-apply them on every frame or the window never visibly changes.
                layoutParams.alpha = (float) animation.getAnimatedValue();
                windowManager.updateViewLayout(view, layoutParams);
            }
        });
        return anim;
    }

    @Override
    @Nullable
    public Animator b(@NotNull View view, @NotNull WindowManager.LayoutParams layoutParams, @NotNull WindowManager windowManager, @NotNull SidePattern sidePattern) {
        // Mirror of a with the range reversed, so the window ends fully transparent.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
        anim.setDuration(300L);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.alpha = (float) animation.getAnimatedValue();
                windowManager.updateViewLayout(view, layoutParams);
            }
        });
        return anim;
    }
}
