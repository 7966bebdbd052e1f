/*
 * Generic adapter over mList: onCreateViewHolder wraps the subclass's createItemView in a
 * ViewHolder, and onBindViewHolder stores the item on the holder before calling onBindView, so
 * subclasses can read holder.getData() there.
 */
package com.sysato.utils.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysato.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses make the item view and bind an item to it.
 */
public abstract class ARecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewHolder<T>> {
    protected Context mContext;
    /**
     * Null after fillData(null); getItemCount then reports 0.
     */
    protected List<T> mList;

    public ARecyclerViewAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public ARecyclerViewAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract void onBindView(ViewHolder<T> holder, int position);

    /** Inflates layoutId for an item of parent. */
    protected View _createItemView(ViewGroup parent, int layoutId) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /** Shows the given items instead of the current ones. */
    public void fillData(List<T> list) {
        // The caller's list itself is kept, so later changes to it appear after the next notify.
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder<>(createItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        // setData comes first so onBindView sees the current item, not the one from the holder's
        // previous position.
        holder.setData(mList.get(position));
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
