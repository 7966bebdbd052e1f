/*
 * Loads images into an ImageView with Glide, and swaps the requested source for a local drawable
 * resource when NetworkUtil reports no connection. load uses that resource as the placeholder.
 * loadBlurry keeps whatever the view already shows as its placeholder and error image,
 * center-crops the result, and routes it through a custom target. That target hands bitmap results
 * to the Blurry chain and shows other drawables as loaded. Every method does nothing when the view
 * is null.
 */
package com.sysato.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysato.R;

import jp.wasabeef.blurry.Blurry;

public class GlideUtils {
    public static void load(Object data, ImageView view) {
        // Delegates with mask_banner as the fallback resource, so callers without their own
        // resource share this default.
        if (view != null) load(data, view, R.drawable.mask_banner);
    }

    public static void load(Object data, ImageView view, @DrawableRes int error) {
        if (view != null) {
            // When offline, the model is replaced by the resolved Drawable, so Glide displays the
            // local image rather than starting a network request.
            if (!NetworkUtil.isNetworkConnected(view.getContext())) {
                //未联网时加载默认图片
                data = ContextCompat.getDrawable(view.getContext(), error);
            }
            // Only a placeholder is configured here; unlike loadBlurry, no error drawable or crop
            // is set.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(error);
            // Glide.with(view) scopes the request to the view's host, and into(view) replaces any
            // earlier request on the same view.
            Glide.with(view)
                    .load(data)
                    .apply(requestOptions)
                    .into(view);
        }
    }

    public static void loadBlurry(ImageView imageView, Object data) {
        if (imageView != null) {
            // Reusing the current image as placeholder and error keeps the old picture on screen
            // while the new one loads or if it fails.
            Drawable errorDraw = imageView.getDrawable();//当前的图片,为了做背景占位
            if (errorDraw == null) {
                errorDraw = ContextCompat.getDrawable(imageView.getContext(), R.drawable.mask_banner);
            }
            if (!NetworkUtil.isNetworkConnected(imageView.getContext())) {
                //未联网时加载默认图片
                data = ContextCompat.getDrawable(imageView.getContext(), R.drawable.mask_banner);
            }
            RequestOptions requestOptions = new RequestOptions()
                    .error(errorDraw)
                    .placeholder(errorDraw)
                    .centerCrop();
            final ImageView finalImageView = imageView;
            // This request is bound to the view's Context rather than the view itself.
            Glide.with(imageView.getContext())
                    .load(data)
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(new DrawableImageViewTarget(imageView) {
                        // For bitmap results super is not called, so the target never sets the
                        // loaded drawable itself; the view shows only the blurred result.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Only BitmapDrawable results are blurred; any other Drawable type
                            // is shown as loaded.
                            if (!(resource instanceof BitmapDrawable)) {
                                super.onResourceReady(resource, transition);
                                return;
                            }
                            // The decoded bitmap is taken from the drawable and passed on to the
                            // Blurry chain together with the same view.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            Blurry.a(finalImageView.getContext())
                                    .a(bitmap)
                                    .a(finalImageView);
                        }
                    });
        }
    }
}
