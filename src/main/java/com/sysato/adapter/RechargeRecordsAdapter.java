/*
 * Binds recharge and order records into item_recharge_records rows and binds nothing for section
 * headers. For item type 1, convert builds a two-style line from subject and payment type. It then
 * fills the date, amount, balance and order number, and picks an amount color from the status.
 */
package com.sysato.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleRechargeRecordsItem;

import java.util.List;

/**
 * 充值记录adapter
 */

public class RechargeRecordsAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleRechargeRecordsItem, BaseViewHolder> {
     Context context;
    public RechargeRecordsAdapter(Context context, int sectionHeadResId, List<SectionMultipleRechargeRecordsItem> data) {
        super(sectionHeadResId, data);
        this.context=context;
        addItemType(1, R.layout.item_recharge_records);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleRechargeRecordsItem item) {
    }

@Override
protected void convert(BaseViewHolder helper, SectionMultipleRechargeRecordsItem item) {
    switch (helper.getItemViewType()) {
        case 1:
            TextView form = helper.getView(R.id.tv_state);
            // Subject and pay type are joined by two spaces. Characters 0 to 3 get 16dp text in
            // #1C1C1C, and everything from index 4 to the end gets 13dp text in #666666. The split
            // is by position, not by where the separator falls.
            SpannableString span = new SpannableString(item.getVideo().getSubject()
                    + "  " + item.getVideo().getPay_type());//要变化的文字中间用了两个空格
            span.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(13, true), 4, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#1C1C1C")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 4, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            form.setText(span);
            helper.setText(R.id.tv_date,item.getVideo().getCreate_time());
            helper.setText(R.id.tv_recharge_money,item.getVideo().getAmount()+"");//充值
            helper.setText(R.id.tv_lost_money,"余额："+item.getVideo().getBalance());//金额
            // The literal "1" is compared against the type, so a null type does not throw and gets
            // the plain "订单编号：" prefix; only type "1" gets the recharge prefix.
            helper.setText(R.id.tv_num,"1".equals(item.getVideo().getType())? "充值订单编号："+item.getVideo().getOrder_no():"订单编号："+item.getVideo().getOrder_no());//订单编号
            // status must be a decimal integer string, or parseInt throws. The two ints are ARGB
            // colors written in decimal: status 1 colors the amount 0xFF999999, and any other
            // number colors it 0xFF010101.
            helper.setTextColor(R.id.tv_recharge_money, Integer.parseInt(item.getVideo().getStatus())==1 ?-6710887 : -16711423);


            break;
    }
}


}
