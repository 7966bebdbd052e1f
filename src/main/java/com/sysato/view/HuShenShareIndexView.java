/*
 * Shows one index as a row of name, current value and change, with all three texts coloured
 * rising, flat or falling according to the sign of the change rate. It follows the same steps as
 * the title variant but takes a StockEntity, also fills the price and the absolute change, and
 * sets no arrow icon. A click logs an analytics event named from the view's tag and opens the
 * detail screen for entity.getCode().
 */
package com.sysato.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.module.StockEntity;
import com.sysato.utils.ActivityUtil;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.share_index_view)
public class HuShenShareIndexView extends LinearLayout {

    @ViewById
    TextView shareIndex, price, change;

    public HuShenShareIndexView(Context context) {
        this(context, null);
    }

    public HuShenShareIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuShenShareIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(final StockEntity entity) {
        int color;
        String changeRate = entity.getChangeRate();
        // The default text joins the absolute change and the rate with two spaces, for example
        // "-12.3  -0.45%". Falling values already carry their own minus.
        String out = entity.getChange() + "  " + changeRate + "%";
        // The sign comes from the rate string's first character, not from a numeric comparison.
        if (changeRate.startsWith("-")) {
            color = R.color.rise_down;
        }
        else if (changeRate.startsWith("0.00")) {
            color = R.color.rise_stop;
        }
        else {
            color = R.color.rise_up;
            out = "+" + entity.getChange() + "  +" + entity.getChangeRate() + "%";
        }
        shareIndex.setText(entity.getName());
        shareIndex.setTextColor(getResources().getColor(color));
        price.setText(String.valueOf(entity.getCur()));
        price.setTextColor(getResources().getColor(color));
        change.setText(out);
        change.setTextColor(getResources().getColor(color));

        // The tag must be set before a click, and the view's context must be an Activity.
        setOnClickListener(view -> {
            MobclickAgent.onEvent(getContext(), "index_" + getTag().toString());
            ActivityUtil.goZXGDetailActivity((Activity)view.getContext(), 0,entity.getCode(), entity.getName());
        });
    }
}
