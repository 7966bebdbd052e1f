// Stand-in for FB TextLayoutBuilder (com.facebook.fbui.textlayoutbuilder)
package com.facebook.fbui.textlayoutbuilder;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** Builds a StaticLayout of the text, as wide as the text needs. */
public class TextLayoutBuilder {
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence mText = "";

    public TextLayoutBuilder setText(CharSequence text) {
        mText = text == null ? "" : text;
        return this;
    }

    /** Text size in pixels. */
    public TextLayoutBuilder setTextSize(int size) {
        mPaint.setTextSize(size);
        return this;
    }

    public Layout build() {
        int width = (int) Math.ceil(Layout.getDesiredWidth(mText, mPaint));
        return StaticLayout.Builder.obtain(mText, 0, mText.length(), mPaint, width).setIncludePad(true).build();
    }
}
