/*
 * Shows a table of EPS forecasts with one inflated row per entry, or an empty message when there
 * are none. AndroidAnnotations binds the layout through the PredictionView_ subclass: it fills the
 * annotated fields, then calls initView once the views exist.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.utils.ScreenUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.prediction_view)
public class PredictionView extends LinearLayout {

    @ViewById
    TextView  epsExpect;

    @ViewById
    RelativeLayout expParent;

    @ViewById
    LinearLayout expContent;

    @ViewById
    TextView expEmpty;


    public PredictionView(Context context) {
        this(context, null);
    }

    public PredictionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PredictionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void initView(){
        // The first eight characters (the heading line and its newline) and the following fourteen
        // (the years) match the span ranges 0 to 8 and 8 to 22.
        SpannableString style = new SpannableString("三年EPS预测\n2016/2017/2018");

        // AbsoluteSizeSpan with an int takes pixels, so the 12 and 10 sizes are scaled by
        // ScreenUtil.getScreenDensity().
        style.setSpan(new AbsoluteSizeSpan((int)(12 * ScreenUtil.getScreenDensity())),0,8,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan((int)(10 * ScreenUtil.getScreenDensity())),8,22,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        epsExpect.setText(style);
    }

    public void setData(List<List<String>> data) {
        // Old rows are removed first, so repeated calls replace the rows instead of appending to
        // them.
        expContent.removeAllViews();
        if (data != null && data.size() > 0) {
            expEmpty.setVisibility(GONE);
            expParent.setVisibility(VISIBLE);
            expContent.setVisibility(VISIBLE);
            // Each inner list must hold at least five strings, in order: row title, three EPS
            // values and a trailing title.
            for (int i = 0; i < data.size(); i++) {
                // The row is inflated without a parent, so its layout params are set explicitly
                // below: full width and a height of 44 times the density.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.evaluation_expect_item, null);
                TextView distTitle = (TextView) view.findViewById(R.id.disTitle);
                distTitle.setText(data.get(i).get(0));
                TextView eps1 = (TextView) view.findViewById(R.id.eps1);
                eps1.setText(data.get(i).get(1));
                TextView eps2 = (TextView) view.findViewById(R.id.eps2);
                eps2.setText(data.get(i).get(2));
                TextView eps3 = (TextView) view.findViewById(R.id.eps3);
                eps3.setText(data.get(i).get(3));
                TextView expTitle = (TextView) view.findViewById(R.id.expTitle);
                expTitle.setText(data.get(i).get(4));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * ScreenUtil.getScreenDensity()));
                view.setLayoutParams(params);
                expContent.addView(view);
            }
        } else {
            // Null or empty data hides the list and its parent and shows the empty text.
            expContent.setVisibility(GONE);
            expEmpty.setVisibility(VISIBLE);
            expParent.setVisibility(GONE);
        }
    }
}
