/*
 * Selectable price row for a column subscription. setData fills the label, check icon and savings
 * badge from one PriceBean, and installs a click handler that logs an analytics event and passes
 * the Integer tag to MyItemClick as the position. The fields are assigned only by
 * ColumnPayItemView_ after inflation, so rows must come from that subclass before setData is
 * called.
 */
package com.sysato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.module.ColumnPrePayEntity;
import com.sysato.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 支付价格item
 */
@EViewGroup(R.layout.item_pay_details)
public class ColumnPayItemView extends LinearLayout {

    @ViewById
    TextView order_sec, order_price_save_sec;
    @ViewById
    ImageView ivQuarterDot;

    public ColumnPayItemView(Context context) {
        this(context, null);
    }

    public ColumnPayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnPayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //实例化数据
    public void setData(ColumnPrePayEntity.DataBean.PriceBean entity) {
        order_sec.setText("订阅栏目" + entity.getText());
        ivQuarterDot.setImageResource(entity.isSelected() ? R.drawable.pro_money_che : R.drawable.un_check);
        // Only a non-empty save value is checked: "12.5" shows the badge, "0" or "-3" hides it,
        // and a null or empty value leaves the earlier visibility in place.
        if (entity.getSave() != null) {
            if (StringUtils.isNotEmpty(entity.getSave())) {
                order_price_save_sec.setVisibility((new BigDecimal(entity.getSave())).compareTo(new BigDecimal(0)) == 1 ? VISIBLE : GONE);
            }
        }
        // An Integer tag and a listener must be set before a tap; each call replaces the handler.
        setOnClickListener(view -> {
            MobclickAgent.onEvent(getContext(), "index_" + getTag().toString());
            myItemClick.onItemClick(view,(Integer) getTag());
        });


    }

    public void updateSelected(boolean isSelected) {
        // The null check allows calls before the views are bound.
        if (ivQuarterDot != null) {
            ivQuarterDot.setImageResource(isSelected ? R.drawable.pro_money_che : R.drawable.un_check);
        }
    }

    //设置点击事件监听器
    public void setOnItemClick(MyItemClick myItemClick) {
        this.myItemClick = myItemClick;
    }

    private MyItemClick myItemClick;


    //item点击监听接口
    public interface MyItemClick {
        //点击后执行的方法
        void onItemClick(View view, int position);
    }

}
