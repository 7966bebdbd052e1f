/*
 * Shows comment search results as section rows, with the date and the commenter's avatar.
 * searchContent is highlighted inside both the comment text and the commented article's title.
 * Rows have no check box or selection state. Only item type 1 is drawn; section headers get no
 * binding.
 */
package com.sysato.adapter;

import android.graphics.Color;
import android.text.SpannableString;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleMyEvaluateItem;
import com.sysato.utils.StringUtils;
import com.sysato.utils.TextHighLight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyEvaluateSearchAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleMyEvaluateItem,BaseViewHolder> {
    private String searchContent;
    /**
     * Leaves searchContent null; convert still passes it to TextHighLight for every row.
     */
    public MyEvaluateSearchAdapter(int sectionHeadResId, List data){
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_my_evaluate);
    }
    public MyEvaluateSearchAdapter(int sectionHeadResId, List data, String searchContent) {
        super(sectionHeadResId, data);
        this.searchContent = searchContent;
        addItemType(1, R.layout.item_my_evaluate);
    }
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleMyEvaluateItem item) {
    }

    @Override
    protected void convert(final BaseViewHolder helper, SectionMultipleMyEvaluateItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_date, item.getVideo().getCreated_at() + "发表评论");
                // Highlighting is done by TextHighLight with a fixed colour, over the comment text
                // and the raw search string.
                SpannableString s = TextHighLight.matcherSearchTitle(Color.parseColor("#ff9314"), ""+item.getVideo().getContent(), searchContent);
                helper.setText(R.id.tv_content, s);
                // The title is set only when present. Otherwise tv_title is cleared so a
                // recycled view shows no stale title.
                if(item.getVideo().getArticle() != null && StringUtils.isNotEmpty(item.getVideo().getArticle().getTitle())){
                    SpannableString s1 = TextHighLight.matcherSearchTitle(Color.parseColor("#ff9314"), ""+item.getVideo().getArticle().getTitle(), searchContent);
                    helper.setText(R.id.tv_title, s1);
                } else {
                    helper.setText(R.id.tv_title, "");
                }
                // The avatar URL is loaded as given, with no default image for an empty URL as the
                // non-search comment adapter has.
                Glide.with(mContext).load(item.getVideo().getUserpic()).into((CircleImageView) helper.getView(R.id.iv_user_photo));


               break;
        }
    }

}
