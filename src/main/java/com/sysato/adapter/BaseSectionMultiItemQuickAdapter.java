/*
 * Maps rows to view types, then creates and binds their holders within BaseQuickAdapter.
 * getDefItemViewType sends header rows to SECTION_HEADER_VIEW and other rows to their own item
 * type. onCreateDefViewHolder inflates the matching layout. onBindViewHolder routes header holders
 * to convertHead and passes all others to the base binding, which ends in convert. Subclasses
 * register each non-header type with addItemType.
 */
package com.sysato.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.module.SectionMultiEntity;

import java.util.List;

/**
 * Quick adapter for the project's SectionMultiEntity rows: header rows (isHeader) use the section
 * head layout and convertHead, other rows the layout registered for their item type and convert.
 */
public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    public static final int TYPE_NOT_FOUND = -404;

    /**
     * Maps item type to layout resource, filled by addItemType.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    protected int mSectionHeadResId;

    public BaseSectionMultiItemQuickAdapter(int sectionHeadResId, List<T> data) {
        super(data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        // A null row gets TYPE_NOT_FOUND, and a header row is typed by isHeader whatever its item
        // type.
        return item == null ? TYPE_NOT_FOUND : item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        // An unregistered type looks up the default, so TYPE_NOT_FOUND (-404) is passed on as the
        // layout id.
        return createBaseViewHolder(parent, layouts.get(viewType, TYPE_NOT_FOUND));
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // A header row takes the full span, so it covers the whole row in a staggered grid.
            setFullSpan(holder);
            // Adapter positions count the base adapter's header views, so those are subtracted to
            // get the data index. For example, with one header view, position 3 binds data row 2.
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected abstract void convert(K helper, T item);
}
