/*
 * Contract for creating a view holder from an inflated view and binding data to it.
 */
package com.sysato.recyclerstickyheaderview.stickyheaderview_rv.adapter;

import android.view.View;

public interface IViewBinder<T, VH> extends LayoutItemType {

    void bindView(StickyHeaderViewAdapter adapter,
                  VH viewHolder, int position, T data);


    VH createViewHolder(View itemView);
}
