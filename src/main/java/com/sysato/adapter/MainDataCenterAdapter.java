/*
 * Binds two kinds of market-data rows in a sectioned multi-type list. View type 1 shows an index
 * quote with a three-segment up/flat/down bar and three stocks whose change rates are colored by
 * sign. View type 2 shows a rating summary with three stocks and a colored count of buy
 * recommendations. convert reads everything from the item's bean for its type, loads three cover
 * images with Glide, and builds colored text with SpannableStringBuilder spans, while getColor
 * maps a signed number string to the color of the headline figure. Both types read list indexes 0
 * to 2 with no size check, so each bean's list must hold at least three entries.
 */
package com.sysato.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.MainTabEntity;
import com.sysato.module.SectionMultipeMainDataCenterItem;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.view.v3.PercentBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The item type of each SectionMultipeMainDataCenterItem picks which of the two layouts registered
 * in the constructor is inflated and which switch branch in convert runs.
 */
public class MainDataCenterAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipeMainDataCenterItem,BaseViewHolder> {


    /**
     * Only types 1 and 2 get a layout here, and convert has no branch for any other type.
     */
    public MainDataCenterAdapter(int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        addItemType(1,R.layout.item_main_data_type_one);
        addItemType(2,R.layout.item_main_data_type_two);
    }

    /**
     * Header rows are left as inflated from sectionHeadResId, and nothing is bound to them.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipeMainDataCenterItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipeMainDataCenterItem item) {
        // The three stock text views are registered as child click targets on every bind, for both
        // view types, so the adapter's item-child click listener receives taps on them.
        helper.addOnClickListener(R.id.tvStockOne);
        helper.addOnClickListener(R.id.tvStockTwo);
        helper.addOnClickListener(R.id.tvStockThree);
        PercentBarView barView;
        // Each case reads a different bean: type 1 uses getHs300Bean and type 2 uses getIssBean,
        // and neither branch touches the other bean.
        switch (helper.getItemViewType()){
            case 1:
                helper.setText(R.id.tvTitle,item.getHs300Bean().getTitle());
                helper.setText(R.id.tvIndex,item.getHs300Bean().getCur());
                helper.setText(R.id.tvRise,item.getHs300Bean().getChange_rate()+"%");
                // Volume and its unit are concatenated with no separator between them.
                helper.setText(R.id.tvTrend,item.getHs300Bean().getVolume()+item.getHs300Bean().getVolume_unit());
                ArrayList<PercentBarView.PercentBarData> barViewData = new ArrayList<>();
                // Float.parseFloat throws NumberFormatException on a non-numeric string and
                // NullPointerException on null, so up, flat and down must be numeric strings. The
                // segments are added in the order red, gray, green.
                barViewData.add(new PercentBarView.PercentBarData(Float.parseFloat(item.getHs300Bean().getUp()),0xffff0000));
                barViewData.add(new PercentBarView.PercentBarData(Float.parseFloat(item.getHs300Bean().getFlat()),0xff666666));
                barViewData.add(new PercentBarView.PercentBarData(Float.parseFloat(item.getHs300Bean().getDown()),0xff00B95D));
                barView = helper.getView(R.id.barView);
                // Height and gap are given in dp and converted to pixels with ScreenUtil before
                // setData is called.
                barView.setBarHeight(ScreenUtil.dip2px(mContext,4));
                barView.setBarMargin(ScreenUtil.dip2px(mContext,2));
                barView.setData(barViewData);
                // The headline color comes from getColor on the raw rate string, which is separate
                // from the BigDecimal comparison used for the three stocks below.
                helper.setTextColor(R.id.tvRise, getColor(item.getHs300Bean().getChange_rate()));
                //详情icon
                Glide.with(mContext).asBitmap().load(item.getHs300Bean().getList().get(0).getCover()).apply(new RequestOptions().placeholder(R.drawable.icon_one)).into((ImageView) helper.getView(R.id.iconOne));
                // Each cover loads as a bitmap, with icon_one shown as a placeholder until it
                // arrives. get(1) and get(2) throw IndexOutOfBoundsException if the list has fewer
                // entries.
                Glide.with(mContext).asBitmap().load(item.getHs300Bean().getList().get(1).getCover()).apply(new RequestOptions().placeholder(R.drawable.icon_one)).into((ImageView) helper.getView(R.id.iconTwo));
                Glide.with(mContext).asBitmap().load(item.getHs300Bean().getList().get(2).getCover()).apply(new RequestOptions().placeholder(R.drawable.icon_one)).into((ImageView) helper.getView(R.id.iconThree));
                //详情
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                // Each stock line gets its own builder, so each TextView receives text that
                // carries only its own span.
                SpannableStringBuilder spannableStringTwo = new SpannableStringBuilder();
                SpannableStringBuilder spannableStringThree = new SpannableStringBuilder();
                // contentStock, colorSpan and colorGains are reused for all three stocks, and each
                // branch assigns them before use.
                String contentStock;
                ForegroundColorSpan colorSpan;
                int colorGains;
                // The rate is parsed as a BigDecimal and rounded to two places away from zero
                // before it is compared with zero. So "0.001" becomes 0.01 and takes the positive
                // branch, "-0.001" becomes -0.01 and takes the last branch, and "0.000" becomes
                // 0.00 and compares equal. compareTo returns only -1, 0 or 1, so ==1 means greater
                // than zero. A non-numeric rate throws NumberFormatException.
                if (new BigDecimal(item.getHs300Bean().getList().get(0).getChange_rate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal("0"))==1) {
                    // Only positive rates get an explicit "+". A negative rate string already
                    // carries its own minus sign.
                    contentStock = item.getHs300Bean().getList().get(0).getStock_name() + "  +" + item.getHs300Bean().getList().get(0).getChange_rate()+"%";
                    colorGains=0xfffa4746;
                    spannableString.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    // The span starts at the end of the stock name and runs to the end, so the two
                    // spaces, the sign, the rate and the "%" are colored. For example, name "ABC"
                    // with rate "1.23" gives "ABC  +1.23%", length 11, and colors [3, 11).
                    // SPAN_EXCLUSIVE_INCLUSIVE would also color any text appended later at the
                    // end.
                    spannableString.setSpan(colorSpan,item.getHs300Bean().getList().get(0).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }else if(new BigDecimal(item.getHs300Bean().getList().get(0).getChange_rate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal("0"))==0){
                    contentStock = item.getHs300Bean().getList().get(0).getStock_name()+"  "+item.getHs300Bean().getList().get(0).getChange_rate()+"%";
                    // A zero rate uses black, with no sign prefix.
                    colorGains=0xff000000;
                    spannableString.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    spannableString.setSpan(colorSpan,item.getHs300Bean().getList().get(0).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }else {
                    contentStock = item.getHs300Bean().getList().get(0).getStock_name() + "  " + item.getHs300Bean().getList().get(0).getChange_rate()+"%";
                    // A negative rate uses green, and its text keeps the minus sign from the
                    // string.
                    colorGains= 0xff25BD7A;
                    spannableString.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    spannableString.setSpan(colorSpan,item.getHs300Bean().getList().get(0).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                helper.setText(R.id.tvStockOne,spannableString);

                // The same three-way rounding and coloring rule as the first stock, applied to
                // index 1.
                if (new BigDecimal(item.getHs300Bean().getList().get(1).getChange_rate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal("0"))==1) {
                    contentStock = item.getHs300Bean().getList().get(1).getStock_name() + "  +" + item.getHs300Bean().getList().get(1).getChange_rate()+"%";
                    colorGains=0xfffa4746;
                    spannableStringTwo.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    spannableStringTwo.setSpan(colorSpan,item.getHs300Bean().getList().get(1).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }else if(new BigDecimal(item.getHs300Bean().getList().get(1).getChange_rate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal("0"))==0){
                    contentStock = item.getHs300Bean().getList().get(1).getStock_name()+"  "+item.getHs300Bean().getList().get(1).getChange_rate()+"%";
                    colorGains=0xff000000;
                    spannableStringTwo.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    spannableStringTwo.setSpan(colorSpan,item.getHs300Bean().getList().get(1).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }else {
                    contentStock = item.getHs300Bean().getList().get(1).getStock_name() + "  " + item.getHs300Bean().getList().get(1).getChange_rate()+"%";
                    colorGains= 0xff25BD7A;
                    spannableStringTwo.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    spannableStringTwo.setSpan(colorSpan,item.getHs300Bean().getList().get(1).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                helper.setText(R.id.tvStockTwo,spannableStringTwo);

                // The same rule again, applied to index 2.
                if (new BigDecimal(item.getHs300Bean().getList().get(2).getChange_rate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal("0"))==1) {
                    contentStock = item.getHs300Bean().getList().get(2).getStock_name() + "  +" + item.getHs300Bean().getList().get(2).getChange_rate()+"%";
                    colorGains=0xfffa4746;
                    spannableStringThree.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    spannableStringThree.setSpan(colorSpan,item.getHs300Bean().getList().get(2).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }else if(new BigDecimal(item.getHs300Bean().getList().get(2).getChange_rate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal("0"))==0){
                    contentStock = item.getHs300Bean().getList().get(2).getStock_name()+"  "+item.getHs300Bean().getList().get(2).getChange_rate()+"%";
                    colorGains=0xff000000;
                    spannableStringThree.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    spannableStringThree.setSpan(colorSpan,item.getHs300Bean().getList().get(2).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }else {
                    contentStock = item.getHs300Bean().getList().get(2).getStock_name() + "  " + item.getHs300Bean().getList().get(2).getChange_rate()+"%";
                    colorGains= 0xff25BD7A;
                    spannableStringThree.append(contentStock);
                    colorSpan = new ForegroundColorSpan(colorGains);
                    spannableStringThree.setSpan(colorSpan,item.getHs300Bean().getList().get(2).getStock_name().length(),contentStock.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                helper.setText(R.id.tvStockThree,spannableStringThree);
                break;
            case 2:
                helper.setText(R.id.tvTitle,item.getIssBean().getTitle());
                // Type 2 puts the rating in the index slot and the report count in the trend slot.
                helper.setText(R.id.tvIndex,item.getIssBean().getRated());
                helper.setText(R.id.tvTrend,item.getIssBean().getAll_report_number());
                helper.setText(R.id.tvExpect,item.getIssBean().getUniformity()+"%");
                //预期收益率
                helper.setTextColor(R.id.tvExpect, getColor(item.getIssBean().getUniformity()));
                // Type 2 shows only the stock names here, and unlike type 1 no change rate is
                // appended.
                helper.setText(R.id.tvStockOne,item.getIssBean().getList().get(0).getStock_name());
                helper.setText(R.id.tvStockTwo,item.getIssBean().getList().get(1).getStock_name());
                helper.setText(R.id.tvStockThree,item.getIssBean().getList().get(2).getStock_name());
                //详情icon
                Glide.with(mContext).asBitmap().load(item.getIssBean().getList().get(0).getCover()).apply(new RequestOptions().placeholder(R.drawable.icon_one)).into((ImageView) helper.getView(R.id.iconOne));
                Glide.with(mContext).asBitmap().load(item.getIssBean().getList().get(1).getCover()).apply(new RequestOptions().placeholder(R.drawable.icon_one)).into((ImageView) helper.getView(R.id.iconTwo));
                Glide.with(mContext).asBitmap().load(item.getIssBean().getList().get(2).getCover()).apply(new RequestOptions().placeholder(R.drawable.icon_one)).into((ImageView) helper.getView(R.id.iconThree));

                SpannableStringBuilder spannableStringFirst = new SpannableStringBuilder();
                SpannableStringBuilder spannableStringSec = new SpannableStringBuilder();
                SpannableStringBuilder spannableStringThird = new SpannableStringBuilder();
                // The prefix is four characters long, so the span from 4 to length-1 colors just
                // the number and leaves the final character uncolored. For example, num "12" gives
                // a 7-character string and colors [4, 6).
                String contentStockNum = "推荐买入"+item.getIssBean().getList().get(0).getNum()+"家";
                int colorGain=0xfffa4746;
                spannableStringFirst.append(contentStockNum);
                // colorSpan is the variable declared in the type 1 case, which is in scope because
                // the whole switch shares one block. The second and third lines use their own span
                // variables.
                colorSpan = new ForegroundColorSpan(colorGain);
                spannableStringFirst.setSpan(colorSpan,4,contentStockNum.length()-1,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tvRecommendOne,spannableStringFirst);

                contentStockNum = "推荐买入"+item.getIssBean().getList().get(1).getNum()+"家";
                colorGain=0xfffa4746;
                spannableStringSec.append(contentStockNum);
                ForegroundColorSpan colorSpanSec = new ForegroundColorSpan(colorGain);
                spannableStringSec.setSpan(colorSpanSec,4,contentStockNum.length()-1,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tvRecommendTwo,spannableStringSec);

                contentStockNum = "推荐买入"+item.getIssBean().getList().get(2).getNum()+"家";
                colorGain=0xfffa4746;
                spannableStringThird.append(contentStockNum);
                ForegroundColorSpan colorSpanThird = new ForegroundColorSpan(colorGain);
                spannableStringThird.setSpan(colorSpanThird,4,contentStockNum.length()-1,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tvRecommendThree,spannableStringThird);
                break;
        }
    }
    /**
     * The color is chosen by inspecting the string, not by parsing it. Any "-" gives green
     * #21803F, exactly "0.00" or an empty string gives gray #4D4D4D, and anything else gives red
     * #FF0200. So "-1.20" is green, "0.00" is gray and "2.35" is red. s.contains runs first, so s
     * must not be null.
     */
    private int getColor(String s) {
        int textColor;
        if (s.contains("-")) {
            textColor = Color.parseColor("#21803F");
        } else if ("0.00".equals(s)||  StringUtils.isEmpty(s)) {
            textColor = Color.parseColor("#4D4D4D");
        } else {
            textColor = Color.parseColor("#FF0200");
        }
        return textColor;
    }
}
