// Stand-in for the UMeng share SDK (com.umeng.socialize.media): an image to share (url or bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object mSource;
    private UMImage mThumb;

    public UMImage(Context context, String url) {
        mSource = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mSource = bitmap;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
