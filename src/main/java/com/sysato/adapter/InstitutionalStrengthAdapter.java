/*
 * Binds a sectioned, multi-type stock list: the constructor maps view types 1 to 9 to layouts, and
 * convert fills each row by its view type from whichever entity of
 * SectionMultipInstitutionalStrengthItem that type carries. Types 2, 5 and 7 are stock rows that
 * show name, code, price and a percentage change coloured by getColor. Types 3, 6, 8 and 9 share
 * one image layout and only load a cover picture. Types 1 and 4 get a layout here, but convert
 * sets nothing on them, and convertHead leaves section headers as laid out.
 */
package com.sysato.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipInstitutionalStrengthItem;
import com.sysato.utils.StringUtils;
import com.sysato.view.RoundImageView;

import java.util.List;

public class InstitutionalStrengthAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipInstitutionalStrengthItem, BaseViewHolder> {
    public InstitutionalStrengthAdapter(int layoutResId, List<SectionMultipInstitutionalStrengthItem> data) {
        super(layoutResId, data);
        // Each number is the value helper.getItemViewType() returns in convert, so the layout
        // chosen here must hold the view ids that convert's case for that number sets.
        addItemType(1, R.layout.item_institutional_strength_title);
        addItemType(2, R.layout.item_institutional_strength);
        addItemType(3, R.layout.item_main_type_six);
        addItemType(4, R.layout.item_hs_stock_title);
        addItemType(5, R.layout.item_hs_stock);
        addItemType(6, R.layout.item_main_type_six);
        // Types 5 and 7 share the stock-row layout but read different entities, and type 7 shows
        // stage_rate where type 5 shows rate.
        addItemType(7, R.layout.item_hs_stock);
        addItemType(8, R.layout.item_main_type_six);
        addItemType(9, R.layout.item_main_type_six);
    }
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipInstitutionalStrengthItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipInstitutionalStrengthItem item) {
        // 子项的设置
        helper.addOnClickListener(R.id.view_stock);
        helper.addOnClickListener(R.id.viewAddSelfStock);
        helper.addOnClickListener(R.id.ivAdPicture);
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.tvStockName, item.getInsEntity().getSECURITYNAME());
                helper.setText(R.id.tvStockCode, item.getInsEntity().getSECURITYCODE());
                helper.setText(R.id.tvNewestPrice, item.getInsEntity().getNewX());
                // An empty rate shows "--"; otherwise the raw string gets a "%" suffix. The colour
                // set below is worked out from the same raw string, so "-0.40" shows "-0.40%" in
                // green and "1.25" shows "1.25%" in red.
                helper.setText(R.id.tvNewestRise, StringUtils.isNotEmpty(item.getInsEntity().getRate()) ? item.getInsEntity().getRate() + "%" : "--");
                // Concatenating with "" turns the value into text for the CharSequence setText; a
                // null value would show as "null".
                helper.setText(R.id.tvRatingNum, "" + item.getInsEntity().getReport_number());
                helper.setText(R.id.tvLeastRating, item.getInsEntity().getRESEARCHER());
                helper.setText(R.id.tvRatingDate, item.getInsEntity().getREPORTDATE());
                helper.setTextColor(R.id.tvNewestRise, getColor(item.getInsEntity().getRate()));
                // The add button's label is chosen from is_choose each time the row is bound.
                helper.setText(R.id.tvAddSelfStock, item.getInsEntity().isIs_choose() ? "已自选" : "+自选");

                break;
            case 5:
                helper.setText(R.id.tvStockName, item.getHsEntity().getName());
                helper.setText(R.id.tvStockCode, item.getHsEntity().getCodeX());
                helper.setText(R.id.tvNewestPrice, item.getHsEntity().getNewX());
                helper.setText(R.id.tvNewestRise,StringUtils.isNotEmpty(item.getHsEntity().getRate())?  item.getHsEntity().getRate()+"%" :"--");
                helper.setText(R.id.tvRatingNum, "" + item.getHsEntity().getIndustry());
                helper.setTextColor(R.id.tvNewestRise, getColor(item.getHsEntity().getRate()));
                helper.setText(R.id.tvAddSelfStock, item.getHsEntity().isIs_choose() ? "已自选" : "+自选");
                break;
            case 7:
                helper.setText(R.id.tvStockName, item.getFiveEntity().getName());
                helper.setText(R.id.tvStockCode, item.getFiveEntity().getCodeX());
                helper.setText(R.id.tvNewestPrice, item.getFiveEntity().getNewX());
                helper.setText(R.id.tvNewestRise,StringUtils.isNotEmpty(item.getFiveEntity().getStage_rate())? item.getFiveEntity().getStage_rate()+"%" :"--");
                helper.setText(R.id.tvRatingNum, "" + item.getFiveEntity().getIndustry());
                helper.setTextColor(R.id.tvNewestRise, getColor(item.getFiveEntity().getStage_rate()));
                helper.setText(R.id.tvAddSelfStock, item.getFiveEntity().isIs_choose() ? "已自选" : "+自选");
                break;
            case 3:
                // Covers load as bitmaps into a RoundImageView, with mask_ad as the placeholder
                // until the image arrives. Type 3 reads its cover from the same insEntity that
                // type 2 rows use, while types 6, 8 and 9 each use their own ad entity.
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getInsEntity().getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.mask_ad))
                        .into(helper.<RoundImageView>getView(R.id.ivAdPicture));
                break;
            case 6:
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getAdEntity().getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.mask_ad))
                        .into(helper.<RoundImageView>getView(R.id.ivAdPicture));
                break;
            case 8:
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getAdFiveEntity().getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.mask_ad))
                        .into(helper.<RoundImageView>getView(R.id.ivAdPicture));
                break;
            case 9:
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getInsAdEntity().getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.mask_ad))
                        .into(helper.<RoundImageView>getView(R.id.ivAdPicture));
                break;
        }

    }

    /**
     * Order matters here. A "-" anywhere is checked first, so every negative is green. Only the
     * exact string "0.00" or an empty value is grey, so "0" or "0.0" comes out red. A null stageRate
     * skips the "-" check and is grey.
     */
    private int getColor(String stageRate) {
        int color;
        if (stageRate != null && stageRate.contains("-")) {
            color = Color.parseColor("#21803F");
        } else if ("0.00".equals(stageRate)||StringUtils.isEmpty(stageRate)){
            // A value such as "0.00" reaches this test only when it has no "-", so "-0.00" is
            // still green.
            color = Color.parseColor("#4D4D4D");
        }else {
            color =  Color.parseColor("#FF0200");
        }
        return color;
    }
}
