// Stand-in for marqueen (com.gongwen.marqueen): turns each data item into the view a MarqueeView shows.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<T> mViews = new ArrayList<>();
    protected List<E> datas = new ArrayList<>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract T generateMarqueeItemView(E data);

    /** Builds one view per item; a MarqueeView already showing this factory shows the new views. */
    public void setData(List<E> datas) {
        this.datas = datas == null ? new ArrayList<E>() : new ArrayList<>(datas);
        mViews = new ArrayList<>();
        for (E data : this.datas) {
            mViews.add(generateMarqueeItemView(data));
        }
        if (mMarqueeView != null) {
            mMarqueeView.refreshChildViews();
        }
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    public List<E> getData() {
        return datas;
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
