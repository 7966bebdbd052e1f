/*
 * Shows one index as a title row: its name, plus its change rate with a sign, an arrow icon and a
 * colour picked from the rate's text. setData relies on the shareIndex and change views being
 * bound already, which the underscore subclass does when it inflates the layout. It also installs
 * a click handler that logs an analytics event keyed by the view's tag and opens the detail screen
 * for the entry's code.
 */
package com.sysato.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.module.MainStock;
import com.sysato.utils.ActivityUtil;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.share_index_title_view)
public class HuShenShareIndexTitleView extends LinearLayout {

    @ViewById
    TextView shareIndex, price, change;

    public HuShenShareIndexTitleView(Context context) {
        this(context, null);
    }

    public HuShenShareIndexTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuShenShareIndexTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The case is chosen by reading the rate string's first characters, not by parsing it as a
     * number.
     */
    public void setData(final MainStock.DataBean entity) {
        int color;
        String changeRate = entity.getChangeRate();
        String out = changeRate + "%";
        // A leading minus means falling, so "-1.25" gets the falling colour and the down arrow and
        // is shown as "-1.25%".
        if (changeRate.startsWith("-")) {
            color = R.color.rise_down_title;
            change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_rise, 0, 0, 0);
        }
        else if (changeRate.startsWith("0.00")) {
            color = R.color.rise_stop;
            change.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        else {
            change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_rise, 0, 0, 0);
            color = R.color.rise_up_title;
            out = "+" + entity.getChangeRate() + "%";
        }
        shareIndex.setText(entity.getName());
        change.setText(out);
        change.setTextColor(getResources().getColor(color));

        // A tag must be set before the first click because its toString() names the event, and the
        // view's context must be an Activity for the cast.
        setOnClickListener(view -> {
            MobclickAgent.onEvent(getContext(), "index_" + getTag().toString());
            ActivityUtil.goZXGDetailActivity((Activity)view.getContext(), 0,entity.getCodeX(), entity.getName());
        });
    }
}
