package com.sysato.recyclerstickyheaderview.stickyheaderview_rv.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic {@link RecyclerView.Adapter} which automates the creation of Views and
 * binding of information to those Views which support the common use cases.
 * <p/>
 * It depends on the provided layout IDs from the {@link LayoutItemType} and its rendering and
 * binding logic from the provided {@link IViewBinder} instance returned from a call to
 * the {@link IViewBinderProvider#getViewBinder} method.
 */
public class StickyHeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Initial size of the pool. The pool can grow as needed.
     */
    private static int initialPoolSize = 10;
    /**
     * Each ViewBinder must use a different type.
     */
    private SparseArrayCompat<ViewBinder> viewBinderPool = new SparseArrayCompat<>(initialPoolSize);
    /**
     * Items which are going to be displayed.
     */
    protected List<DataBean> items = new ArrayList<>();
    private DataSetChangeListener dataSetChangeListener;

    /**
     * Copies the element references, so later changes to the caller's list are not seen.
     */
    public StickyHeaderViewAdapter(List<? extends DataBean> displayList) {
        items.addAll(displayList);
    }

    /**
     * @return the current list of items.
     */
    private List<DataBean> getItems() {
        return items;
    }

    /**
     * @return the size of the dataset
     */
    public int getDataSize() {
        return items == null ? 0 : items.size();
    }


    /**
     * @return the item at the given position
     */
    public DataBean getItem(int index) {
        // Indexes at or past the end give null. Negative indexes still throw.
        return (index < getDataSize()) ? items.get(index) : null;
    }


    public int indexOfItem(DataBean dataBean) {
        return items.indexOf(dataBean);
    }

    /**
     * In this case the View to use is configured immediately and acts
     * as type.
     * Each Item must have an ViewBinder registered for the view type.
     */
    @Override
    public int getItemViewType(int position) {
        // View type equals layout ID. A binder must be registered for every item's layout, or
        // onCreateViewHolder gets null.
        return items.get(position).getLayoutId(this);
    }

    /**
     * Creates the ViewHolder for the given viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewBinder viewBinder = getViewBinder(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(viewBinder.getLayoutId(this),
                parent, false);

        // The holder comes from the pool binder for the view type, but binding later uses the
        // binder the item itself resolves.
        return viewBinder.newViewHolder(view);
    }

    /**
     * @return the {@link ViewBinder} registered for the
     * provided view type.
     */
    public ViewBinder getViewBinder(int viewType) {
        return viewBinderPool.get(viewType);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DataBean item = items.get(position);
        item.getViewBinder(this, viewBinderPool, position)
                .bindView(this, viewHolder, position, item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * @return the {@link ViewBinder} for the
     * provided layout.
     */
    public ViewBinder getViewBinderByLayout(@LayoutRes int layoutId) {
        return viewBinderPool.get(layoutId);
    }

    /**
     * The pool is created when each adapter is built, so this only affects adapters created
     * afterwards.
     */
    public static void setInitialPoolSize(int initialPoolSize) {
        StickyHeaderViewAdapter.initialPoolSize = initialPoolSize;
    }

    /**
     * Removes all registered view binders.
     */
    public void clearViewBinders() {
        // Items keep any binder they already cached.
        viewBinderPool.clear();
    }

    /**
     * This methods adds all items provided as a list to the currently displayed
     * items.
     *
     * @param items the items that should be added to the currently displayed items in this adapter.
     */
    @SuppressWarnings("SameParameterValue")
    public void addItems(List<? extends DataBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * This methods adds one single item to the list.
     *
     * @param item the item that should be added to the currently displayed items in this adapter.
     */
    public void addItem(DataBean item) {
        items.add(item);
        // The new item is last, so its position is size - 1; with 3 items before, position 3 is
        // inserted.
        notifyItemInserted(items.size() - 1);
    }

    @SuppressWarnings("SameParameterValue")
    /**
     * Sets {@param items} as the items that should be displayed by this adapter
     * and replaces any current items.
     *
     * @param items the items to be displayed by this adapter.
     */
    public void replaceItems(List<? extends DataBean> items) {
        if (items != null) {
            // A listener must be set before this is called. It is told first, while the old items
            // are still present.
            this.dataSetChangeListener.onDataCleared();
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the element at the given position, and notifies the RecyclerView of the
     * removal.
     *
     * @param position the position of the element to remove.
     */
    public void removeItem(int position) {
        // The listener is called before the removal, so it can still read the item at this
        // position.
        this.dataSetChangeListener.onItemRemoved(position);
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes all elements currently being displayed.
     *
     * @param rvDataList recyclerview
     */
    public void clearItems(RecyclerView rvDataList) {
        this.dataSetChangeListener.onDataCleared();
        items.clear();
        notifyDataSetChanged();
        // Scrolls back to the top after clearing so the list does not keep an offset into the
        // empty range.
        rvDataList.scrollToPosition(0);
    }


    public StickyHeaderViewAdapter registerViewBinder(ViewBinder viewBinder) {
        // Keyed by the binder's layout ID, so registering a second binder for the same layout
        // replaces the first.
        viewBinderPool.put(viewBinder.getLayoutId(this), viewBinder);
        return this;
    }

    public void setDataSetChangeListener(DataSetChangeListener dataSetChangeListener) {
        this.dataSetChangeListener = dataSetChangeListener;
    }

    /**
     * A listener of the change of your DataSet. Some case should handle this.
     */
    public interface DataSetChangeListener {
        /**
         * If your data is cleared. You need to clear all information that related to your data.
         * Like page info , available
         */
        void onDataCleared();

        /**
         * When remove one item. You also need to clear relative information which related to the item!!!
         *
         * @param position the target position is to be removed.
         */
        void onItemRemoved(int position);
    }
}
