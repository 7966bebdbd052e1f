/*
 * Binds a watchlist of stocks into a list view, showing name, code, current price and a colored
 * change badge per row. bindView reuses row views through a tagged ViewHolder, then picks the
 * badge text and background from the market change rate. Non-numeric rates are shown raw, negative
 * ones get the down color, ones starting "0.00" get the flat color and the rest get the up color.
 * The isStockRise flag decides whether the badge text shows the percent rate or the absolute
 * change. A tap on any badge notifies one listener without saying which row.
 */
package com.sysato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.adapter.BaseListViewAdapter;
import com.sysato.module.v3.MyOptionalStockEntity;
import com.sysato.utils.NumberUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.view.BorderTextView;

import java.util.List;

public class ZXGMainAdapter extends BaseListViewAdapter<MyOptionalStockEntity.DataBean> {
    /**
     * True shows percentage change on the badges and false shows absolute change; the badge color
     * follows the rate either way.
     */
    private boolean isStockRise = true;
    /**
     * A corner radius of 2dp converted to pixels with the screen density, for example 6 on a
     * 3.0-density screen.
     */
    float radius = 2 * ScreenUtil.getScreenDensity();
    private OnItemProfitRiseClickListener onItemProfitRiseClickListener;

    public ZXGMainAdapter(Context mContext, List<MyOptionalStockEntity.DataBean> list) {
        super(mContext, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout, looks up its four views once and stores them as the tag.
        // Recycled rows read them back, so no lookup happens on rebind.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zixuangu_item, null);
            holder.item_title = convertView.findViewById(R.id.item_title);
            holder.item_profit = convertView.findViewById(R.id.item_profit);
            holder.item_now_price = convertView.findViewById(R.id.item_now_price);
            holder.item_profit_rise = convertView.findViewById(R.id.item_profit_rise);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_title.setText(mList.get(position).getStock_name());
        holder.item_profit.setText(mList.get(position).getStock_code());
        // A current price of exactly "0.00" is shown as "- -" instead.
        holder.item_now_price.setText(("0.00".equals(mList.get(position).getMarket().getCur()) ? "- -" : mList.get(position).getMarket().getCur()));
        // A new listener replaces the previous one on every bind, and it carries no position.
        holder.item_profit_rise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemProfitRiseClickListener != null) onItemProfitRiseClickListener.onItemProfitRiseClick();
            }
        });
        // Text that is not numeric is shown unchanged with the flat color, and none of the sign
        // checks run.
        if (!NumberUtil.isNumeric(mList.get(position).getMarket().getChangeRate())) {//停牌
            holder.item_profit_rise.setText(mList.get(position).getMarket().getChangeRate());
            setProfitRise(holder.item_profit_rise, this.mContext.getResources().getColor(R.color.rise_stop));
        } else {
            if (isStockRise) {
                // The sign is tested on the text. "-1.20" shows "-1.20%" in the down color, "0.00"
                // shows "0.00%" in the flat color, and "2.5" shows "+2.5%" in the up color.
                if (mList.get(position).getMarket().getChangeRate().contains("-")) {
                    holder.item_profit_rise.setText(mList.get(position).getMarket().getChangeRate() + "%");
                    setProfitRise(holder.item_profit_rise, mContext.getResources().getColor(R.color.rise_down));
                } else if (mList.get(position).getMarket().getChangeRate().startsWith("0.00")) {
                    holder.item_profit_rise.setText("0.00%");
                    setProfitRise(holder.item_profit_rise, mContext.getResources().getColor(R.color.rise_stop));
                } else {
                    holder.item_profit_rise.setText("+" + mList.get(position).getMarket().getChangeRate() + "%");
                    setProfitRise(holder.item_profit_rise, mContext.getResources().getColor(R.color.rise_up));
                }
            } else {
                if (mList.get(position).getMarket().getChangeRate().contains("-")) {
                    setProfitRise(holder.item_profit_rise, mContext.getResources().getColor(R.color.rise_down));
                } else if (mList.get(position).getMarket().getChangeRate().startsWith("0.00")) {
                    setProfitRise(holder.item_profit_rise, mContext.getResources().getColor(R.color.rise_stop));
                } else {
                    setProfitRise(holder.item_profit_rise, mContext.getResources().getColor(R.color.rise_up));
                }
                // The text comes from the absolute change while the color above follows the rate.
                // A value without "-" gets a "+" prefix, so "0.35" becomes "+0.35".
                if (mList.get(position).getMarket().getChange().contains("-")) {
                    holder.item_profit_rise.setText(mList.get(position).getMarket().getChange());
                } else {
                    holder.item_profit_rise.setText("+" + mList.get(position).getMarket().getChange());
                }
            }
        }
        return convertView;
    }

    private void setProfitRise(BorderTextView mView, int color) {
        // Sets color and radius through chained setters, then applyBackground draws them onto the
        // badge.
        mView.setBgColor(color).setCornerRadius(radius).applyBackground();
    }

    public void setOnItemProfitRiseClickListener(OnItemProfitRiseClickListener onItemProfitRiseClickListener) {
        this.onItemProfitRiseClickListener = onItemProfitRiseClickListener;
    }

    /**
     * Only stores the flag, so rows change on their next bind; callers need to refresh the list
     * for it to show.
     */
    public void setIsStockRise(boolean isStockRise) {
        this.isStockRise = isStockRise;
    }

    /**
     * 切换数据集合时候调用
     *
     * @param dataLists 数据
     */
    @Override
    public void setData(List<MyOptionalStockEntity.DataBean> dataLists) {
        // Replaces the list reference itself rather than copying it, then rebinds all rows.
        mList = dataLists;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView item_title;
        TextView item_profit;
        TextView item_now_price;
        BorderTextView item_profit_rise;
    }

    public interface OnItemProfitRiseClickListener {
        void onItemProfitRiseClick();
    }
}
