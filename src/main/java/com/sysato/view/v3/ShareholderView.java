package com.sysato.view.v3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.module.v3.HolderEntity;

import org.androidannotations.annotations.EViewGroup;

/**
 * One shareholder chart of the holder page: its name over a column-and-line chart. Charts after
 * the first are separated from the one above by a grey rule.
 */
@EViewGroup
public class ShareholderView extends LinearLayout {
    private final TextView titleView;
    private final CombinedView chart;

    public ShareholderView(Context context) {
        this(context, null);
    }

    public ShareholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        setOrientation(VERTICAL);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xff333333);
        addView(titleView);
        chart = new CombinedView(context);
        chart.setType(CombinedView.TYPE_DUAL_AXIS);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * density));
        lp.topMargin = pad;
        addView(chart, lp);
    }

    public void setData(int index, HolderEntity.ChartsBean data) {
        if (index > 0) {
            // White over grey, inset one pixel from the top: a rule along the top edge.
            LayerDrawable rule = new LayerDrawable(new Drawable[]{new ColorDrawable(0xffebebeb), new ColorDrawable(0xffffffff)});
            rule.setLayerInset(1, 0, 1, 0, 0);
            setBackground(rule);
        }
        titleView.setText(data.getName());
        chart.setData(data.getColName(), data.getColValue(), data.getLineValue());
    }
}
