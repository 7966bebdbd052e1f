/*
 * Binds the subscription-service rows: a header with service name, avatar and subscription state,
 * the latest post, an optional stock pick with a coloured profit, up to three stocks from the
 * first CodeX group and up to three Hi5 entries. Several views are written twice in convert, and
 * the later call decides what is shown, so the order of statements matters. Slots that a row does
 * not fill are cleared or hidden, because holders are reused between rows.
 */
package com.sysato.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.GreatStocksEntity;
import com.sysato.module.SectionMultipleSysaToItem;
import com.sysato.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Binds the sectioned rows of SectionMultipleSysaToItem. Besides the layout passed in, only
 * view type 2 gets its own layout, and convert fills only that type.
 */
public class SysaToAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleSysaToItem, BaseViewHolder> {
    public SysaToAdapter(int layoutResId, List<SectionMultipleSysaToItem> data) {
        super(layoutResId, data);
        addItemType(2, R.layout.item_great_stock_type_two);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleSysaToItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleSysaToItem item) {
        // The name, the subscribe/renew button, the three stock slots and the comment count are
        // registered as child click targets so that taps reach the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_read_count);
        helper.addOnClickListener(R.id.view_stock_first);
        helper.addOnClickListener(R.id.view_stock_sec);
        helper.addOnClickListener(R.id.view_stock_third);
        helper.addOnClickListener(R.id.commit);

        switch (helper.getItemViewType()) {
            case 2:
                // getVideo(), its getStock_info() and its getCodeX() are dereferenced without
                // checks, so convert needs all three to be non-null.
                helper.setText(R.id.tv_name, item.getVideo().getClassname());
                Glide.with(mContext)
                        .load(item.getVideo().getCover())
                        .into(helper.<CircleImageView>getView(R.id.iv_user_photo));

                // This text is overwritten further down by the subscription-dependent text, so it
                // never stays on screen.
                helper.setText(R.id.tv_service_time_count, "服务期剩余"+item.getVideo().getRemaining()+"天");
                helper.setText(R.id.tv_success_rate, "成功率 "+item.getVideo().getSuccess_rate()+"%  平均收益率"+item.getVideo().getAverage_income()+"%");
                helper.setText(R.id.tv_title,item.getVideo().getIntro());
                helper.setText(R.id.tv_content,item.getVideo().getStock_info().getTitle());
                // A comment count of 0 shows no text instead of "0".
                helper.setText(R.id.commit,item.getVideo().getStock_info().getComment_numb()!=0?""+item.getVideo().getStock_info().getComment_numb():"");
                helper.setText(R.id.tv_page_date,item.getVideo().getStock_info().getPublish_date());
                helper.setText(R.id.tv_page_content,item.getVideo().getStock_info().getContent());
                // Only a subscription value of exactly 1 picks the renew label and the
                // remaining-days text, for example "服务期剩余12天" when remaining is 12. Any other
                // value, including 0, shows the subscribe label and the by_numb count followed by
                // a space.
                helper.setText(R.id.tv_read_count,item.getVideo().getSubscription()==1?"立即续费":"+订阅");
                helper.setText(R.id.tv_service_time_count,item.getVideo().getSubscription()==1?"服务期剩余"+item.getVideo().getRemaining()+"天":""+item.getVideo().getBy_numb()+"人订阅 ");
                // This visibility is set again further down with a stricter test, and that later
                // call decides.
                helper.setGone(R.id.view_add_stock,item.getVideo().getStock_code()!=null);
                // getHi5() is dereferenced for size(), so it must be non-null; the Hi5 block shows
                // for any non-empty list.
                helper.setGone(R.id.view_stock_list,item.getVideo().getHi5().size()!=0);
                // A stock pick with non-empty profit gets a coloured rise. A pick with empty
                // profit has its other fields filled and the rise cleared, so a reused holder
                // shows no stale figure. With no pick, nothing here runs.
                if (item.getVideo().getStock_code()!=null&& StringUtils.isNotEmpty(item.getVideo().getStock_code().getProfit())){
                    helper.setText(R.id.tv_stock_code,item.getVideo().getStock_code().getStock_code());
                    helper.setText(R.id.tv_stock_price,""+item.getVideo().getStock_code().getAdd_price());
                    helper.setText(R.id.tv_stock_date,item.getVideo().getStock_code().getPublish_date());
                    // Profit is rounded to two places away from zero before being compared with 0:
                    // "0.004" becomes 0.01 and shows red as "+0.004%", "-0.004" shows green, and
                    // only values equal to zero show black. A non-numeric profit makes new
                    // BigDecimal throw NumberFormatException.
                    if(new BigDecimal(item.getVideo().getStock_code().getProfit()).setScale(2,BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                        helper.setTextColor(R.id.tv_stock_rise, 0xFFFA4746);
                        helper.setText(R.id.tv_stock_rise, "+"+item.getVideo().getStock_code().getProfit() + "%");
                    }else if (new BigDecimal(item.getVideo().getStock_code().getProfit()).setScale(2,BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0){
                        helper.setText(R.id.tv_stock_rise, item.getVideo().getStock_code().getProfit() + "%");
                        helper.setTextColor(R.id.tv_stock_rise,Color.BLACK);
                    }else {
                        helper.setText(R.id.tv_stock_rise, item.getVideo().getStock_code().getProfit() + "%");
                        helper.setTextColor(R.id.tv_stock_rise, 0xFF25BD7A);
                    }
                }else if (item.getVideo().getStock_code()!=null){
                    helper.setText(R.id.tv_stock_code,item.getVideo().getStock_code().getStock_code());
                    helper.setText(R.id.tv_stock_price,""+item.getVideo().getStock_code().getAdd_price());
                    helper.setText(R.id.tv_stock_date,item.getVideo().getStock_code().getPublish_date());
                    helper.setText(R.id.tv_stock_rise,"");
                }

                // Each text view of the header and latest post is removed from layout when its
                // text is empty.
                helper.setGone(R.id.tv_title,!TextUtils.isEmpty(item.getVideo().getIntro()));
                helper.setGone(R.id.tv_content,!TextUtils.isEmpty(item.getVideo().getStock_info().getTitle()));
                helper.setGone(R.id.tv_page_date,!TextUtils.isEmpty(item.getVideo().getStock_info().getPublish_date()));
                helper.setGone(R.id.tv_page_content,!TextUtils.isEmpty(item.getVideo().getStock_info().getContent()));
                // This overrides the earlier call: the pick block shows only when stock_code is
                // present and its code string is non-empty.
                helper.setGone(R.id.view_add_stock,item.getVideo().getStock_code()!=null&&!TextUtils.isEmpty(item.getVideo().getStock_code().getStock_code()));
                // With an empty CodeX list neither branch below runs, so the three name/code/type
                // slots keep whatever a reused holder had; hiding view_stock here keeps those
                // values out of sight.
                helper.setGone(R.id.view_stock,item.getVideo().getCodeX().size()!=0);
                // Only the first CodeX group is used. Stocks past the third are ignored, and
                // with fewer than three the stocks present are shown and the other slots
                // are cleared.
                if (item.getVideo().getCodeX().size()>0&&item.getVideo().getCodeX().get(0).getStock().size()>=3){
                    helper.setText(R.id.stock_name_first,item.getVideo().getCodeX().get(0).getStock().get(0).getStockName());
                    helper.setText(R.id.stock_name_sec,item.getVideo().getCodeX().get(0).getStock().get(1).getStockName());
                    helper.setText(R.id.stock_name_third,item.getVideo().getCodeX().get(0).getStock().get(2).getStockName());
                    helper.setText(R.id.stock_code_first,item.getVideo().getCodeX().get(0).getStock().get(0).getStockCode());
                    helper.setText(R.id.stock_code_sec,item.getVideo().getCodeX().get(0).getStock().get(1).getStockCode());
                    helper.setText(R.id.stock_code_third,item.getVideo().getCodeX().get(0).getStock().get(2).getStockCode());
                    helper.setText(R.id.text_first,item.getVideo().getCodeX().get(0).getStock().get(0).getStockType());
                    helper.setText(R.id.text_sec,item.getVideo().getCodeX().get(0).getStock().get(1).getStockType());
                    helper.setText(R.id.text_third,item.getVideo().getCodeX().get(0).getStock().get(2).getStockType());
                }else if (item.getVideo().getCodeX().size()>0){
                    // Here the first group has fewer than three stocks, so the third slot is
                    // always cleared. With a count of 1 only the first slot is filled, and with a
                    // count of 0 all three are blank.
                    int count=item.getVideo().getCodeX().get(0).getStock().size();
                    helper.setText(R.id.stock_name_first,count>0?item.getVideo().getCodeX().get(0).getStock().get(0).getStockName():"");
                    helper.setText(R.id.stock_name_sec,count>1?item.getVideo().getCodeX().get(0).getStock().get(1).getStockName():"");
                    helper.setText(R.id.stock_name_third,"");
                    helper.setText(R.id.stock_code_first,count>0?item.getVideo().getCodeX().get(0).getStock().get(0).getStockCode():"");
                    helper.setText(R.id.stock_code_sec,count>1?item.getVideo().getCodeX().get(0).getStock().get(1).getStockCode():"");
                    helper.setText(R.id.stock_code_third,"");
                    helper.setText(R.id.text_first,count>0?item.getVideo().getCodeX().get(0).getStock().get(0).getStockType():"");
                    helper.setText(R.id.text_sec,count>1?item.getVideo().getCodeX().get(0).getStock().get(1).getStockType():"");
                    helper.setText(R.id.text_third,"");
                }

                // Up to three Hi5 entries fill that many slots, entries past the third are
                // ignored, and unused slots are cleared. A Hi5 value containing "-" is coloured
                // green. Anything else, including zero, is red.
                helper.setText(R.id.item_stock_name_sec,"");
                // The second and third slots are blanked before the size check so that the one-
                // and two-entry branches write only what they use. The first slot is not blanked;
                // with no entries it is hidden by view_stock_list instead.
                helper.setText(R.id.item_stock_rise_sec,"");
                helper.setText(R.id.item_stock_code_sec,"");
                helper.setText(R.id.item_stock_name_third,"");
                helper.setText(R.id.item_stock_rise_third,"");
                helper.setText(R.id.item_stock_code_third,"");
                // Each entry's Hi5 is a string tested for "-": "-1.20" shows "-1.20%" in green and
                // "3.5" shows "3.5%" in red, each with the same fixed label in its code slot.
                if (item.getVideo().getHi5().size()==1){
                    helper.setTextColor(R.id.item_stock_rise_first,item.getVideo().getHi5().get(0).getHi5().contains("-")? 0xFF25BD7A:0xFFFA4746);
                    helper.setText(R.id.item_stock_name_first,item.getVideo().getHi5().get(0).getStock_name());
                    helper.setText(R.id.item_stock_rise_first,item.getVideo().getHi5().get(0).getHi5()+"%");
                    helper.setText(R.id.item_stock_code_first,"入选5日最高上涨");

                }else if (item.getVideo().getHi5().size()==2) {
                    helper.setTextColor(R.id.item_stock_rise_first,item.getVideo().getHi5().get(0).getHi5().contains("-")? 0xFF25BD7A:0xFFFA4746);
                    helper.setTextColor(R.id.item_stock_rise_sec,item.getVideo().getHi5().get(1).getHi5().contains("-")? 0xFF25BD7A:0xFFFA4746);
                    helper.setText(R.id.item_stock_name_first,item.getVideo().getHi5().get(0).getStock_name());
                    helper.setText(R.id.item_stock_name_sec,item.getVideo().getHi5().get(1).getStock_name());
                    helper.setText(R.id.item_stock_rise_first,item.getVideo().getHi5().get(0).getHi5()+"%");
                    helper.setText(R.id.item_stock_rise_sec,item.getVideo().getHi5().get(1).getHi5()+"%");
                    helper.setText(R.id.item_stock_code_first,"入选5日最高上涨");
                    helper.setText(R.id.item_stock_code_sec,"入选5日最高上涨");
                }else if (item.getVideo().getHi5().size()>=3){
                    // Indexes 0 to 2 exist here because the size is at least 3.
                    helper.setTextColor(R.id.item_stock_rise_first,item.getVideo().getHi5().get(0).getHi5().contains("-")? 0xFF25BD7A:0xFFFA4746);
                    helper.setTextColor(R.id.item_stock_rise_sec,item.getVideo().getHi5().get(1).getHi5().contains("-")? 0xFF25BD7A:0xFFFA4746);
                    helper.setTextColor(R.id.item_stock_rise_third,item.getVideo().getHi5().get(2).getHi5().contains("-")? 0xFF25BD7A:0xFFFA4746);
                    helper.setText(R.id.item_stock_name_first,item.getVideo().getHi5().get(0).getStock_name());
                    helper.setText(R.id.item_stock_rise_first,item.getVideo().getHi5().get(0).getHi5()+"%");
                    helper.setText(R.id.item_stock_name_sec,item.getVideo().getHi5().get(1).getStock_name());
                    helper.setText(R.id.item_stock_rise_sec,item.getVideo().getHi5().get(1).getHi5()+"%");
                    helper.setText(R.id.item_stock_name_third,item.getVideo().getHi5().get(2).getStock_name());
                    helper.setText(R.id.item_stock_rise_third,item.getVideo().getHi5().get(2).getHi5()+"%");
                    helper.setText(R.id.item_stock_code_first,"入选5日最高上涨");
                    helper.setText(R.id.item_stock_code_sec,"入选5日最高上涨");
                    helper.setText(R.id.item_stock_code_third,"入选5日最高上涨");
                }
                break;
        }


    }
}
