/*
 * Binds two kinds of combination rows. Type 1 shows a held stock with its out price, recommended
 * price and a gains percentage coloured by its sign. Type 2 shows a trend post: its title becomes
 * one or two tappable spans, its review text collapses to four lines unless the entry is marked
 * expanded, and its images sit in a nine-grid that opens a photo browser when tapped. Taps on the
 * title, stock view, check text and content are also sent to the adapter's child-click listener.
 * The spans cast mContext to Activity, so the adapter needs an Activity context.
 */
package com.sysato.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.module.SectionMultipleNewStockPoolsItem;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.StringUtils;
import com.sysato.view.ninegridimageview.NineGridTestLayout;
import com.sysato.view.ninegridimageview.OnItemPictureClickListener;

import java.math.BigDecimal;
import java.util.List;

public class CombinationHisAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleNewStockPoolsItem, BaseViewHolder> {

    public CombinationHisAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        addItemType(1, R.layout.item_combination_type_one);
        addItemType(2, R.layout.item_combination_type_two);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleNewStockPoolsItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, final SectionMultipleNewStockPoolsItem item) {

        helper.addOnClickListener(R.id.tvTitle);
        helper.addOnClickListener(R.id.view_stock);
        helper.addOnClickListener(R.id.text_stock_check);
        helper.addOnClickListener(R.id.tvContent);

        switch (helper.getItemViewType()) {
            case 1:
                helper.setGone(R.id.text_stock_rise, false);
                helper.setText(R.id.text_stock_name, item.getCombinStock().getStock_name());
                helper.setText(R.id.text_stock_code, "(" + item.getCombinStock().getStock_code() + ")");
                helper.setText(R.id.text_stock_cur_price, item.getCombinStock().getOut_price());
                helper.setText(R.id.text_stock_coast, item.getCombinStock().getRecommend_price());
                // "--" and "" are placeholders, shown as they are in black. Any other gains text
                // gets a "%" suffix and is then parsed below, so it must be a valid BigDecimal.
                helper.setText(R.id.text_earning_rate, "--".equals(item.getCombinStock().getGains()) ||
                        "".equals(item.getCombinStock().getGains()) ? item.getCombinStock().getGains()
                        : item.getCombinStock().getGains() + "%");
                if ("--".equals(item.getCombinStock().getGains()) || "".equals(item.getCombinStock().getGains())) {
                    helper.setTextColor(R.id.text_earning_rate, Color.BLACK);
                } else if (new BigDecimal(item.getCombinStock().getGains()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                    helper.setText(R.id.text_earning_rate, "+" + item.getCombinStock().getGains() + "%");
                    helper.setTextColor(R.id.text_earning_rate, -374970);
                } else if (new BigDecimal(item.getCombinStock().getGains()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                    helper.setTextColor(R.id.text_earning_rate, Color.BLACK);
                    helper.setText(R.id.text_earning_rate, item.getCombinStock().getGains() + "%");
                } else {
                    helper.setText(R.id.text_earning_rate, item.getCombinStock().getGains() + "%");
                    helper.setTextColor(R.id.text_earning_rate, -14303878);
                }
                break;
            case 2:
                // Stays empty when both stock code and title are empty; the title view is hidden
                // in that case.
                String substring = "";

                // setGone shows a view when its flag is true. The title shows if the stock code or
                // title is non-empty, the content shows if the review is non-empty, and the image
                // grid shows if the image list has any entry. getImg must not be null.
                helper.setGone(R.id.tvTitle, !StringUtils.isEmpty(item.getCombinTrendsEntity().getStock_code())||!StringUtils.isEmpty(item.getCombinTrendsEntity().getTitle()));
                helper.setGone(R.id.tvContent, StringUtils.isNotEmpty(item.getCombinTrendsEntity().getReview()));
                helper.setGone(R.id.ngl_images, item.getCombinTrendsEntity().getImg().size() != 0);

                TextView contentView = helper.getView(R.id.tvContent);
                // A collapsed review is capped at four lines, and an expanded entry lifts the cap
                // to Integer.MAX_VALUE. The limit is set on every bind because holders are reused
                // across entries.
                contentView.setMaxLines(item.getCombinTrendsEntity().isExpanded()?Integer.MAX_VALUE:4);

                // With both parts, code "600000" and title "Plan" give "#600000##Plan#". With only
                // one, for example title "Plan", the text is "#Plan#", and it gets no spans.
                if (StringUtils.isNotEmpty(item.getCombinTrendsEntity().getStock_code()) && StringUtils.isNotEmpty(item.getCombinTrendsEntity().getTitle())) {
                    substring = "#" + item.getCombinTrendsEntity().getStock_code() + "#" + "#" + item.getCombinTrendsEntity().getTitle() + "#";
                } else if (StringUtils.isNotEmpty(item.getCombinTrendsEntity().getStock_code()) || StringUtils.isNotEmpty(item.getCombinTrendsEntity().getTitle())) {
                    substring = "#" + item.getCombinTrendsEntity().getStock_code() + item.getCombinTrendsEntity().getTitle() + "#";
                }

                TextView tvTitle = helper.getView(R.id.tvTitle);
                if (StringUtils.isNotEmpty(item.getCombinTrendsEntity().getStock_code()) && StringUtils.isNotEmpty(item.getCombinTrendsEntity().getTitle())) {
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString.append(substring);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff1E82D2"));
                    // The first span runs from 0 to code length + 1, so a six-character code
                    // covers "#600000". The code's closing "#" falls into the second span.
                    // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text inserted at its end.
                    spannableString.setSpan(colorSpan, 0, item.getCombinTrendsEntity().getStock_code().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                    // Tapping the code part opens the single-combination view with classid and
                    // combin_id. updateDrawState keeps the link colour and removes the default
                    // underline.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#ff1E82D2"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            ActivityUtil.goCombinSingleActivity((Activity) mContext, item.getCombinTrendsEntity().getClassid(), item.getCombinTrendsEntity().getCombin_id());
                        }
                    };
                    spannableString.setSpan(clickableSpan, 0, item.getCombinTrendsEntity().getStock_code().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff1E82D2"));
                    spannableString.setSpan(colorSpan1, item.getCombinTrendsEntity().getStock_code().length() + 1, substring.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    // Tapping the title part opens a web detail for url. product_type must be a
                    // numeric string, because it is parsed with Integer.parseInt.
                    ClickableSpan clickableSpan1 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#ff1E82D2"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            ActivityUtil.goSpecialWebDetail((Activity) mContext, item.getCombinTrendsEntity().getUrl(), "", item.getCombinTrendsEntity().getClassid(), item.getCombinTrendsEntity().getProduct_id(), Integer.parseInt(item.getCombinTrendsEntity().getProduct_type()), true, true, true, false, false,item.getCombinTrendsEntity().getIs_buy(),item.getCombinTrendsEntity().getShow_rule());
                        }
                    };
                    spannableString.setSpan(clickableSpan1, item.getCombinTrendsEntity().getStock_code().length() + 1, substring.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // A transparent highlight keeps a pressed span from being tinted.
                    // LinkMovementMethod is what delivers taps to the ClickableSpans.
                    tvTitle.setHighlightColor(Color.TRANSPARENT);
                    tvTitle.setText(spannableString);
                    tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // On the plain-text path, with one part or none, no spans are built.
                    helper.setText(R.id.tvTitle, substring);
                }

                helper.setText(R.id.tvContent, item.getCombinTrendsEntity().getReview());
                helper.setText(R.id.tvDate, item.getCombinTrendsEntity().getCreate_time());
                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing(15);
                mNglContent.setListener(new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int itemPosition, int index, String url, List<String> imageUrls, ImageView imageView) {

                        String[] imgList = imageUrls.toArray(new String[imageUrls.size()]);
                        // An empty list, or an empty URL at index, opens nothing. The image
                        // shown first is looked up by the picture's index, not by itemPosition.
                        if (imgList.length==0||StringUtils.isEmpty(imageUrls.get(index)))
                            return;
                        Intent intent = new Intent();
                        // The browser receives the full URL array, the tapped URL and its index.
                        intent.putExtra("imageUrls", imgList);
                        intent.putExtra("curImageUrl", imageUrls.get(index));
                        intent.putExtra("pos", index);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                mNglContent.setUrlList(item.getCombinTrendsEntity().getImg());

                break;
        }
    }

}
