package com.sysato.utils.recyclerview.listener;

import android.view.View;

/**
 * Item clicks of a RecyclerView (see ASimpleOnItemTouchListener); override what is needed.
 */
public abstract class ASimpleOnItemClickListener {

    public void onItemClick(View view, int position) {
    }
}
