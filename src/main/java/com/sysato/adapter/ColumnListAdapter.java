/*
 * Binds ranked list rows of view type 6. Each row shows a class name, stock count, success rate,
 * average rate, a stock name with its code, a rank badge, and a maximum-increase value whose
 * colour depends on the signs it contains. Section headers get no data bound.
 */
package com.sysato.adapter;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleTopListItem;

import java.util.List;

public class ColumnListAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleTopListItem, BaseViewHolder> {

    private Bitmap bitmap;

    public ColumnListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        addItemType(6, R.layout.item_column_list);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleTopListItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleTopListItem item) {

        switch (helper.getItemViewType()) {
            case 6:
                helper.setText(R.id.tv_title, item.getVideo().getClassname());
                helper.setText(R.id.stock_count, item.getVideo().getStockNum()+"");
                helper.setText(R.id.stock_success, item.getVideo().getSucessRate()+"");
                helper.setText(R.id.stock_rise, item.getVideo().getAvgRate()+"");
                // Formats the name, two spaces, then the code in parentheses. For example, code
                // 600000 gives "Name  (600000)".
                helper.setText(R.id.stock_info, item.getVideo().getStockname() +"  ("+item.getVideo().getStockcode()+ ")");
                TextView title_icon = helper.getView(R.id.title_icon);

                // Ranks 1, 2 and 3 each get their own badge background and text colour. Any other
                // rank, including 0 or a negative rank, gets the shared shape and colour.
                if (item.getVideo().getTop()==1){
                    title_icon.setBackgroundResource(R.drawable.one);
                    helper.setTextColor(R.id.title_icon, -1608674);
                }
                else if (item.getVideo().getTop()==2){
                    title_icon.setBackgroundResource(R.drawable.two);
                    helper.setTextColor(R.id.title_icon, -6580326);
                }
                else if (item.getVideo().getTop()==3){
                    title_icon.setBackgroundResource(R.drawable.three);
                    helper.setTextColor(R.id.title_icon, -7763831);
                }
                else {
                    title_icon.setBackgroundResource(R.drawable.top_list_shape);
                    helper.setTextColor(R.id.title_icon, -13421773);
                }
                // The rank number is drawn as text over the badge, so rank 7 shows "7" on the
                // plain shape.
                helper.setText(R.id.title_icon,item.getVideo().getTop()+"");
                if(item.getVideo().getMax_increase().contains("-")){
                    helper.setTextColor(R.id.stock_increase, -16339367);
                }else{
                    helper.setTextColor(R.id.stock_increase, -374970);
                }
                helper.setText(R.id.stock_increase, item.getVideo().getMax_increase());
                // This chain sets the final colour. Text containing "+" gets -374970, text with
                // "-" gets -14303878, and text with neither, such as "0.00%", gets -16777216. Text
                // holding both signs matches "+" first. getMax_increase must not be null, because
                // contains is called on it.
                if (item.getVideo().getMax_increase().contains("+")) {
                    helper.setTextColor(R.id.stock_increase, -374970);
                } else if (item.getVideo().getMax_increase().contains("-")) {
                    helper.setTextColor(R.id.stock_increase, -14303878);
                } else{
                    helper.setTextColor(R.id.stock_increase, -16777216);
                }
                break;
        }
    }



}
