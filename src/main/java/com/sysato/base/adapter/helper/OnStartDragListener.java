package com.sysato.base.adapter.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Listener for manual initiation of a ViewHolder drag.
 */

public interface OnStartDragListener {

    /**
     * Called when a ViewHolder drag is initiated.
     *
     * @param viewHolder The holder of the ViewHolder to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
