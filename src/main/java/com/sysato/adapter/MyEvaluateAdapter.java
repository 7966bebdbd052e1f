/*
 * Lists the user's own comments as section rows. Each row shows the commented article's title, the
 * comment text, its time, the user's avatar and a check box for delete mode. deteleShow flips
 * whether the boxes show on all rows. selectedAll and cancelSelectedAll mark every item in mList
 * and redraw everything, and convert reads each item's selected flag to pick the checked or
 * unchecked image.
 */
package com.sysato.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleEvaluateItem;
import com.sysato.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleEvaluateItem,BaseViewHolder> {

    Context context;
    /**
     * 是否显示删除
     */
    private boolean isDeleteShow;

    /**
     * 是否全选
     */
    private boolean isSelectedAll;

    private List<SectionMultipleEvaluateItem> mList;

    public MyEvaluateAdapter(Context context, int sectionHeadResId, List data){
        super(sectionHeadResId, data);
        this.context = context;
        // A null data argument becomes an empty list, so the selection loops iterate nothing
        // instead of a null reference.
        this.mList = (data == null) ? new ArrayList<SectionMultipleEvaluateItem>() : data;
        addItemType(1, R.layout.item_my_evaluate);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleEvaluateItem item) {
    }

    @Override
    protected void convert(final BaseViewHolder helper, SectionMultipleEvaluateItem item) {
        helper.addOnClickListener(R.id.iv_check);

        switch (helper.getItemViewType()) {
            case 1:
                helper.setGone(R.id.iv_check,isDeleteShow);
                // An item with no article, or with an empty title, gets an empty string, so a
                // reused row never shows the previous row's title.
                helper.setText(R.id.tv_title, (item.getVideo().getArticle() != null && StringUtils.isNotEmpty(item.getVideo().getArticle().getTitle())?item.getVideo().getArticle().getTitle():""));
                helper.setText(R.id.tv_content,item.getVideo().getContent());
                // The creation time is followed by a fixed suffix meaning "posted a comment".
                helper.setText(R.id.tv_date, item.getVideo().getCreated_at()+"发表评论");
                helper.setImageResource(R.id.iv_check, item.getVideo().isSelected()?R.drawable.checked: R.drawable.un_checked);

                // A null or empty picture URL loads the default column drawable instead, so the
                // circle image is replaced on every rebind.
                if(TextUtils.isEmpty(item.getVideo().getUserpic())){
                    Glide.with(mContext).load(R.drawable.column_def).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                }else {
                    Glide.with(mContext).load(item.getVideo().getUserpic()).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                }

                break;


        }
    }

    /**
     * 动态展示多选
     */
    public void deteleShow() {
        isDeleteShow = !isDeleteShow;
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectedAll(){
        for (SectionMultipleEvaluateItem item : mList){
            item.getVideo().setSelected(true);
        }
        isSelectedAll = true;
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void cancelSelectedAll(){
        for (SectionMultipleEvaluateItem item : mList){
            item.getVideo().setSelected(false);
        }
        isSelectedAll = false;
        notifyDataSetChanged();
    }
}
