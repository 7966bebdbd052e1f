/*
 * Binds recharge options, each showing a price and a coin amount, into a sectioned list in which
 * one option at a time is marked selected. convert styles each row from the item's selected flag.
 * A click handler on the row's background changes the selection across the shared list, refreshes
 * every row, then reports the data-list position to the registered listener. The adapter keeps a
 * reference to the same list it passes to the base class, so selection changes made here are what
 * the next bind reads.
 */
package com.sysato.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleRechargeConsumeItem;

import java.util.List;

public class SelectPayMoneyAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleRechargeConsumeItem, BaseViewHolder> {
    private Context mContext;
    private List<SectionMultipleRechargeConsumeItem> mList;
    private OnItemsClickLister mOnItemClickListener;

    public SelectPayMoneyAdapter(Context context, int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        this.mContext = context;
        this.mList = data;
        // Rows of type 1 inflate item_recharge_num, and convert looks up that layout's views by
        // id.
        addItemType(1, R.layout.item_recharge_num);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleRechargeConsumeItem item) {
    }

    @Override
    protected void convert(final BaseViewHolder helper, SectionMultipleRechargeConsumeItem item) {
        helper.setText(R.id.tv_money, item.getVideo().getPrice() + "元");
        LinearLayout bacSelectMoney = (LinearLayout) helper.getView(R.id.bac_select_money);
        TextView tvCoin = (TextView) helper.getView(R.id.tv_coin);

        // The text is split by length so the two-character unit gets its own size: for coin 60,
        // "60 金币" has length 5, so 0..3 ("60 ") is drawn at 16dp and 3..5 at 12dp. The true
        // argument makes the sizes dip rather than pixels.
        SpannableString spUnit = new SpannableString(item.getVideo().getCoin() + " " + "金币");
        spUnit.setSpan(new AbsoluteSizeSpan(16, true), 0, spUnit.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spUnit.setSpan(new AbsoluteSizeSpan(12, true), spUnit.length() - 2, spUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCoin.setText(spUnit);
        // Background and both text colors switch together on isSelected, so a selected row gets
        // the filled drawable with white text and an unselected one gets the stroke drawable with
        // darker text.
        helper.setBackgroundRes(R.id.bac_select_money, item.getVideo().isSelected() ? R.drawable.concer_ff5522 : R.drawable.item_recharge_stroke);
        helper.setTextColor(R.id.tv_coin, item.getVideo().isSelected() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color010101));
        helper.setTextColor(R.id.tv_money, item.getVideo().isSelected() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.black_666666));
        // Holders are recycled, so the listener is attached only once per row view. It reads the
        // position from the holder at click time instead of capturing the bound item.
        if (!bacSelectMoney.hasOnClickListeners()) {
            bacSelectMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position in the data list, skipping the section header
                    int position = helper.getAdapterPosition() - 1;
                    // With no listener registered, a click does nothing at all, not even a
                    // selection change.
                    if (mOnItemClickListener != null) {
                        // Clicking an already selected row skips the reset and refresh but still
                        // reports the click. Otherwise the loop clears every other entry and marks
                        // the clicked one, and notifyDataSetChanged rebinds all rows so their
                        // colors follow.
                        if (!mList.get(position).getVideo().isSelected()) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (i != position) {
                                    mList.get(i).getVideo().setSelected(false);
                                }
                                mList.get(position).getVideo().setSelected(true);
                            }
                            notifyDataSetChanged();
                        }
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }


    public interface OnItemsClickLister {
        void onItemClick(View view, int position);
    }

    /**
     * The listener receives the clicked view and the index into the data list, already shifted
     * down by one for the header.
     */
    public void setOnItemsClickListener(OnItemsClickLister listener) {
        this.mOnItemClickListener = listener;
    }
}
