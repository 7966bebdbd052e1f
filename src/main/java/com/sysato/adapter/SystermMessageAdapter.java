/*
 * Binds system messages into a sectioned list, showing title, brief content and creation time for
 * type 1 rows, plus an unread marker only for messages flagged unread.
 */
package com.sysato.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleSysMessageItem;

import java.util.List;

public class SystermMessageAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleSysMessageItem, BaseViewHolder> {
    Context context;
    public SystermMessageAdapter(Context context,int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        this.context=context;
        addItemType(1, R.layout.item_sys_message);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleSysMessageItem item) {

    }

    @Override
    protected void convert(final BaseViewHolder helper, SectionMultipleSysMessageItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getVideo().getTitle());
                // Concatenating with an empty string turns a null brief into the text "null"
                // rather than passing null to setText.
                helper.setText(R.id.tv_content,""+item.getVideo().getBrief_content());
                helper.setText(R.id.tv_time,item.getVideo().getCreate_time());
                // setGone shows the marker when passed true and hides it with GONE otherwise, so
                // only an is_unread value of exactly "1" displays it.
                helper.setGone(R.id.view_unread, item.getVideo().getIs_unread().equals("1")?true:false);
                break;
        }
    }
}
