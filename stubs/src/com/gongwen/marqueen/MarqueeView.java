// Stand-in for marqueen (com.gongwen.marqueen)
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/** A ViewFlipper that shows its factory's item views in turn, each sliding up from below, and reports taps on them. */
public class MarqueeView<T extends View, E> extends ViewFlipper {
    private MarqueeFactory<T, E> factory;
    private OnItemClickListener<T, E> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These calls run after the ViewFlipper constructor has read android:flipInterval,
        // android:inAnimation and android:outAnimation from attrs, so this stub overwrites any XML
        // values for them, while the library MarqueeView keeps them.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        factory.attachedToMarqueeView(this);
        refreshChildViews();
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Flips to the next item; with no items there is nothing to flip (the host's ViewAnimator divides by the count). */
    @Override
    public void showNext() {
        if (getChildCount() > 0) {
            super.showNext();
        }
    }

    void refreshChildViews() {
        removeAllViews();
        List<T> views = factory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            final T view = views.get(i);
            final int position = i;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(view, factory.getData().get(position), position);
                    }
                }
            });
            addView(view);
        }
    }
}
