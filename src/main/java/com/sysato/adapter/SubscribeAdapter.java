/*
 * Binds the user's items into a sectioned list with two row kinds. Type 1 shows an active
 * subscription with cover, name, remaining days, start and end time and brief. Type 2 shows an
 * unlocked item with cover, name and unlock time. Both kinds read the same item through getVideo
 * and fall back to a bundled image when no cover URL is given.
 */
package com.sysato.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleMyServerItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubscribeAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleMyServerItem, BaseViewHolder> {
    public SubscribeAdapter(int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_subscribe);
        addItemType(2, R.layout.item_unlock);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleMyServerItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleMyServerItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // An empty or null cover loads the bundled column_def drawable instead of a URL,
                // so a recycled avatar view always gets a fresh image request.
                if (TextUtils.isEmpty(item.getVideo().getCover())) {
                    Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                } else {
                    Glide.with(mContext).load(item.getVideo().getCover()).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                }
                helper.setText(R.id.tv_name, item.getVideo().getName());
                // The span runs from index 2, just after the two-character prefix, up to the first
                // 天. For diff_time 15 the text is "剩余15天", and indices 2..4 ("15") get the color.
                String date = "剩余" + item.getVideo().getDiff_time() + "天";
                SpannableString spannableString = new SpannableString(date);
                spannableString.setSpan(new ForegroundColorSpan(0xffb82b2a), 2, date.indexOf("天"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_read_count, spannableString);
                helper.setText(R.id.tv_start_time, item.getVideo().getStart_time());
                helper.setText(R.id.tv_end_time, item.getVideo().getEnd_time());
                helper.setText(R.id.tv_content, item.getVideo().getBrief());
                break;
            case 2:
                if (TextUtils.isEmpty(item.getVideo().getCover())) {
                    Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                } else {
                    Glide.with(mContext).load(item.getVideo().getCover()).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                }
                helper.setText(R.id.tv_name, item.getVideo().getName());
                // Unlock rows show only the creation time after a fixed label, with no
                // remaining-days span.
                helper.setText(R.id.tv_time, "解锁时间:" + item.getVideo().getCreate_time());
                break;
        }
    }
}
