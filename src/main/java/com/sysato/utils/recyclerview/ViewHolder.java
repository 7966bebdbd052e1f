/*
 * Per-item holder that caches child views by id and keeps the item the adapter bound last, so
 * listeners can read it back.
 */
package com.sysato.utils.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of ARecyclerViewAdapter: finds child views once and knows its item.
 */
public class ViewHolder<T> extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private T data;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The first call for an id runs findViewById and caches the result, even null; a cached null
     * reads as missing, so that id is looked up again next time.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getItemView() {
        return itemView;
    }

    /** The item bound last. */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
