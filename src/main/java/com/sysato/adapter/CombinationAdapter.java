/*
 * Binds stock-pool rows of view type 6 with name, code, date, current price and a maximum-increase
 * percentage. The sign of that percentage chooses its prefix and colour. Section headers get no
 * data bound.
 */
package com.sysato.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleStockPoolsItem;

import java.math.BigDecimal;
import java.util.List;

public class CombinationAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleStockPoolsItem, BaseViewHolder> {

    public CombinationAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        addItemType(6, R.layout.fragment_combination);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleStockPoolsItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleStockPoolsItem item) {

        switch (helper.getItemViewType()) {
            case 6:

                helper.setText(R.id.text_stock_name, item.getVideo().getStockname());
                helper.setText(R.id.text_stock_code, item.getVideo().getStockcode());
                helper.setText(R.id.text_date, item.getVideo().getItime());
                helper.setText(R.id.text_stock_cur_price, item.getVideo().getIprice());
                // This is the default text; each branch below writes it again, and only a positive
                // value gets a "+" prefix.
                helper.setText(R.id.text_stock_rise, item.getVideo().getMax_increase() + "%");

                // getMax_increase must parse as a BigDecimal, or this throws
                // NumberFormatException. Scale 2 with ROUND_UP rounds away from zero, so "0.001"
                // becomes 0.01 and shows "+0.001%", while "-0.001" becomes -0.01 and takes the
                // last branch. compareTo ignores scale, so "0" and "0.00" both take the zero
                // branch.
                if (new BigDecimal(item.getVideo().getMax_increase()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                    helper.setText(R.id.text_stock_rise, "+" + item.getVideo().getMax_increase() + "%");
                    helper.setTextColor(R.id.text_stock_rise, -374970);
                } else if (new BigDecimal(item.getVideo().getMax_increase()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                    helper.setTextColor(R.id.text_stock_rise, -16777216);
                    helper.setText(R.id.text_stock_rise, item.getVideo().getMax_increase() + "%");
                } else {
                    helper.setText(R.id.text_stock_rise, item.getVideo().getMax_increase() + "%");
                    helper.setTextColor(R.id.text_stock_rise, -14303878);
                }
                break;
        }
    }


}
