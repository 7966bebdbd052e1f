/*
 * Tile for one market index that shows its name, current value and change rate, with the value and
 * rate colored by the rate's sign. Its views are bound by HuShenShareIndexMainView_, so tiles must
 * come from that subclass. A tap logs an analytics event keyed by the tag and opens the index
 * detail screen.
 */
package com.sysato.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.module.MainStock;
import com.sysato.utils.ActivityUtil;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.share_index_main_view)
public class HuShenShareIndexMainView extends LinearLayout {

    @ViewById
    TextView shareIndex, price, change;

    public HuShenShareIndexMainView(Context context) {
        this(context, null);
    }

    public HuShenShareIndexMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuShenShareIndexMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(final MainStock.DataBean entity) {
        int color;
        String rate = entity.getChangeRate() + "%";
        String rateStr = entity.getChangeRate();
        // The prefix decides: "-0.35" stays as is in rise_down_main, anything starting with
        // "0.00", such as "0.004", uses rise_stop, and others gain a plus, e.g. "1.2" becomes
        // "+1.2%".
        if (rateStr.startsWith("-")) {
            color = R.color.rise_down_main;
        } else if (rateStr.startsWith("0.00")) {
            color = R.color.rise_stop;
        } else {
            rate = "+" + entity.getChangeRate() + "%";
            color = R.color.rise_up_main;
        }
        shareIndex.setText(entity.getName());
        price.setText(String.valueOf(entity.getCur()));
        price.setTextColor(getResources().getColor(color));
        change.setText(rate);
        change.setTextColor(getResources().getColor(color));
        // A tag must be set before a tap, and the context must be an Activity.
        setOnClickListener(view -> {
            MobclickAgent.onEvent(getContext(), "index_" + getTag().toString());
            ActivityUtil.goZXGDetailActivity((Activity) view.getContext(), 0, entity.getCodeX(), entity.getName());
        });
    }
}
