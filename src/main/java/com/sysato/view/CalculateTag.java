package com.sysato.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Lays text beside a view that sits over the start of its first line (a date or a tag row).
 */
public class CalculateTag {

    /**
     * Indents the first line of content by the measured width of tag plus 5 dp, so the text starts
     * after the tag and wraps under it.
     */
    public static void calculateTag2(View tag, TextView content, String text) {
        if (tag == null || content == null) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tag.measure(unspecified, unspecified);
        int indent = tag.getMeasuredWidth() + (int) (5 * tag.getResources().getDisplayMetrics().density);
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        content.setText(span);
    }
}
