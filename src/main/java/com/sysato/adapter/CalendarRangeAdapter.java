/*
 * Shows a flat list of DateBean as a calendar, with type-0 beans as title rows and type-1 beans as
 * day cells, all built in code as TextViews. Taps on selectable days go to select, which keeps
 * rangeStart across taps, rewrites the select flags on the beans and redraws the whole list. The
 * listener hears every tap and each closed range. Selection lives in the beans of the list passed
 * in, so the caller's list is changed in place and stays the one source of truth for what is
 * drawn.
 */
package com.sysato.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.module.DateBean;

import java.util.List;

/**
 * Calendar grid: type-0 rows are month titles across the whole row, type-1 cells are days (blank
 * when the date is empty). Tapping a selectable day selects it; a second tapped day closes a range.
 */
public class CalendarRangeAdapter extends RecyclerView.Adapter<CalendarRangeAdapter.DayHolder> {
    private final Context context;
    private final List<DateBean> list;
    /**
     * Optional; select checks it for null before each call, so taps still select days without a
     * listener.
     */
    private OnItemSelect onItemSelect;
    /** Start of the range being picked, or -1. */
    private int rangeStart = -1;

    public CalendarRangeAdapter(Context context, List<DateBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions at all.
        return list == null ? 0 : list.size();
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Density turns dp into pixels: at density 3 the 12 dp padding is 36 px, a title row 120
        // px tall and a day cell 132 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setGravity(viewType == 0 ? Gravity.CENTER_VERTICAL | Gravity.START : Gravity.CENTER);
        tv.setTextSize(viewType == 0 ? 15 : 14);
        // The start padding is set for both view types; it offsets the start-aligned title text.
        tv.setPadding((int) (12 * density), 0, 0, 0);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((viewType == 0 ? 40 : 44) * density)));
        return new DayHolder(tv);
    }

    @Override
    public void onBindViewHolder(final DayHolder holder, int position) {
        DateBean bean = list.get(position);
        TextView tv = (TextView) holder.itemView;
        // Holders are recycled between titles and days, so the previous binding's click listener
        // and red circle are cleared first; otherwise a title or an unselectable day could keep
        // them.
        tv.setOnClickListener(null);
        tv.setBackground(null);
        if (bean.getType() == 0) {
            tv.setText(bean.getDate());
            tv.setTextColor(0xff333333);
            return;
        }
        tv.setText(bean.getCenterString());
        // Selected wins over everything: white on red, then dark for selectable days, light grey
        // for days that cannot be picked.
        tv.setTextColor(bean.isSelect() ? 0xffffffff : bean.isCanSelect() ? 0xff333333 : 0xffcccccc);
        if (bean.isSelect()) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(0xffde3031);
            tv.setBackground(bg);
        }
        if (bean.isCanSelect()) {
            // The position is read at tap time rather than captured here, since the holder may
            // have moved since binding; a holder that is no longer bound gives -1, which select
            // ignores.
            tv.setOnClickListener(v -> select(holder.getAdapterPosition()));
        }
    }

    /**
     * With no range open, the tapped day alone is selected and opens a range; the next tapped day
     * closes it, selecting every selectable day in between and reporting both ends in order.
     */
    private void select(int position) {
        if (position < 0) {
            return;
        }
        // Tapping the open start again restarts the range from that day instead of closing a
        // one-day range; every other flag is cleared so only the start shows.
        if (rangeStart < 0 || rangeStart == position) {
            for (DateBean bean : list) {
                bean.setSelect(false);
            }
            list.get(position).setSelect(true);
            rangeStart = position;
        } else {
            // The ends are ordered, so tapping backwards works too: rangeStart 12 then a tap at 5
            // gives from 5 and to 12.
            int from = Math.min(rangeStart, position);
            int to = Math.max(rangeStart, position);
            for (int i = from; i <= to; i++) {
                // Titles and unselectable days inside the span get false; positions outside it
                // keep their flags, which are already false since opening the range cleared them.
                list.get(i).setSelect(list.get(i).getType() == 1 && list.get(i).isCanSelect());
            }
            if (onItemSelect != null) {
                // The reported dates are those of the two end beans, sent after the span's flags
                // are set.
                onItemSelect.onItemRangeSelect(list.get(from).getDate(), list.get(to).getDate());
            }
            // Back to no open range, so the next tap starts a new one.
            rangeStart = -1;
        }
        // The whole list is redrawn because the changed span can be any size.
        notifyDataSetChanged();
        if (onItemSelect != null) {
            // Fires on every handled tap; when a range closes it comes after onItemRangeSelect.
            onItemSelect.onItemClick(position);
        }
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        DayHolder(TextView itemView) {
            super(itemView);
        }
    }

    public interface OnItemSelect {
        void onItemClick(int position);

        void onItemRangeSelect(String min, String max);
    }
}
