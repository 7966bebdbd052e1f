package com.sysato.view.loading.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

/**
 * Drawing and animation of a loading indicator inside its target view: subclasses draw one frame
 * and make the animators that move the target.
 */
public abstract class BaseIndicatorController {
    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
