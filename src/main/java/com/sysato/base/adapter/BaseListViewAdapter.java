/*
 * ListView adapter whose mList is never null: both the constructor and setData turn null into an
 * empty ArrayList. getView passes straight to bindView, so subclasses handle convertView reuse
 * themselves. getItem goes through getData's bounds check.
 */
package com.sysato.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over mList; subclasses build each row in bindView.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    /**
     * Built once from the context for subclasses to inflate rows with.
     */
    protected LayoutInflater inflater;

    public BaseListViewAdapter(Context context) {
        this(context, null);
    }

    public BaseListViewAdapter(Context context, List<T> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied.
        mList = list == null ? new ArrayList<T>() : list;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Null when the position is outside the list.
     */
    public T getData(int position) {
        // For a list of 3, positions 0 to 2 give items, while -1 and 3 give null.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * Keeps the list by reference and redraws.
     */
    public void setData(List<T> list) {
        // Same null rule as the constructor; since the list is shared, later changes made to it by
        // the caller need their own notifyDataSetChanged.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }
}
