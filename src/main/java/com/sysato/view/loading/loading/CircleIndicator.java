/*
 * Loading indicator that draws one bitmap and spins the target view with a linear rotation
 * repeated forever. One full turn takes 1500 ms, which is 240 degrees per second. The rotation
 * animates the view's rotation property rather than redrawing the bitmap at new angles.
 */
package com.sysato.view.loading.loading;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载进度条
 *
 */

public class CircleIndicator extends BaseIndicatorController {

    Bitmap mBitmap;

    public CircleIndicator(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A null source rectangle takes the whole bitmap, which is stretched into the full bounds,
        // so bounds that are not square distort it.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(mBitmap, null, rect, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(getTarget(), "rotation", 0.0f, 360f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(1500);
        //无限重复
        rotation.setRepeatCount(-1);
        // The animator is started here, before the list reaches the caller.
        rotation.start();
        animators.add(rotation);
        return animators;
    }

}
