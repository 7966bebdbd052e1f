/*
 * Marquee factory that turns each hot-stock record into one scrolling row, filling its time, text
 * and max values into the hot_stock_notice layout.
 */
package com.sysato.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.sysato.R;
import com.sysato.module.HomeColumnDetailsEntity;

public class ColumnHotStockMF extends MarqueeFactory<View, HomeColumnDetailsEntity.DataBean.StockRecordBean> {
    private LayoutInflater inflater;

    public ColumnHotStockMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View generateMarqueeItemView(HomeColumnDetailsEntity.DataBean.StockRecordBean data) {
        View mView = inflater.inflate(R.layout.hot_stock_notice, null);
        ((TextView) mView.findViewById(R.id.time)).setText(data.getTime());
        ((TextView) mView.findViewById(R.id.content)).setText(data.getText());
        ((TextView) mView.findViewById(R.id.stock_rise)).setText("" + data.getMax());
        return mView;
    }
}
