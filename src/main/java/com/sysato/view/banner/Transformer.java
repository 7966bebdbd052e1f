package com.sysato.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations for Banner.setBannerAnimation.
 */
public class Transformer {

    /**
     * Pages shrink toward their outer edge as they leave: a page going left pivots on its right
     * edge, one coming from the right on its left edge.
     */
    public static final ViewPager.PageTransformer ScaleRight = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                return;
            }
            float scale = 1 - Math.abs(position) * 0.2f;
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };
}
