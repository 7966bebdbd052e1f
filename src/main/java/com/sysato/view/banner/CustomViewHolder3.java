/*
 * Makes each page a bare centre-cropped ImageView and loads the string URL into it with Glide. The
 * field holds the view from the latest createView, which Banner binds next.
 */
package com.sysato.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Video banner page: just the image at the given URL.
 */
public class CustomViewHolder3 implements Banner.ViewHolder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
