/*
 * Binds one row per performance record in a sectioned list, showing stock name, code, publish
 * date, added price and maximum gain. The sign of the maximum gain picks both a leading "+" and
 * the text colour.
 */
package com.sysato.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultiplePerformanceItem;

import java.math.BigDecimal;
import java.util.List;

public class DataBackAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultiplePerformanceItem, BaseViewHolder> {
    public DataBackAdapter(int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        // Only view type 1 is registered, so convert binds just that case and headers get no data.
        addItemType(1, R.layout.item_data_back);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiplePerformanceItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultiplePerformanceItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.text_stock_name, item.getVideo().getStock_name());
                helper.setText(R.id.text_stock_code, item.getVideo().getStock_code());
                helper.setText(R.id.text_date, item.getVideo().getPublish_date());
                // Prefixing "" makes the added price a string before it is shown.
                helper.setText(R.id.text_stock_cur_price, "" + item.getVideo().getAdd_price());
                helper.setText(R.id.text_stock_rise, item.getVideo().getMax_gain() + "%");

                // ROUND_UP to two places keeps the sign of the maximum gain, so this is a sign
                // test. "2.5" shows "+2.5%" in the positive colour, zero shows in black and a
                // negative value in the negative colour. The value must be accepted by the
                // BigDecimal constructor.
                if (new BigDecimal(item.getVideo().getMax_gain()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                    helper.setTextColor(R.id.text_stock_rise, 0xfffa4746);
                    helper.setText(R.id.text_stock_rise, "+" + item.getVideo().getMax_gain() + "%");
                } else if (new BigDecimal(item.getVideo().getMax_gain()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                    helper.setText(R.id.text_stock_rise, item.getVideo().getMax_gain() + "%");
                    helper.setTextColor(R.id.text_stock_rise, 0xff000000);
                } else {
                    helper.setText(R.id.text_stock_rise, item.getVideo().getMax_gain() + "%");
                    helper.setTextColor(R.id.text_stock_rise, 0xff25bd7a);
                }
                break;
        }
    }

}
