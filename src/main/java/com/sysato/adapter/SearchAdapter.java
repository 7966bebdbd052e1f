/*
 * Binds search results into item_search rows: a formatted date, plus a title and a summary in
 * which TextHighLight highlights the search text in #ff9314. The search text is fixed at
 * construction. The two-argument constructor leaves it null and passes that null on to the
 * highlighter. Only item type 1 is filled.
 */
package com.sysato.adapter;

import android.graphics.Color;
import android.text.SpannableString;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleSearchItem;
import com.sysato.utils.DateUtils;
import com.sysato.utils.TextHighLight;

import java.util.List;

/**
 * 搜索adapter
 */

public class SearchAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleSearchItem, BaseViewHolder> {
    private String searchContent;

    public SearchAdapter(int sectionHeadResId, List<SectionMultipleSearchItem> data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_search);
    }

    public SearchAdapter(int sectionHeadResId, List<SectionMultipleSearchItem> data, String searchContent) {
        super(sectionHeadResId, data);
        this.searchContent = searchContent;
        addItemType(1, R.layout.item_search);
    }
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleSearchItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleSearchItem item) {

        switch (helper.getItemViewType()) {
            case 1:


                // The raw newstime string goes through DateUtils twice: strToDateLong parses it,
                // and strToDateYMD formats the result for display.
                helper.setText(R.id.serach_date, DateUtils.strToDateYMD(DateUtils.strToDateLong(item.getVideo().getNewstime())));//时间
                // The summary and the title are matched against the same searchContent; the "" +
                // prefix turns each value into a String before matching.
                SpannableString param = TextHighLight.matcherSearchTitle(Color.parseColor("#ff9314"), "" + item.getVideo().getSmalltext(), searchContent);//匹配字符串

                SpannableString price = TextHighLight.matcherSearchTitle(Color.parseColor("#ff9314"), "" + item.getVideo().getTitle(), searchContent);//匹配字符串
                helper.setText(R.id.serach_title,price );
                helper.setText(R.id.serach_content,param );//内容简介
                break;
        }
    }

}
