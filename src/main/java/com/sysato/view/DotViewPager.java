/*
 * Shows a list of menu entries as pages of a grid in a ViewPager, with a row of dots under it
 * marking the current page. setData wraps the list in one RVAdapter that creates and binds each
 * icon cell, then sizes the pager for the grid rows. It also gives the pager a PagerAdapter that
 * builds each page by asking that RVAdapter for cells. Page changes recolour the dots through
 * selectDot, and each setData call replaces the adapter, the pages and the dots.
 */
package com.sysato.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.adapter.RVAdapter;
import com.sysato.module.HomeColumnEntity;
import com.sysato.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Home menu grid split into swipeable pages of pageSize icons in rows of columns, with one dot per
 * page below. Every icon is made and bound by the one adapter that getAdapter returns.
 */
public class DotViewPager extends LinearLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final float density;
    /**
     * Null until the first setData, and replaced by each later call.
     */
    private RVAdapter<HomeColumnEntity.DataBean> adapter;

    public DotViewPager(Context context) {
        this(context, null);
    }

    public DotViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        density = getResources().getDisplayMetrics().density;
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        // Height stays 0 until setData sets it from the grid's row count.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        // The dot strip is 16 dp tall and sits below the pager.
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * density)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public RVAdapter<HomeColumnEntity.DataBean> getAdapter() {
        return adapter;
    }

    public void setData(final List<HomeColumnEntity.DataBean> list, final int pageSize, final int columns) {
        // A null list is treated as empty, which gives zero pages and no dots.
        final List<HomeColumnEntity.DataBean> data = list == null ? new ArrayList<HomeColumnEntity.DataBean>() : list;
        adapter = new RVAdapter<HomeColumnEntity.DataBean>(getContext(), data) {
            @Override
            protected View createItemView(ViewGroup parent, int viewType) {
                LinearLayout item = new LinearLayout(parent.getContext());
                item.setOrientation(VERTICAL);
                item.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(parent.getContext());
                icon.setId(android.R.id.icon);
                item.addView(icon, new LayoutParams((int) (40 * density), (int) (40 * density)));
                TextView name = new TextView(parent.getContext());
                name.setId(android.R.id.text1);
                name.setTextSize(12);
                name.setTextColor(0xff333333);
                name.setGravity(Gravity.CENTER);
                item.addView(name);
                return item;
            }

            @Override
            protected void onBindView(ViewHolder<HomeColumnEntity.DataBean> holder, int position) {
                // The position is the index into the whole list, not within the page.
                HomeColumnEntity.DataBean bean = mList.get(position);
                ((TextView) holder.getView(android.R.id.text1)).setText(bean.getName());
                Glide.with(getContext()).load(bean.getImg()).into((ImageView) holder.getView(android.R.id.icon));
            }
        };
        // pageSize and columns must be positive. The page count rounds up: 10 entries with a
        // pageSize of 8 give (10 + 7) / 8 = 2 pages.
        final int pages = (data.size() + pageSize - 1) / pageSize;
        // Rows per page round up too: a pageSize of 8 in 4 columns gives 2 rows, so the pager is
        // 112 dp tall.
        final int rows = (pageSize + columns - 1) / columns;
        // Page height: one 56 dp row (a 40 dp icon and its name) per grid row.
        pager.getLayoutParams().height = (int) (rows * 56 * density);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                LinearLayout grid = new LinearLayout(getContext());
                grid.setOrientation(VERTICAL);
                // Each row and each cell get weight 1, so rows share the page height and cells
                // share the row width evenly.
                for (int r = 0; r < rows; r++) {
                    LinearLayout row = new LinearLayout(getContext());
                    grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
                    for (int c = 0; c < columns; c++) {
                        // This is the entry index of the cell: page 1, row 0, column 1, with a
                        // pageSize of 8 and 4 columns, gives 8 + 0 + 1 = 9.
                        int index = page * pageSize + r * columns + c;
                        View cell;
                        // A cell is filled only if its index is inside both the list and this
                        // page. When pageSize is not a multiple of columns, for example 6 in 4
                        // columns, cells 6 and 7 of the last grid row belong to the next page.
                        // They get empty placeholders, which keep the other cells the same width.
                        if (index < Math.min(data.size(), (page + 1) * pageSize)) {
                            // The row is passed as the parent only to create the item view; the
                            // cell is added to the row below.
                            ViewHolder<HomeColumnEntity.DataBean> holder = adapter.createViewHolder(row, 0);
                            adapter.bindViewHolder(holder, index);
                            cell = holder.itemView;
                        } else {
                            cell = new View(getContext());
                        }
                        row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                    }
                }
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        // Dots are added only when there is more than one page, so a single page shows an empty
        // strip.
        for (int i = 0; pages > 1 && i < pages; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams((int) (6 * density), (int) (6 * density));
            lp.leftMargin = lp.rightMargin = (int) (3 * density);
            dots.addView(dot, lp);
        }
        // Highlights the first dot for the first page.
        selectDot(0);
    }

    /**
     * Recolours every dot, red for the one at page and grey for the rest, each with a new oval
     * drawable. With no dots it does nothing.
     */
    private void selectDot(int page) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == page ? 0xffde3031 : 0xffd6d6d6);
            dots.getChildAt(i).setBackground(d);
        }
    }
}
