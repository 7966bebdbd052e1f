/*
 * Adapts the untyped IViewBinder contract to typed subclasses: the interface methods cast their
 * arguments and delegate to the abstract typed bindView and newViewHolder, which subclasses
 * implement, while the nested ViewHolder adds a casting view lookup.
 */
package com.sysato.recyclerstickyheaderview.stickyheaderview_rv.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Can be implemented to handle rendering of a {@link RecyclerView.ViewHolder}
 */


@SuppressWarnings("unchecked")
public abstract class ViewBinder<T extends IViewBinderProvider, VH extends RecyclerView.ViewHolder>
        implements IViewBinder {

    // Forwards the untyped interface call to the typed bindView
    @Override
    public void bindView(StickyHeaderViewAdapter adapter, Object viewHolder, int position, Object data) {
        // The casts to RecyclerView.ViewHolder and IViewBinderProvider are checked and throw
        // ClassCastException on a wrong argument; the casts to VH and T are unchecked.
        bindView(adapter, (VH) (RecyclerView.ViewHolder) viewHolder, position, (T) (IViewBinderProvider) data);
    }

    @Override
    public Object createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }


    public abstract void bindView(StickyHeaderViewAdapter adapter,
                                  VH viewHolder, int position, T t);


    public abstract VH newViewHolder(View itemView);


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View rootView) {
            super(rootView);
        }


        protected <T extends View> T findView(@IdRes int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
