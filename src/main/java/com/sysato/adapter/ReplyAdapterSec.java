/*
 * Binds a user's question-and-answer records into item_qa rows and adds a multi-select delete
 * mode. Each item's getVideo() carries a question and an answer. convert fills the asker views,
 * the answer views with a view count, and a check icon that reflects the item's selected flag.
 * isDeleteShow decides whether the check icons are visible. deteleShow, selectedAll and
 * cancelSelectedAll change that flag or every item's selection, then call notifyDataSetChanged so
 * that all rows rebind. The tv_delete button reports its row position through OnDeleteClickLister.
 * Taps on the check icon, the answer text and view_unpay go out as child clicks.
 */
package com.sysato.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleMyListenItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复adapter
 */

public class ReplyAdapterSec extends BaseSectionMultiItemQuickAdapter<SectionMultipleMyListenItem, BaseViewHolder> {
    /**
     * True while the check icons are shown. convert reads it, and deteleShow sets or toggles it.
     */
    private boolean isDeleteShow;

    private List<SectionMultipleMyListenItem> mList;//选择列表数据
    private boolean isSelectedAll;//是否选中所有
    private OnDeleteClickLister mDeleteClickListener;//删除刷新数据列表

    public ReplyAdapterSec(int sectionHeadResId, List<SectionMultipleMyListenItem> data) {
        super(sectionHeadResId, data);
        // mList refers to the list passed in, so the selection loops see changes made to that
        // list. With null data it is a separate empty list, and the loops do nothing.
        mList = data == null ? new ArrayList<SectionMultipleMyListenItem>() : data;
        addItemType(1, R.layout.item_qa);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleMyListenItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleMyListenItem item) {
        helper.addOnClickListener(R.id.view_unpay);
        final TextView tvDelete = helper.getView(R.id.tv_delete);
        helper.addOnClickListener(R.id.staffContent);//回复内容展开
        helper.addOnClickListener(R.id.iv_check);//多选删除

        // With true, setGone makes the delete button visible on every row.
        helper.setGone(R.id.tv_delete, true);
        // The tag is refreshed on every bind, but the listener below is attached only once per
        // view and reads the tag at click time. A recycled view therefore reports the position it
        // shows now, not the position it was first bound to.
        tvDelete.setTag(helper.getLayoutPosition());
        if(!tvDelete.hasOnClickListeners()){
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(view, (Integer) view.getTag());
                    }
                }
            });
        }
        switch (helper.getItemViewType()) {
            case 1:
                // The check icons are visible only while delete mode is on.
                helper.setGone(R.id.iv_check, isDeleteShow);
                helper.setGone(R.id.layout_staff,true);
                helper.setText(R.id.tv_date, item.getVideo().getQuestion().getCreated_at());//用户问答时间
                helper.setText(R.id.tv_user_name, item.getVideo().getQuestion().getUsername());//用户名称
                // The null check sends a missing question text to the plain setText branch.
                // Otherwise the text before the first colon is tinted 0xff28479a.
                if (item.getVideo().getQuestion().getContent()!=null &&item.getVideo().getQuestion().getContent().contains(":")) {

                    SpannableString ss = new SpannableString(item.getVideo().getQuestion().getContent());
                    ss.setSpan(new ForegroundColorSpan(0xff28479a), 0, item.getVideo().getQuestion().getContent().indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    helper.setText(R.id.userContent, ss);

                } else
                    helper.setText(R.id.userContent, item.getVideo().getQuestion().getContent());

                helper.setGone(R.id.staffContent,true);
                helper.setText(R.id.staffContent,item.getVideo().getAnswer().getContent());//回复内容
                //回复内容展开
                TextView staffContent = helper.getView(R.id.staffContent);
                // An expanded answer shows all of its lines, and a collapsed one shows at most
                // three. The flag is read on every bind, so recycled views reset.
                staffContent.setMaxLines(item.getVideo().getAnswer().isExpanded() ? Integer.MAX_VALUE : 3);
                helper.setText(R.id.tv_staff_date, item.getVideo().getAnswer().getCreated_at());//班级回复投稿时间
                helper.setText(R.id.tv_staff_name, item.getVideo().getAnswer().getClassname());//班级名称
                helper.setText(R.id.tv_viewd_num, item.getVideo().getAnswer().getNumber()+"人看过");//人数
                // The icon follows the item's own selected flag, which selectedAll and
                // cancelSelectedAll set for every item in mList.
                helper.setImageResource(R.id.iv_check,item.getVideo().isSelected() ?
                        R.drawable.checked : R.drawable.un_checked);//是否选中

                if (TextUtils.isEmpty(item.getVideo().getQuestion().getUserpic())){
                    //用户图标
                    Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_user_icon));

                } else {
                    //用户图标
                    Glide.with(mContext).load(item.getVideo().getQuestion().getUserpic()).into(
                            (CircleImageView) helper.getView(R.id.iv_user_icon));
                }
                if (TextUtils.isEmpty(item.getVideo().getAnswer().getClasscover())){
                    //回复图标
                    Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_staff_icon));

                } else {
                    //回复图标
                    Glide.with(mContext).load(item.getVideo().getAnswer().getClasscover()).into(
                            (CircleImageView) helper.getView(R.id.iv_staff_icon));
                }

            break;

        }
    }


    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickListener) {
        mDeleteClickListener = deleteClickListener;
    }
    /**
     * 删除时删除数据的控制器
     */
    public interface OnDeleteClickLister {
        /**
         * position is the layout position that was stored in the delete view's tag at its last
         * bind.
         */
        void onDeleteClick(View v, int position);
    }

    /**
     * 编辑
     */
    public void deteleShow(boolean isEdit) {
        // Passing true leaves delete mode and clears every selection. Passing false toggles the
        // mode and keeps selections, so two calls go off→on→off.
        if (isEdit) {
            isDeleteShow = false;
            cancelSelectedAll();
            notifyDataSetChanged();
        } else {
            isDeleteShow = !isDeleteShow;
            notifyDataSetChanged();
        }
    }

    public void selectedAll(){
        // getVideo() is dereferenced for every entry in mList, so each entry needs a non-null
        // video.
        for (SectionMultipleMyListenItem entity : mList) {
            entity.getVideo().setSelected(true);
        }
        isSelectedAll = true;
        notifyDataSetChanged();
    }
    public void cancelSelectedAll(){
        for (SectionMultipleMyListenItem entity : mList) {
            entity.getVideo().setSelected(false);
        }
        isSelectedAll = false;
        notifyDataSetChanged();
    }
}
