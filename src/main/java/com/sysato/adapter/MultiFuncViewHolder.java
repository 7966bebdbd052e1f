package com.sysato.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.base.adapter.helper.ItemTouchHelperViewHolder;

/**
 * Holder for the optional-stock edit rows (T: the row's item type): finds views by id through
 * BaseViewHolder and greys the row while it is dragged.
 */
public class MultiFuncViewHolder<T> extends BaseViewHolder implements ItemTouchHelperViewHolder {

    public MultiFuncViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        itemView.setBackgroundColor(0);
    }
}
