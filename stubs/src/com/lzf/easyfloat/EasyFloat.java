// Stand-in for EasyFloat 1.x (com.lzf.easyfloat)
package com.lzf.easyfloat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator;
import com.lzf.easyfloat.interfaces.OnDisplayHeight;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each float window's view and shown state by tag. A float window is a device feature: the view is inflated
 * and reported to the callbacks but added to no window.
 */
public final class EasyFloat {
    private static final Map<String, Builder> SHOWN = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static Builder a(Context context) {
        return with(context);
    }

    /** Removes the float with this tag (null: the default tag). */
    public static void dismissAppFloat(String tag) {
        Builder builder = SHOWN.remove(tag);
        if (builder != null && builder.callbacks != null) {
            // The dismiss callback runs at once, with no exit animation and no window to remove,
            // whereas EasyFloat first plays the exit animation and takes the view off the window.
            builder.callbacks.a();
        }
    }

    public static void a(String tag) {
        dismissAppFloat(tag);
    }

    public static boolean appFloatIsShow(String tag) {
        return SHOWN.containsKey(tag);
    }

    public static boolean d(String tag) {
        return appFloatIsShow(tag);
    }

    public static final class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.FOREGROUND;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private String tag;
        private boolean dragEnable = true;
        private boolean hasEditText;
        private int gravity;
        private int offsetX;
        private int offsetY;
        private boolean widthMatch;
        private boolean heightMatch;
        private OnFloatAnimator floatAnimator;
        private OnAppFloatAnimator appFloatAnimator;
        private OnDisplayHeight displayHeight;
        private OnFloatCallbacks callbacks;
        private View view;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder a(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder a(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        /** Whether the float can be dragged. */
        public Builder a(boolean dragEnable) {
            // This flag, like the keyboard flag, gravity, offsets, size flags, animators and
            // display height below, is stored but never read in this stub; EasyFloat uses them to
            // place, drag, size and animate the window.
            this.dragEnable = dragEnable;
            return this;
        }

        /** Whether the float holds an EditText that needs the keyboard. */
        public Builder b(boolean hasEditText) {
            this.hasEditText = hasEditText;
            return this;
        }

        public Builder a(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** Whether the float fills the screen's width and height. */
        public Builder a(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder a(OnFloatAnimator floatAnimator) {
            this.floatAnimator = floatAnimator;
            return this;
        }

        public Builder a(OnAppFloatAnimator appFloatAnimator) {
            this.appFloatAnimator = appFloatAnimator;
            return this;
        }

        public Builder a(OnDisplayHeight displayHeight) {
            this.displayHeight = displayHeight;
            return this;
        }

        public Builder a(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** Shows the float: inflates its layout once, hands it to the OnInvokeView and reports it created. */
        public void a() {
            if (SHOWN.containsKey(tag)) {
                return;
            }
            boolean created = view == null;
            if (created) {
                view = LayoutInflater.from(context).inflate(layoutId, null);
                if (invokeView != null) {
                    invokeView.a(view);
                }
            }
            SHOWN.put(tag, this);
            if (callbacks != null) {
                if (created) {
                    callbacks.a(true, tag, view);
                } else {
                    callbacks.a(view);
                }
            }
        }
    }
}
