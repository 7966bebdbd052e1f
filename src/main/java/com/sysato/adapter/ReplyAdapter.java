/*
 * Binds question-and-reply rows into item_mainqa: the upper views come from getVideo() and the
 * reply views from getVideo1(). Item types 1 and 2 both inflate item_mainqa, but convert fills
 * fields only for type 1, so a type-2 row gets only the click registrations. Text before the first
 * colon is tinted 0xff28479a. An avatar falls back to the column_def drawable when its URL is
 * empty. The reply text is capped at three lines unless video1 is marked expanded. Taps on
 * view_unpay, staffContent and iv_staff_icon are registered as child clicks for the hosting
 * screen.
 */
package com.sysato.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleReplyItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 回复adapter
 */

public class ReplyAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleReplyItem, BaseViewHolder> {

    public ReplyAdapter(int sectionHeadResId, List<SectionMultipleReplyItem> data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_mainqa);
        addItemType(2, R.layout.item_mainqa);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleReplyItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleReplyItem item) {
        helper.addOnClickListener(R.id.view_unpay);
        helper.addOnClickListener(R.id.staffContent);
        helper.addOnClickListener(R.id.iv_staff_icon);//头像展开
        switch (helper.getItemViewType()) {
            case 1:

                helper.setText(R.id.tv_date, item.getVideo().getCreated_at());//用户问答时间
                helper.setText(R.id.tv_user_name, item.getVideo().getNameflag());//用户名称
                // For "Tom: hello", indexOf gives 3, so indexes 0 to 2 ("Tom") are tinted and the
                // colon and the rest keep the default color. Content that starts with a colon
                // yields an empty span.
                if (item.getVideo().getContent().contains(":")) {

                    SpannableString ss = new SpannableString(item.getVideo().getContent());
                    ss.setSpan(new ForegroundColorSpan(0xff28479a), 0, item.getVideo().getContent().indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    helper.setText(R.id.userContent, ss);

                } else
                    helper.setText(R.id.userContent, item.getVideo().getContent());
                // TextUtils.isEmpty treats both null and "" as empty, so either case loads the
                // column_def placeholder instead of a URL.
                if (TextUtils.isEmpty(item.getVideo().getAvatarflag())){
                    //用户图标
                    Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_user_icon));

                } else {
                    //用户图标
                    Glide.with(mContext).load(item.getVideo().getAvatarflag()).into(
                            (CircleImageView) helper.getView(R.id.iv_user_icon));
                }

                // This block writes the reply into the tv_staff_date, tv_staff_name, staffContent
                // and iv_staff_icon views, leaving the asker's views above untouched.
                helper.setText(R.id.tv_staff_date, item.getVideo1().getCreated_at());//班级回复时间
                helper.setText(R.id.tv_staff_name, item.getVideo1().getNameflag());//班级名称
                // This applies the same first-colon tinting to the reply text as the asker's
                // content gets above.
                if (item.getVideo1().getContent().contains(":")) {

                    SpannableString ss = new SpannableString(item.getVideo1().getContent());
                    ss.setSpan(new ForegroundColorSpan(0xff28479a), 0, item.getVideo1().getContent().indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    helper.setText(R.id.staffContent, ss);

                } else
                    helper.setText(R.id.staffContent, item.getVideo1().getContent());

                if (TextUtils.isEmpty(item.getVideo1().getAvatarflag())){
                    //回复图标
                    Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_staff_icon));

                } else {
                    //回复图标
                    Glide.with(mContext).load(item.getVideo1().getAvatarflag()).into(
                            (CircleImageView) helper.getView(R.id.iv_staff_icon));
                }

                //回复内容
                TextView staffListenContent = helper.getView(R.id.staffContent);
                // The flag is read on every bind, so a recycled view does not keep another row's
                // state: an expanded reply shows every line, and a collapsed one shows at most
                // three.
                staffListenContent.setMaxLines(item.getVideo1().isExpanded() ? Integer.MAX_VALUE : 3);
                helper.setText(R.id.staffContent, item.getVideo1().getContent());
                helper.setText(R.id.tv_staff_date, item.getVideo1().getCreated_at());//班级回复投稿时间
                helper.setText(R.id.tv_staff_name, item.getVideo1().getNameflag());//班级名称

                if (TextUtils.isEmpty(item.getVideo1().getAvatarflag())){
                //回复图标
                Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_staff_icon));

                } else {
                    //回复图标
                    Glide.with(mContext).load(item.getVideo1().getAvatarflag()).into(
                            (CircleImageView) helper.getView(R.id.iv_staff_icon));
                }

                break;

        }
    }


}
