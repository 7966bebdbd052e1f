/*
 * Binds one row type, a strategy article: title, content, date, read and comment counts, plus an
 * optional stock pick whose profit is shown as a signed, coloured percentage. Headers get no
 * binding, and the commit view is registered as a click target on every row.
 */
package com.sysato.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleLatestStrategyItem;
import com.sysato.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class LatestStrategyAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleLatestStrategyItem, BaseViewHolder> {
    public LatestStrategyAdapter(int layoutResId, List<SectionMultipleLatestStrategyItem> data) {
        super(layoutResId, data);
        addItemType(1, R.layout.item_latest_strategy);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleLatestStrategyItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleLatestStrategyItem item) {
        helper.addOnClickListener(R.id.commit);
        switch (helper.getItemViewType()) {
            case 1:
                // setGone shows a view when the flag is true and removes it from layout when
                // false, so the stock block, the title and the content disappear whenever their
                // text is empty.
                helper.setGone(R.id.view_add_stock, !TextUtils.isEmpty(item.getVideo().getCode_info().getStock_code()));
                helper.setGone(R.id.tv_title, !TextUtils.isEmpty(item.getVideo().getTitle()));
                helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.getVideo().getContent()));
                helper.setText(R.id.text_date, item.getVideo().getPublish_date());
                // A comment count of 0 shows no text rather than "0".
                helper.setText(R.id.commit, item.getVideo().getComment_numb()!=0 ? ""+ item.getVideo().getComment_numb() : "");
                helper.setText(R.id.text_read_count, item.getVideo().getOnclick()+"次阅读");
                helper.setText(R.id.tv_title, item.getVideo().getTitle());
                helper.setText(R.id.tv_content, item.getVideo().getContent());

                // When the row has no stock code, nothing is written to the stock views; values
                // left from a reused holder stay in them but are hidden with view_add_stock.
                if (item.getVideo().getCode_info().getStock_code()!=null&& StringUtils.isNotEmpty(item.getVideo().getCode_info().getStock_code())){
                    helper.setText(R.id.stock_code,item.getVideo().getCode_info().getStock_code());
                    helper.setText(R.id.stock_price,""+item.getVideo().getCode_info().getAdd_price());
                    helper.setText(R.id.stock_date,item.getVideo().getCode_info().getPublish_date());
                    // Profit is parsed as a BigDecimal, so a non-numeric string throws
                    // NumberFormatException. It is rounded to two places away from zero before
                    // being compared with 0: "0.001" becomes 0.01 and shows red as "+0.001%",
                    // "-0.001" shows green, and only an exact zero such as "0.00" shows black. The
                    // text keeps the unrounded string.
                    if(new BigDecimal(item.getVideo().getCode_info().getProfit()).setScale(2,BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                        helper.setTextColor(R.id.stock_rise, 0xFFFA4746);
                        helper.setText(R.id.stock_rise, "+"+item.getVideo().getCode_info().getProfit() + "%");
                    }else if (new BigDecimal(item.getVideo().getCode_info().getProfit()).setScale(2,BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0){
                        helper.setText(R.id.stock_rise, item.getVideo().getCode_info().getProfit() + "%");
                        helper.setTextColor(R.id.stock_rise,Color.BLACK);
                    }else {
                        helper.setText(R.id.stock_rise, item.getVideo().getCode_info().getProfit() + "%");
                        helper.setTextColor(R.id.stock_rise, 0xFF25BD7A);
                    }
                }


                break;
        }


    }
}
