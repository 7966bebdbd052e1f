/*
 * Turns each hot-stock record into a marquee row inflated from the hot_stock_notice layout,
 * filling in its time, text and rise fields.
 */
package com.sysato.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.sysato.R;
import com.sysato.module.DiagnosticStocksEntity;

/**
 * Builds one marquee row per home-page hot-stock record, like ColumnHotStockMF.
 */
public class ProductHotStockMF extends MarqueeFactory<View, DiagnosticStocksEntity.DataBean.StockRecordBean> {
    private LayoutInflater inflater;

    public ProductHotStockMF(Context mContext) {
        super(mContext);
        // The inflater is created once and reused for every row.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View generateMarqueeItemView(DiagnosticStocksEntity.DataBean.StockRecordBean data) {
        // The row is inflated without a parent, so the marquee container attaches it and lays it
        // out. Concatenating the max value with an empty string below turns it into text, so
        // setText gets a CharSequence.
        View mView = inflater.inflate(R.layout.hot_stock_notice, null);
        ((TextView) mView.findViewById(R.id.time)).setText(data.getTime());
        ((TextView) mView.findViewById(R.id.content)).setText(data.getText());
        ((TextView) mView.findViewById(R.id.stock_rise)).setText("" + data.getMax());
        return mView;
    }
}
