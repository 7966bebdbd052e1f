/*
 * Binds backtest rows into item_data_back: stock name, code, publish date, added price, and the
 * largest growth colored by its sign. Only item type 1 is registered and filled, and section
 * headers get nothing.
 */
package com.sysato.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleResearchBackItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * 数据回测adapter
 */

public class ResearchBackAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleResearchBackItem, BaseViewHolder> {

    public ResearchBackAdapter(int sectionHeadResId, List<SectionMultipleResearchBackItem> data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_data_back);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleResearchBackItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleResearchBackItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.text_stock_name, item.getVideo().getName());//名字
                helper.setText(R.id.text_stock_code, item.getVideo().getCodeX());//股票代码
                helper.setText(R.id.text_date, item.getVideo().getPublish_date());//日期
                helper.setText(R.id.text_stock_cur_price,item.getVideo().getAdd_price()+"");//股票价格
                // The growth is rounded to two decimals with ROUND_UP (away from zero) before it
                // is compared with zero. So 0.001 becomes 0.01 and counts as positive, and -0.001
                // becomes -0.01 and counts as negative. Only a value that is exactly zero turns
                // black. compareTo returning 1 means greater than zero.
                if (new BigDecimal(item.getVideo().getBiggest_growth()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1 ) {
                    helper.setTextColor(R.id.text_stock_rise,0xfffa4746);
                    // Only positive values get a "+" prefix and the color 0xfffa4746; negative
                    // values already carry their minus sign and get 0xff06ae59. The label shows
                    // the raw value, not the rounded one.
                    helper.setText(R.id.text_stock_rise, "+" + item.getVideo().getBiggest_growth() +"%");//股票涨幅
                } else if (new BigDecimal(item.getVideo().getBiggest_growth()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                    helper.setTextColor(R.id.text_stock_rise, 0xff000000);
                    helper.setText(R.id.text_stock_rise, item.getVideo().getBiggest_growth()+"%");//股票涨幅
                } else {
                    helper.setTextColor(R.id.text_stock_rise, 0xff06ae59);
                    helper.setText(R.id.text_stock_rise, item.getVideo().getBiggest_growth()+"%");//股票涨幅
                }
                break;
        }
    }


}
