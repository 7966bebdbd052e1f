/*
 * Adds tap handling to ARecyclerViewAdapter: every bound row gets a click listener that reports
 * the holder and its current data to the one OnItemClickListener set on the adapter.
 */
package com.sysato.adapter;

import android.content.Context;

import com.sysato.utils.recyclerview.ViewHolder;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;

import java.util.List;

/**
 * ARecyclerViewAdapter whose rows report taps, with their item, to an OnItemClickListener.
 */
public abstract class RVAdapter<T> extends ARecyclerViewAdapter<T> {
    /**
     * Null until set; taps are ignored until then.
     */
    private OnItemClickListener<T> onItemClickListener;

    public RVAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder<T> holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener field and holder.getData() are both read at tap time, so a listener set
        // after binding still hears taps and gets the row's current item.
        holder.getItemView().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, holder.getData());
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(ViewHolder<T> holder, T data);
    }
}
