package com.sysato.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads banner pictures.
 */
public class GlideImageLoader {
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the picture at url into imageView. */
    public void onNetUrl2(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
