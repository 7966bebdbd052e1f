/*
 * Binds the rows of a sectioned, multi-type list for a stock portfolio screen, choosing how to
 * bind each row by its view type. Types 1 and 4 are stock rows read from two different stock
 * beans, and type 2 is a portfolio post with a tagged title, review text and an image grid. Type 3
 * is a section title and type 5 a portfolio return header. Each case reads only the part of
 * SectionMultipleNewStockPoolsItem that belongs to its type, so an item's type and the bean it
 * carries must agree. Taps on the registered child ids go to the quick adapter's child-click
 * callback, while the title spans and the image grid start screens themselves.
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

/**
 * 组合代码明细行
 */
public class CombinationSingleAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleNewStockPoolsItem, BaseViewHolder> {
    /**
     * Maps each view type to its layout. Types 1 and 5 share the same header layout and differ
     * only in which of its sub-views convert hides.
     */
    public CombinationSingleAdapter(int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.item_combin_single_header);
        addItemType(2, R.layout.item_combination_type_two);
        addItemType(3, R.layout.item_combination_title);
        addItemType(4, R.layout.item_combination_type_one);
        addItemType(5, R.layout.item_combin_single_header);
    }

    /**
     * Section header rows get no data binding, so they show only their layout's static content.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleNewStockPoolsItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleNewStockPoolsItem item) {
        // Child click listeners are registered for every row whatever its type, so the adapter's
        // item-child click callback receives taps on these ids for any row whose layout contains
        // them.
        helper.addOnClickListener(R.id.tvTitle);
        helper.addOnClickListener(R.id.view_stock);
        helper.addOnClickListener(R.id.text_stock_check);
        helper.addOnClickListener(R.id.view_stock);
        helper.addOnClickListener(R.id.view_stocks);
        helper.addOnClickListener(R.id.tvContent);
        helper.addOnClickListener(R.id.tvMoreHistory);
        switch (helper.getItemViewType()) {
            case 1:
                // In BaseViewHolder, setGone(id, false) sets the view to GONE. Type 1 hides the
                // header block that type 5, with the same layout, leaves as laid out.
                helper.setGone(R.id.view_header, false);
                helper.setText(R.id.text_stock_name, item.getStockInfoBean().getStock_name());
                helper.setText(R.id.text_stock_code, "(" + item.getStockInfoBean().getStock_code() + ")");
                // The placeholders "--" and "" are shown without a percent sign, and any other
                // value gets "%". The sign-and-colour block below may rewrite this text.
                helper.setText(R.id.text_earning_rate, "--".equals(item.getStockInfoBean().getGains()) || "".equals(item.getStockInfoBean().getGains()) ? item.getStockInfoBean().getGains() : item.getStockInfoBean().getGains() + "%");
                // Status "1" shows the current price, and any other status shows the out price.
                helper.setText(R.id.text_stock_cur_price, "1".equals(item.getStockInfoBean().getStatus()) ? item.getStockInfoBean().getCur_price() : item.getStockInfoBean().getOut_price());
                helper.setText(R.id.text_stock_coast, item.getStockInfoBean().getRecommend_price());
                helper.setText(R.id.text_in_date, item.getStockInfoBean().getIn_time());
                // This is provisional text that the block below always overwrites. For example, an
                // empty rate first becomes "%" here and then plain "" below.
                helper.setText(R.id.text_stock_rise, "--".equals(item.getStockInfoBean().getChangeRate()) ? item.getStockInfoBean().getChangeRate() : item.getStockInfoBean().getChangeRate() + "%");
                // Only values other than "", "--" and "停牌" reach BigDecimal, so every such value
                // must parse as a decimal or the constructor throws NumberFormatException.
                if (!"".equals(item.getStockInfoBean().getChangeRate()) && !"--".equals(item.getStockInfoBean().getChangeRate()) && !"停牌".equals(item.getStockInfoBean().getChangeRate())) {
                    // ROUND_UP rounds away from zero, so scaling to two places never changes the
                    // sign, and the comparison is in effect a sign test. For example, "1.234"
                    // scales to 1.24 > 0 and shows "+1.234%" in the positive colour, while
                    // "-0.001" becomes -0.01 and takes the negative colour.
                    if (new BigDecimal(item.getStockInfoBean().getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                        helper.setText(R.id.text_stock_rise, "+" + item.getStockInfoBean().getChangeRate() + "%");
                        helper.setTextColor(R.id.text_stock_rise, 0xfffa4746);
                    } else if (new BigDecimal(item.getStockInfoBean().getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == -1) {
                        helper.setText(R.id.text_stock_rise, item.getStockInfoBean().getChangeRate() + "%");
                        helper.setTextColor(R.id.text_stock_rise, 0xff25bd7a);
                    } else {
                        // A zero rate keeps the raw value plus "%" in black, e.g. "0.00%".
                        helper.setTextColor(R.id.text_stock_rise, 0xff000000);
                        helper.setText(R.id.text_stock_rise, item.getStockInfoBean().getChangeRate() + "%");
                    }
                } else {
                    // Placeholders and "停牌" are shown verbatim in black, replacing the
                    // "%"-suffixed text set above.
                    helper.setTextColor(R.id.text_stock_rise, 0xff000000);
                    helper.setText(R.id.text_stock_rise, item.getStockInfoBean().getChangeRate());
                }
                // Unlike the change rate, gains exclude only "" and "--", whose text above already
                // lacks "%". Every other gains value must be numeric for the BigDecimal
                // comparisons below.
                if ("".equals(item.getStockInfoBean().getGains()) || "--".equals(item.getStockInfoBean().getGains())) {
                    helper.setTextColor(R.id.text_earning_rate, 0xff000000);
                } else if (new BigDecimal(item.getStockInfoBean().getGains()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                    // Positive gains get a leading "+", e.g. "12.5" shows "+12.5%" in the positive
                    // colour.
                    helper.setText(R.id.text_earning_rate, "+" + item.getStockInfoBean().getGains() + "%");
                    helper.setTextColor(R.id.text_earning_rate, 0xfffa4746);
                } else if (new BigDecimal(item.getStockInfoBean().getGains()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                    helper.setTextColor(R.id.text_earning_rate, 0xff000000);
                    helper.setText(R.id.text_earning_rate, item.getStockInfoBean().getGains() + "%");
                } else {
                    helper.setText(R.id.text_earning_rate, item.getStockInfoBean().getGains() + "%");
                    helper.setTextColor(R.id.text_earning_rate, 0xff25bd7a);

                }
                break;
            case 2:
                // The title is hidden only when both the stock code and the related name are
                // empty. getRelation_info() must be non-null here and in every title branch below,
                // because its getName() is called directly.
                helper.setGone(R.id.tvTitle, StringUtils.isEmpty(item.getCombinSingleEntity().getStock_code()) && StringUtils.isEmpty(item.getCombinSingleEntity().getRelation_info().getName()) ? false : true);
                // The review view is shown only when the review is non-empty.
                helper.setGone(R.id.tvContent, StringUtils.isNotEmpty(item.getCombinSingleEntity().getReview()));
                // The image grid is set GONE when the post has no images. The list itself must not
                // be null, since size() is called on it.
                helper.setGone(R.id.ngl_images, item.getCombinSingleEntity().getImg().size() == 0 ? false : true);
                final TextView content = helper.getView(R.id.tvContent);
                // Collapsed posts clamp the review to 4 lines and expanded ones lift the limit.
                // Holders are reused, so the limit is set again on every bind.
                content.setMaxLines(item.getCombinSingleEntity().isExpanded() ? Integer.MAX_VALUE : 4);
                // Each part present is wrapped in a pair of '#': code "600519" and name "abc" give
                // "#600519##abc#". With only one part there is a single pair, and with neither the
                // title stays empty (its view is already hidden).
                String textTitle = "";
                final TextView tvTitle = helper.getView(R.id.tvTitle);
                if (StringUtils.isNotEmpty(item.getCombinSingleEntity().getStock_code()) && StringUtils.isNotEmpty(item.getCombinSingleEntity().getRelation_info().getName())) {
                    textTitle = "#" + item.getCombinSingleEntity().getStock_code() + "##" + item.getCombinSingleEntity().getRelation_info().getName() + "#";
                } else if (StringUtils.isNotEmpty(item.getCombinSingleEntity().getStock_code()) && StringUtils.isEmpty(item.getCombinSingleEntity().getRelation_info().getName())) {
                    textTitle = "#" + item.getCombinSingleEntity().getStock_code() + "#";
                } else if (StringUtils.isEmpty(item.getCombinSingleEntity().getStock_code()) && StringUtils.isNotEmpty(item.getCombinSingleEntity().getRelation_info().getName())) {
                    textTitle = "#" + item.getCombinSingleEntity().getRelation_info().getName() + "#";
                }

                // Clickable spans are built only when both parts exist. Otherwise the title is set
                // as plain text below.
                if (StringUtils.isNotEmpty(item.getCombinSingleEntity().getStock_code()) && StringUtils.isNotEmpty(item.getCombinSingleEntity().getRelation_info().getName())) {
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString.append(textTitle);
                    // c1 only restyles the code segment, drawing it in the link colour without an
                    // underline.
                    ClickableSpan c1 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#ff1E82D2"));
                            ds.setUnderlineText(false);
                        }
                    };
                    // c1 covers the code with its two '#' marks, from 0 to code length + 2; for
                    // "#600519##abc#" that is [0, 8). SPAN_EXCLUSIVE_INCLUSIVE lets text inserted
                    // at the span's end join it.
                    spannableString.setSpan(c1, 0, item.getCombinSingleEntity().getStock_code().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan c2 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Opens the related item's web detail from the relation_info fields.
                            // mContext must be an Activity, since it is cast here.
                            ActivityUtil.goSpecialWebDetail((Activity) mContext, item.getCombinSingleEntity().getRelation_info().getUrl(), "", item.getCombinSingleEntity().getRelation_info().getClassid(), item.getCombinSingleEntity().getRelation_info().getProduct_id(), item.getCombinSingleEntity().getRelation_info().getProduct_type(), true, true, true, false, false, item.getCombinSingleEntity().getRelation_info().getIs_buy(), item.getCombinSingleEntity().getRelation_info().getShow_rule());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#ff1E82D2"));
                            ds.setUnderlineText(false);
                        }
                    };
                    // In the example c2 covers [8, 13), starting at code length + 2.
                    spannableString.setSpan(c2, item.getCombinSingleEntity().getStock_code().length() + 2, textTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // A transparent highlight stops the TextView from painting a coloured block
                    // over the span while it is pressed.
                    tvTitle.setHighlightColor(Color.TRANSPARENT);
                    tvTitle.setText(spannableString);
                    // LinkMovementMethod routes touches on the title to the ClickableSpan
                    // handlers; without it the spans would only colour the text.
                    tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // With one part or none the title is a plain string that carries no spans.
                    helper.setText(R.id.tvTitle, textTitle);
                }
                helper.setText(R.id.tvContent, item.getCombinSingleEntity().getReview());
                helper.setText(R.id.tvDate, item.getCombinSingleEntity().getCreate_time());
                // The grid gets getParentPosition(item) as its item position, alongside a spacing
                // of 15 between pictures.
                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing(15);
                mNglContent.setListener(new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int itemPosition, int index, String currentUrl, List<String> urlList, ImageView imageView) {
                        String[] imgs = urlList.toArray(new String[urlList.size()]);
                        // Opens the photo browser only when the list is non-empty and the tapped
                        // URL is non-empty. The browser gets the full URL array, the tapped URL
                        // and its index, e.g. tapping the second of three images sends pos 1.
                        if (imgs.length != 0 && !StringUtils.isEmpty(urlList.get(index))) {
                            Intent intent = new Intent();
                            intent.putExtra("imageUrls", imgs);
                            intent.putExtra("curImageUrl", urlList.get(index));
                            intent.putExtra("pos", index);
                            intent.setClass(mContext, PhotoBrowserActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
                // The post's image list feeds the grid; an empty list has already hidden the grid
                // above.
                mNglContent.setUrlList(item.getCombinSingleEntity().getImg());
                break;
            case 3:
                // Section title rows show the fixed label "当前组合" on tvMoreHistory. That label and
                // the view_combination block appear only under the title "组合动态" and are set GONE
                // under any other title.
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvMoreHistory, "当前组合");
                helper.setGone(R.id.view_combination, !("组合动态").equals(item.getTitle()));
                helper.setGone(R.id.tvMoreHistory, !("组合动态").equals(item.getTitle()));
                break;
            case 4:
                // Type 4 follows the same display rules as type 1 but reads StockListBean. The
                // current price is always shown and no entry date is bound. The zero and negative
                // branches are checked in the other order, with the same outcome.
                helper.setText(R.id.text_stock_name, item.getStockListBean().getStock_name());
                helper.setText(R.id.text_stock_code, "(" + item.getStockListBean().getStock_code() + ")");
                helper.setText(R.id.text_earning_rate, "--".equals(item.getStockListBean().getGains()) || "".equals(item.getStockListBean().getGains()) ? item.getStockListBean().getGains() : item.getStockListBean().getGains() + "%");
                helper.setText(R.id.text_stock_cur_price, item.getStockListBean().getCur_price());
                helper.setText(R.id.text_stock_coast, item.getStockListBean().getRecommend_price());
                helper.setText(R.id.text_stock_rise, "--".equals(item.getStockListBean().getChangeRate()) ? item.getStockListBean().getChangeRate() : item.getStockListBean().getChangeRate() + "%");
                // This uses the same exclusions as type 1: "", "--" and "停牌" are shown raw in
                // black, and everything else must parse as a decimal.
                if (!"".equals(item.getStockListBean().getChangeRate()) && !"--".equals(item.getStockListBean().getChangeRate()) && !"停牌".equals(item.getStockListBean().getChangeRate())) {
                    if (new BigDecimal(item.getStockListBean().getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                        helper.setText(R.id.text_stock_rise, "+" + item.getStockListBean().getChangeRate() + "%");
                        helper.setTextColor(R.id.text_stock_rise, 0xfffa4746);
                    } else if (new BigDecimal(item.getStockListBean().getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                        helper.setTextColor(R.id.text_stock_rise, 0xff000000);
                        helper.setText(R.id.text_stock_rise, item.getStockListBean().getChangeRate() + "%");
                    } else {
                        helper.setText(R.id.text_stock_rise, item.getStockListBean().getChangeRate() + "%");
                        helper.setTextColor(R.id.text_stock_rise, 0xff25bd7a);
                    }
                } else {
                    helper.setTextColor(R.id.text_stock_rise, 0xff000000);
                    helper.setText(R.id.text_stock_rise, item.getStockListBean().getChangeRate());
                }
                // Gains again exclude only "" and "--"; any other value goes through the sign test
                // below.
                if ("".equals(item.getStockListBean().getGains()) || "--".equals(item.getStockListBean().getGains())) {
                    helper.setTextColor(R.id.text_earning_rate, 0xff000000);
                } else if (new BigDecimal(item.getStockListBean().getGains()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                    helper.setText(R.id.text_earning_rate, "+" + item.getStockListBean().getGains() + "%");
                    helper.setTextColor(R.id.text_earning_rate, 0xfffa4746);
                } else if (new BigDecimal(item.getStockListBean().getGains()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                    helper.setTextColor(R.id.text_earning_rate, 0xff000000);
                    helper.setText(R.id.text_earning_rate, item.getStockListBean().getGains() + "%");
                } else {
                    helper.setText(R.id.text_earning_rate, item.getStockListBean().getGains() + "%");
                    helper.setTextColor(R.id.text_earning_rate, 0xff25bd7a);
                }
                break;
            case 5:
                // The return header shows the portfolio name plus "收益" as its title and the total
                // gains with a "%" suffix, e.g. 3.2 shows "3.2%". Unlike the stock rows, it
                // applies no sign or colour rule.
                helper.setText(R.id.tvTitle, item.getCombinName() + "收益");
                helper.setText(R.id.tvTotalGains, item.getTotalGains() + "%");
                // Hides the title and data blocks of the shared header layout, which type 1 leaves
                // at their layout defaults.
                helper.setGone(R.id.view_combination_title, false);
                helper.setGone(R.id.view_combination_data, false);
                break;
        }

    }
}
