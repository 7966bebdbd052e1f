/*
 * Binds column-article rows into item_performance_review: column name, comment count, read count,
 * publish time, title, brief, a related-article line, a collect icon and a round cover image
 * loaded with Glide. The constructor registers item type 1 and nothing else, and convert fills a
 * row only for that type. convertHead does nothing, so header rows show the layout from
 * sectionHeadResId unchanged. Taps on the comment count, the related-content block and the collect
 * icon are registered as child clicks on every bind, and the hosting screen receives them through
 * the adapter's child-click listener.
 */
package com.sysato.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleReviewItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 观点adapter
 */

public class PerformanceReviewAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleReviewItem, BaseViewHolder> {

    public PerformanceReviewAdapter(int sectionHeadResId, List<SectionMultipleReviewItem> data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_performance_review);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleReviewItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleReviewItem item) {
        helper.addOnClickListener(R.id.commit);
        helper.addOnClickListener(R.id.view_content);
        helper.addOnClickListener(R.id.img_collect);
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_name,item.getVideo().getColumn_name());//专栏名称
                // A count of 0 shows an empty label instead of "0"; a count of 12 shows "12".
                helper.setText(R.id.commit,item.getVideo().getComment_numb()!= 0 ? item.getVideo().getComment_numb()+"":"");//评论数
                helper.setText(R.id.tv_read_count,item.getVideo().getBrowse_volume()+"次阅读");//阅读次数
                helper.setText(R.id.tv_time,"发表于 "+item.getVideo().getCreate_time());//发表时间
                helper.setText(R.id.tv_title,item.getVideo().getTitle());//标题
                helper.setText(R.id.tv_content,item.getVideo().getBrief());//内容简介
                // setGone shows the view when given true and sets it GONE when given false, so a
                // null or empty title hides tv_title.
                helper.setGone(R.id.tv_title,!TextUtils.isEmpty(item.getVideo().getTitle()));
                // tv_content displays the brief, but its visibility follows relate_info instead:
                // the view is shown only when relate_info exists and has a non-empty article name,
                // the same test used for view_content below.
                helper.setGone(R.id.tv_content,item.getVideo().getRelate_info() != null && !TextUtils.isEmpty(item.getVideo().getRelate_info().getArticle_name()));//关联内容

                helper.setGone(R.id.view_content,item.getVideo().getRelate_info() != null && !TextUtils.isEmpty(item.getVideo().getRelate_info().getArticle_name()));//关联内容布局
                // An is_collect of 0 shows the grey icon; any other value shows the pressed icon.
                helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0?R.drawable.collect_icon_grey: R.drawable.collect_icon_press);//是否收藏
                // text_content is rewritten only when relate_info is present. The text is the
                // column name, a full-width colon, then the article name, e.g. column "A" and
                // article "B" give "A：B".
                if (item.getVideo().getRelate_info() != null){
                helper.setText(R.id.text_content,item.getVideo().getRelate_info().getColumn_name()+"："+item.getVideo().getRelate_info().getArticle_name());
            }
                Glide.with(mContext).load(item.getVideo().getColumn_cover()).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                break;
        }
    }


}
