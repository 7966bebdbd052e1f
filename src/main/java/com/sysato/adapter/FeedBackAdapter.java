/*
 * Binds feedback list rows by registering the feedback layout for view type 1 and, when such a row
 * is bound, showing the wrapped item's title in the name view; section headers render nothing.
 */
package com.sysato.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleFeedBackItem;

import java.util.List;

public class FeedBackAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleFeedBackItem, BaseViewHolder> {

Context context;
    public FeedBackAdapter(int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_feed_back);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleFeedBackItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleFeedBackItem item) {

        switch (helper.getItemViewType()) {

            // Rows of any other view type get no binding.
            case 1:
                final SectionMultipleFeedBackItem video = item;
                helper.setText(R.id.tv_name, video.getVideo().getTitle());

                break;
        }
    }
}
