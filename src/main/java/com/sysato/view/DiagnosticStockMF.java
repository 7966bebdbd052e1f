/*
 * Marquee factory that makes one scrolling row per diagnostic-stock list item, inflating
 * diagnostic_stock_notice and showing the item's info text.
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
 * 实现一个MarqueeFactory，提供要显示的View
 */
public class DiagnosticStockMF extends MarqueeFactory<View, DiagnosticStocksEntity.DataBean.ListBean> {
    private LayoutInflater inflater;

    public DiagnosticStockMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View generateMarqueeItemView(DiagnosticStocksEntity.DataBean.ListBean data) {
        // A new view is inflated for each item with no parent, so it is returned unattached.
        View mView = inflater.inflate(R.layout.diagnostic_stock_notice, null);
        ((TextView) mView.findViewById(R.id.content)).setText(data.getInfo());
        return mView;
    }
}
