/*
 * Lists question and answer threads as section rows. Each item carries the user's question
 * (getVideo) and an optional answer (getVideo1), which is shown in a staff block below the
 * question. Selection for deletion works on the question objects: deteleShow shows or hides the
 * check boxes, selectedAll and cancelSelectedAll set every question's selected flag, and convert
 * draws the box from that flag. The per-row delete label reports its position through
 * OnDeleteClickLister, while the other tappable views go to the base adapter's child click
 * listener.
 */
package com.sysato.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.ReplyEntity;
import com.sysato.module.SectionMultipleReplyItem;

import java.util.ArrayList;
import java.util.List;

public class MyReplyAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleReplyItem,BaseViewHolder> {

    /**
     * 是否显示删除
     */
    private boolean isDeleteShow;

    /**
     * 是否全选
     */
    private boolean isSelectedAll;

    private List<SectionMultipleReplyItem> mList;

    public MyReplyAdapter(int sectionHeadResId, List data){
        super(sectionHeadResId,data);
        // A null data argument becomes an empty list, so the select-all loops run over no items.
        this.mList = (data == null) ? new ArrayList<SectionMultipleReplyItem>() : data;
        addItemType(1, R.layout.item_qa);
    }
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleReplyItem item) {

    }
    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleReplyItem item) {
        helper.addOnClickListener(R.id.view_unpay);
        helper.addOnClickListener(R.id.staffContent);
        TextView deleteOrder = (TextView) helper.getView(R.id.tv_delete);
        helper.addOnClickListener(R.id.iv_check);
        helper.addOnClickListener(R.id.iv_staff_icon);

        //可删除
        helper.setGone(R.id.tv_delete,true);
        // The delete label is shown on every row and tagged with the position on each bind. The
        // single listener set below reads the tag at click time, so a recycled view reports the
        // row it currently shows.
        deleteOrder.setTag(helper.getLayoutPosition());
        if (!deleteOrder.hasOnClickListeners()){
            deleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteClickListener != null){
                        mDeleteClickListener.onDeleteClick(v, (int) v.getTag());

                    }
                }
            });
        }
        switch (helper.getItemViewType()) {
            case 1:
                // The question (video) with its check box, then the column's answer (video1).
                ReplyEntity.DataBean question = item.getVideo();
                // The answer may be null; the staff block is then hidden and its fields are left
                // unbound.
                ReplyEntity.DataBean answer = item.getVideo1();
                helper.setGone(R.id.iv_check, isDeleteShow);
                helper.setImageResource(R.id.iv_check, question.isSelected() ? R.drawable.checked : R.drawable.un_checked);
                helper.setText(R.id.tv_date, question.getCreated_at());
                helper.setText(R.id.tv_user_name, question.getNameflag());
                helper.setText(R.id.userContent, question.getContent());
                avatar(helper, R.id.iv_user_icon, question.getAvatarflag());
                helper.setGone(R.id.layout_staff, answer != null);
                if (answer != null) {
                    // A collapsed answer is cut to 3 lines, and an expanded one has no line limit.
                    helper.setText(R.id.staffContent, answer.getContent());
                    ((TextView) helper.getView(R.id.staffContent)).setMaxLines(answer.isExpanded() ? Integer.MAX_VALUE : 3);
                    helper.setText(R.id.tv_staff_date, answer.getCreated_at());
                    helper.setText(R.id.tv_staff_name, answer.getNameflag());
                    avatar(helper, R.id.iv_staff_icon, answer.getAvatarflag());
                }
                break;

        }
    }


    /**
     * Loads url into the image view, or the default column drawable when url is null or empty. The
     * cast to Object lets both branches form one argument to a single load call.
     */
    private void avatar(BaseViewHolder helper, int viewId, String url) {
        Glide.with(mContext).load(TextUtils.isEmpty(url) ? (Object) R.drawable.column_def : url).into((ImageView) helper.getView(viewId));
    }

    /**
     * 删除操作的回调借口
     */
    private OnDeleteClickLister mDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        mDeleteClickListener = listener;
    }
    /**
     * 自定义一个接口
     */
    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position);
    }

    /**
     * 动态显示多选
     */
    public void deteleShow(boolean isDelete) {
        // With true, the boxes hide and every selection is cleared, so the next delete mode starts
        // with nothing checked. With false, the visibility just flips.
        if (isDelete){
            isDeleteShow = false;
            cancelSelectedAll();
            notifyDataSetChanged();
        }else {
            isDeleteShow = !isDeleteShow;
            notifyDataSetChanged();
        }

    }

    /**
     * 全选
     */
    public void selectedAll(){
        for (SectionMultipleReplyItem item : mList) {
            item.getVideo().setSelected(true);
        }
        isSelectedAll = true;
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void cancelSelectedAll(){
        for (SectionMultipleReplyItem item : mList) {
            item.getVideo().setSelected(false);
        }
        isSelectedAll = false;
        notifyDataSetChanged();
    }
}
