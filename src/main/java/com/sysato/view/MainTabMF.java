/*
 * Marquee factory that turns each review entry into a row view showing its review text, using one
 * inflater built in the constructor for all items.
 */
package com.sysato.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.sysato.R;
import com.sysato.module.MainHeaderEntity;

public class MainTabMF extends MarqueeFactory<View,MainHeaderEntity.DataBean.ReviewListBean> {
    private LayoutInflater inflater;


    public MainTabMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View generateMarqueeItemView(MainHeaderEntity.DataBean.ReviewListBean data) {
        // Inflated without a parent, so the root element's layout attributes are not applied to
        // the returned view.
        View mView = inflater.inflate(R.layout.main_tab_mf, null);
        ((TextView) mView.findViewById(R.id.content)).setText(data.getReview());
        return mView;
    }
}
