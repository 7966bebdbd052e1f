/*
 * Runs one-shot shake animations on a view through ObjectAnimator, either rotation alone or
 * rotation combined with a scale pulse, all driven by keyframes placed at fractions of the given
 * duration.
 */
package com.sysato.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * android动画
 */

public class AnimUtils {
    private static AnimUtils INSTANCE;

    /**
     * Each constructor call also replaces the shared instance, so getInstance returns the most
     * recently constructed object or lazily creates one.
     */
    public AnimUtils() {
        INSTANCE = this;
    }

    public static AnimUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AnimUtils();
        }
        return INSTANCE;
    }

    /**
     * 使用属性动画实现摇一摇效果
     *
     * @param scaleSmall 缩小倍数（1-0之间）
     * @param scaleLarge 放大倍数（大于1即为放大）
     *
     * @param largeDegrees 晃动幅度
     *
     * @param duration 动画时长（一次摇动）
     */
    public void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge,
                                         float largeDegrees, long duration) {
        // A null view makes the call a no-op and no animator is created.
        if (view == null) {
            return;
        }

        // 先变小后变大
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        // Scale is full size at 0, scaleSmall at a quarter, scaleLarge held from half to three
        // quarters, and back to 1 at the end; with 1000 ms, 0.8 and 1.2 the view shrinks to 80% by
        // 250 ms, grows to 120% by 500 ms, holds until 750 ms and returns to normal at 1000 ms,
        // uniformly on both axes.
        Keyframe kf1 = Keyframe.ofFloat(0.25f, scaleSmall);
        Keyframe kf2 = Keyframe.ofFloat(0.5f, scaleLarge);
        Keyframe kf3 = Keyframe.ofFloat(0.75f, scaleLarge);
        Keyframe kf4 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kf0, kf1, kf2, kf3, kf4);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kf1, kf2, kf3, kf4);

        // 先逆时针旋转后顺时针旋转
        Keyframe rotate0 = Keyframe.ofFloat(0f, 0f);
        // Rotation flips sign every tenth of the duration, nine swings starting counterclockwise
        // and ending at 0 so the view comes to rest upright; largeDegrees 5 over 1000 ms gives -5°
        // at 100 ms, +5° at 200 ms and so on.
        Keyframe rotate1 = Keyframe.ofFloat(0.1f, -largeDegrees);
        Keyframe rotate2 = Keyframe.ofFloat(0.2f, largeDegrees);
        Keyframe rotate3 = Keyframe.ofFloat(0.3f, -largeDegrees);
        Keyframe rotate4 = Keyframe.ofFloat(0.4f, largeDegrees);
        Keyframe rotate5 = Keyframe.ofFloat(0.5f, -largeDegrees);
        Keyframe rotate6 = Keyframe.ofFloat(0.6f, largeDegrees);
        Keyframe rotate7 = Keyframe.ofFloat(0.7f, -largeDegrees);
        Keyframe rotate8 = Keyframe.ofFloat(0.8f, largeDegrees);
        Keyframe rotate9 = Keyframe.ofFloat(0.9f, -largeDegrees);
        Keyframe rotate10 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                rotate0, rotate1, rotate2, rotate3, rotate4,
                rotate5, rotate6, rotate7, rotate8, rotate9, rotate10);

        // One animator holds all three property holders, so scale and rotation share the same
        // duration and start together.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);

        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Same shake as above but rotation only, leaving the view's scale untouched.
     */
    public void startShakeByPropertyAnim(View view, float largeDegrees, long duration) {
        if (view == null) {
            return;
        }

        // 先逆时针旋转后顺时针旋转
        Keyframe rotate0 = Keyframe.ofFloat(0f, 0f);
        Keyframe rotate1 = Keyframe.ofFloat(0.1f, -largeDegrees);
        Keyframe rotate2 = Keyframe.ofFloat(0.2f, largeDegrees);
        Keyframe rotate3 = Keyframe.ofFloat(0.3f, -largeDegrees);
        Keyframe rotate4 = Keyframe.ofFloat(0.4f, largeDegrees);
        Keyframe rotate5 = Keyframe.ofFloat(0.5f, -largeDegrees);
        Keyframe rotate6 = Keyframe.ofFloat(0.6f, largeDegrees);
        Keyframe rotate7 = Keyframe.ofFloat(0.7f, -largeDegrees);
        Keyframe rotate8 = Keyframe.ofFloat(0.8f, largeDegrees);
        Keyframe rotate9 = Keyframe.ofFloat(0.9f, -largeDegrees);
        Keyframe rotate10 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                rotate0, rotate1, rotate2, rotate3, rotate4,
                rotate5, rotate6, rotate7, rotate8, rotate9, rotate10);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, rotate);

        anim.setDuration(duration);
        anim.start();
    }
}
