package com.sysato.base.adapter.helper;

/**
 * Interface notifying when a ViewHolder has become the selected item that is currently
 * being reorganized, or is finished reorganizing.
 */

public interface ItemTouchHelperViewHolder {
    /**
     * Called when the {@link android.support.v7.widget.helper.ItemTouchHelper} has decided to
     * start dragging the ViewHolder.
     */
    void onItemSelected();

    /**
     * Called when the {@link android.support.v7.widget.helper.ItemTouchHelper} has decided to
     * release the ViewHolder.
     */
    void onItemClear();
}
