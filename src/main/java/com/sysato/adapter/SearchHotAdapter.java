/*
 * Binds hot search keywords into item_search_hot rows as a numbered list and colors the first
 * three ranks differently. Only item type 1 is filled.
 */
package com.sysato.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleHotWordItem;

import java.util.List;

/**
 * 热词adapter
 */

public class SearchHotAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleHotWordItem, BaseViewHolder> {

    public SearchHotAdapter(int sectionHeadResId, List<SectionMultipleHotWordItem> data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_search_hot);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleHotWordItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleHotWordItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The rank shown is the adapter position followed by a dot, so position 1 reads
                // "1." and a row at position 0 would read "0.".
                helper.setText(R.id.text_num,helper.getAdapterPosition()+".");
                helper.setText(R.id.text_title,item.getVideo().getKeyboard());
                // Positions 1, 2 and 3 get 0xffff4122, 0xffff7522 and 0xffffa95c. Every other
                // position, including 0, gets 0xffbfbfbf, which also resets the color on recycled
                // views.
                if (1 == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.text_num,0xffff4122);
                } else if (2 == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.text_num,0xffff7522);
                } else if (3 == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.text_num,0xffffa95c);
                } else {
                    helper.setTextColor(R.id.text_num,0xffbfbfbf);
                }

                break;
        }
    }


}
