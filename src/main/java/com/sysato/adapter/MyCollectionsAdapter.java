/*
 * Shows a user's collected videos as section list rows, each with a title, an optional VIP icon, a
 * date and a check box used in delete mode. deteleShow toggles the check boxes for every row.
 * selectedAll and cancelSelectedAll set the selected flag on every item of mList and then refresh
 * the whole list, so convert draws the matching check image. When searchContent is non-empty,
 * titles are highlighted where they match it.
 */
package com.sysato.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleCollectionItem;
import com.sysato.utils.StringUtils;
import com.sysato.utils.TextHighLight;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionsAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleCollectionItem,BaseViewHolder> {
    Context context;
    private String searchContent;
    /**
     * 是否显示删除
     */
    private boolean isDeleteShow;
    /**
     * 是否全选
     */
    private boolean isSelectedAll;
    private List<SectionMultipleCollectionItem> mList;

    public MyCollectionsAdapter(Context context, int sectionHeadResId, List data){
        super(sectionHeadResId, data);
        this.context = context;
        // A null data argument gives an empty list, so the select-all loops run over no items.
        // selectedAll and cancelSelectedAll iterate mList, which only this constructor sets.
        this.mList = (data == null) ? new ArrayList<SectionMultipleCollectionItem>() : data;
        addItemType(1, R.layout.item_my_collect);
    }

    public MyCollectionsAdapter(int sectionHeadResId, List data, String searchContent) {
        super(sectionHeadResId, data);
        this.searchContent = searchContent;
        addItemType(1, R.layout.item_my_collect);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleCollectionItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, final SectionMultipleCollectionItem item) {
        // Registered on every bind so taps on the check icon reach the base adapter's child click
        // listener.
        helper.addOnClickListener(R.id.iv_check);
        switch (helper.getItemViewType()) {
            case 1:
                helper.setGone(R.id.iv_check,isDeleteShow);
                if (StringUtils.isNotEmpty(searchContent)) {
                    // The highlight colour is fixed, and the matching itself is left to
                    // TextHighLight with the raw searchContent.
                    SpannableString s = TextHighLight.matcherSearchTitle(Color.parseColor("#ff9314"), ""+item.getVideo().getTitle(), searchContent);
                    helper.setText(R.id.tv_content, s);
                }else {
                    helper.setText(R.id.tv_content, item.getVideo().getTitle());
                }
                //是否是vip
                helper.setGone(R.id.iconVip,(item.getVideo().getIs_pay() == 1));
                helper.setText(R.id.tv_date, item.getVideo().getCreate_time());
                // The image follows the item's own selected flag, which the select-all methods set
                // directly on the item objects.
                helper.setImageResource(R.id.iv_check, item.getVideo().isSelected()?R.drawable.checked: R.drawable.un_checked);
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
        for (SectionMultipleCollectionItem item : mList){
            item.getVideo().setSelected(true);
        }
        isSelectedAll = true;
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */

    public void cancelSelectedAll(){
        for (SectionMultipleCollectionItem item : mList){
            item.getVideo().setSelected(false);
        }
        isSelectedAll = false;
        notifyDataSetChanged();
    }
}
