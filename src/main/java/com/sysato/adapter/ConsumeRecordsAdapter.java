/*
 * Binds a sectioned list of spending and top-up records. View type 1 shows a purchase with its
 * cover picture and type 2 a recharge entry, and both read their values from the item's getVideo()
 * record.
 */
package com.sysato.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleConsumeItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConsumeRecordsAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleConsumeItem, BaseViewHolder> {

    Context context;

    /**
     * Registers the two row layouts; the section header layout comes from sectionHeadResId.
     */
    public ConsumeRecordsAdapter(Context context, int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        this.context = context;
        addItemType(1, R.layout.item_consume_records);
        addItemType(2, R.layout.item_recharge_records);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleConsumeItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleConsumeItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_name, item.getVideo().getName());
                // Concatenating with "" turns the price into a string before it is shown.
                helper.setText(R.id.tv_consume_money, item.getVideo().getPrice() + "");
                helper.setText(R.id.tv_consume_time, item.getVideo().getCreate_time());
                helper.setText(R.id.tv_consume_from, item.getVideo().getPay_type());
                // TextUtils.isEmpty covers both null and "", so records without a cover show the
                // bundled column_def drawable in the circular image view.
                if (TextUtils.isEmpty(item.getVideo().getCover())) {
                    Glide.with(mContext).load(Integer.valueOf(R.drawable.column_def)).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                } else {
                    Glide.with(mContext).load(item.getVideo().getCover()).into((CircleImageView) helper.getView(R.id.iv_user_photo));
                }
                break;
            case 2:
                // Recharge rows reuse the same record fields: the name goes to the state view and
                // the pay type to tv_lost_money.
                helper.setText(R.id.tv_state, item.getVideo().getName());
                helper.setText(R.id.tv_date, item.getVideo().getCreate_time());
                helper.setText(R.id.tv_recharge_money, item.getVideo().getPrice() + "");
                helper.setText(R.id.tv_lost_money, item.getVideo().getPay_type());
                break;
            // Any other view type binds nothing.
            default:
                break;
        }
    }

}
