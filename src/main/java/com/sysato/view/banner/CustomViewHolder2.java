/*
 * Builds each page in code: a centre-cropped image filling a frame, with a 32 dp single-line white
 * title on a translucent black strip along the bottom. onBind sets the title and loads the image
 * through Glide into the views from the most recent createView. One shared instance works only
 * because Banner binds each page right after creating it.
 */
package com.sysato.view.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.module.FlashBannerEntity;

/**
 * News banner page: the banner image with its title on a dark strip along the bottom.
 */
public class CustomViewHolder2 implements Banner.ViewHolder<FlashBannerEntity> {
    /**
     * These fields hold the views of the most recently created page, and each createView call
     * replaces them.
     */
    private ImageView imageView;
    private TextView titleView;

    @Override
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(14);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setBackgroundColor(0x66000000);
        titleView.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        root.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (32 * density), Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onBind(Context context, int position, FlashBannerEntity data) {
        titleView.setText(data.getTitle());
        // Glide.with ties the load to the context's lifecycle and fills the image asynchronously.
        Glide.with(context).load(data.getImg()).into(imageView);
    }
}
