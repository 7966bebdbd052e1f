/*
 * Fills a sectioned list that mixes several row kinds for one stock combination screen: section
 * titles, held-stock rows with price and change figures, review posts with a linked title, text
 * and a picture grid, article recommendation rows with three period results, and a row kind that
 * is left as laid out. The constructor ties each view-type number to a layout, and convert
 * switches on the same numbers to pick which getter of the item to read. Rates arrive as strings.
 * Numeric ones are parsed with BigDecimal or checked for a minus sign to choose a sign prefix and
 * a color. Clicks either go out through registered child view ids or start activities directly
 * from spans and the picture grid.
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

/**
 * Each item must carry the data for its own view type: the bean read by convert for types 1, 2 and
 * 4 is not checked for null before use.
 */
public class CombinationNewAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleNewStockPoolsItem, BaseViewHolder> {

    /**
     * The view-type numbers registered here must match the case labels in convert. A type that is
     * not registered here has no layout to inflate.
     */
    public CombinationNewAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        addItemType(1, R.layout.item_combination_type_one);
        addItemType(2, R.layout.item_combination_type_two);
        addItemType(3, R.layout.item_combination_title);
        addItemType(4, R.layout.item_combination_article);
        addItemType(5, R.layout.item_combination_type_three);
    }

    /**
     * Section header rows bind nothing here, so any header layout shows only its static content.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleNewStockPoolsItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, final SectionMultipleNewStockPoolsItem item) {
        // The same five child ids are registered for every row type, so taps on them reach the
        // adapter's item-child click listener whatever the row kind.
        helper.addOnClickListener(R.id.tvMoreHistory);
        helper.addOnClickListener(R.id.tvTitle);
        helper.addOnClickListener(R.id.text_stock_check);
        helper.addOnClickListener(R.id.view_stock);
        helper.addOnClickListener(R.id.tvContent);
        switch (helper.getItemViewType()) {
            case 3:
                helper.setText(R.id.tvTitle, item.getTitle());
                // The stock-table header is hidden for the section titled "组合动态" (the reviews).
                helper.setGone(R.id.view_combination, !"组合动态".equals(item.getTitle()));
                // The "more history" link is always hidden on title rows, whatever the section.
                helper.setGone(R.id.tvMoreHistory, false);
                break;
            case 2:
                // setGone shows the view when its flag is true. The title line appears when the
                // post has a stock code or a title, the text appears when the review is non-empty,
                // and the picture grid appears when the image list has entries.
                helper.setGone(R.id.tvTitle, !StringUtils.isEmpty(item.getVideo1().getStock_code()) || !StringUtils.isEmpty(item.getVideo1().getTitle()));
                helper.setGone(R.id.tvContent, StringUtils.isNotEmpty(item.getVideo1().getReview()));
                helper.setGone(R.id.ngl_images, !(item.getVideo1().getImg().size() == 0));
                final TextView content = helper.getView(R.id.tvContent);
                // Posts show at most four lines until the bean is marked expanded. Because rows
                // are recycled, this has to be set on every bind.
                content.setMaxLines(item.getVideo1().isExpanded() ? Integer.MAX_VALUE : 4);
                String str = "";
                // With both parts present the tag reads "#code##title#", for example
                // "#600000##X#". With only one part it is a single tag such as "#600000#". With
                // neither part it stays empty.
                if (StringUtils.isNotEmpty(item.getVideo1().getStock_code()) && StringUtils.isNotEmpty(item.getVideo1().getTitle())) {
                    str = "#" + item.getVideo1().getStock_code() + "##" + item.getVideo1().getTitle() + "#";
                } else if (StringUtils.isNotEmpty(item.getVideo1().getStock_code()) || StringUtils.isNotEmpty(item.getVideo1().getTitle())) {
                    str = "#" + item.getVideo1().getStock_code() + item.getVideo1().getTitle() + "#";
                }
                TextView tvTitle = helper.getView(R.id.tvTitle);
                if (StringUtils.isNotEmpty(item.getVideo1().getStock_code()) && StringUtils.isNotEmpty(item.getVideo1().getTitle())) {
                    // Only the two-part form is split into two links. The split index is code
                    // length + 1, which covers the leading '#' plus the code. For "#600000##X#"
                    // that is 7, so "#600000" is the first link and "##X#" (indexes 7 to 11) is
                    // the second.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString.append(str);

                    ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(Color.parseColor("#ff1E82D2"));
                    spannableString.setSpan(firstColorSpan, 0, item.getVideo1().getStock_code().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan firstClickSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#ff1E82D2"));    //设置文字颜色
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            ActivityUtil.goCombinSingleActivity((Activity) mContext, item.getVideo1().getClassid(), item.getVideo1().getCombin_id());
                        }
                    };
                    spannableString.setSpan(firstClickSpan, 0, item.getVideo1().getStock_code().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(Color.parseColor("#ff1E82D2"));
                    spannableString.setSpan(secondColorSpan, item.getVideo1().getStock_code().length() + 1, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan secondClickSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#ff1E82D2"));    //设置文字颜色
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            ActivityUtil.goSpecialWebDetail((Activity) mContext, item.getVideo1().getUrl(), "", item.getVideo1().getClassid(), item.getVideo1().getProduct_id(), item.getVideo1().getProduct_type(), true, true, true, false,false, item.getVideo1().getIs_buy(), item.getVideo1().getShow_rule());
                        }
                    };
                    spannableString.setSpan(secondClickSpan, item.getVideo1().getStock_code().length() + 1, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    // A zero (transparent) highlight stops the TextView from painting a background
                    // over a link while it is pressed.
                    tvTitle.setHighlightColor(0);
                    tvTitle.setText(spannableString);
                    // Without LinkMovementMethod the ClickableSpans never receive touch events and
                    // the links do nothing.
                    tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // The single-tag and empty cases are shown as plain text with no links or
                    // colors.
                    helper.setText(R.id.tvTitle, str);
                }
                helper.setText(R.id.tvContent, item.getVideo1().getReview());
                helper.setText(R.id.tvDate, item.getVideo1().getCreate_time());
                //设置图片
                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                // The grid is told this item's parent position before its listener and URLs are
                // set.
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing(15f);
                mNglContent.setListener(new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int itemPosition, final int position, final String url, List<String> urlList, ImageView imageView) {
                        // The list is copied to an array because the photo browser receives the
                        // URLs as a String[] extra.
                        String[] imgs = urlList.toArray(new String[urlList.size()]);
                        // Opens the browser only when there are images and the tapped URL is
                        // non-empty. It passes every URL, the tapped URL and its index.
                        if (imgs.length != 0 && !StringUtils.isEmpty(urlList.get(position))) {
                            Intent intent = new Intent();
                            intent.putExtra("imageUrls", imgs);
                            intent.putExtra("curImageUrl", urlList.get(position));
                            intent.putExtra("pos", position);
                            intent.setClass(mContext, PhotoBrowserActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
                // The URLs are set after the listener, so the grid is filled with the listener
                // already in place.
                mNglContent.setUrlList(item.getVideo1().getImg());

                break;

            case 1:
                helper.setText(R.id.text_stock_name, item.getVideo().getStock_name());
                helper.setText(R.id.text_stock_code, "(" + item.getVideo().getStock_code() + ")");
                // Placeholder gains ("--" or empty) are shown as they are, and anything else gets
                // a "%" suffix. The value is overwritten below once its sign is known.
                helper.setText(R.id.text_earning_rate, "--".equals(item.getVideo().getGains()) || "".equals(item.getVideo().getGains()) ? item.getVideo().getGains() : item.getVideo().getGains() + "%");
                helper.setText(R.id.text_stock_cur_price, item.getVideo().getCur_price());
                helper.setText(R.id.text_stock_coast, item.getVideo().getRecommend_price());
                helper.setText(R.id.text_stock_rise, "--".equals(item.getVideo().getChange_rate()) || "停牌".equals(item.getVideo().getChange_rate()) ? item.getVideo().getChange_rate() : item.getVideo().getChange_rate() + "%");
                // Only real numbers reach BigDecimal: the empty, "--" and suspended ("停牌") values
                // would throw NumberFormatException. Those values are shown unchanged with the
                // zero color.
                if (!"".equals(item.getVideo().getChange_rate()) && !"--".equals(item.getVideo().getChange_rate()) && !"停牌".equals(item.getVideo().getChange_rate())) {
                    // ROUND_UP at scale 2 rounds away from zero. So "0.001" becomes 0.01 and is
                    // treated as a rise with a "+" prefix, and "-0.001" becomes -0.01, a fall.
                    // Only a value that is exactly zero takes the last branch.
                    if (new BigDecimal(item.getVideo().getChange_rate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                        helper.setText(R.id.text_stock_rise, "+" + item.getVideo().getChange_rate() + "%");
                        helper.setTextColor(R.id.text_stock_rise, 0xfffa4746);
                    } else if (new BigDecimal(item.getVideo().getChange_rate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == -1) {
                        helper.setText(R.id.text_stock_rise, item.getVideo().getChange_rate() + "%");
                        helper.setTextColor(R.id.text_stock_rise, 0xff25bd7a);
                    } else {
                        helper.setTextColor(R.id.text_stock_rise, 0xff000000);
                        helper.setText(R.id.text_stock_rise, item.getVideo().getChange_rate() + "%");
                    }
                } else {
                    helper.setTextColor(R.id.text_stock_rise, 0xff000000);
                    helper.setText(R.id.text_stock_rise, item.getVideo().getChange_rate());
                }
                // Placeholder gains keep the text set above and only reset the color. Any other
                // value is parsed as a number and colored by sign, with a "+" prefix for gains
                // above zero.
                if ("--".equals(item.getVideo().getGains()) || "".equals(item.getVideo().getGains())) {
                    helper.setTextColor(R.id.text_earning_rate, 0xff000000);
                } else {
                    if (new BigDecimal(item.getVideo().getGains()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                        helper.setText(R.id.text_earning_rate, "+" + item.getVideo().getGains() + "%");
                        helper.setTextColor(R.id.text_earning_rate, 0xfffa4746);
                    } else if (new BigDecimal(item.getVideo().getGains()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                        helper.setTextColor(R.id.text_earning_rate, 0xff000000);
                        helper.setText(R.id.text_earning_rate, item.getVideo().getGains() + "%");
                    } else {
                        helper.setText(R.id.text_earning_rate, item.getVideo().getGains() + "%");
                        helper.setTextColor(R.id.text_earning_rate, 0xff25bd7a);
                    }
                }
                break;
            case 5:
                // This row kind binds no data; its layout is shown as inflated.
                break;
            case 4:
                helper.setText(R.id.text_stock_name, item.getArticleListBean().getName());
                helper.setText(R.id.text_stock_code, "(" + item.getArticleListBean().getCodeX() + ")");
                helper.setText(R.id.text_recommend_date, item.getArticleListBean().getCreate_time());
                helper.setText(R.id.text_recommend_price, item.getArticleListBean().getRecommend_price());
                helper.setText(R.id.text_stock_three_day_money, item.getArticleListBean().getPreiod1_price());
                // An empty period rate is shown as "--"; otherwise it gets a "%" suffix. The
                // matching price is shown as given.
                helper.setText(R.id.text_stock_three_day_rise, StringUtils.isNotEmpty(item.getArticleListBean().getPreiod1_rate()) ? item.getArticleListBean().getPreiod1_rate() + "%" : "--");
                helper.setText(R.id.text_stock_five_day_money, item.getArticleListBean().getPreiod2_price());
                helper.setText(R.id.text_stock_five_day_rise, StringUtils.isNotEmpty(item.getArticleListBean().getPreiod2_rate()) ? item.getArticleListBean().getPreiod2_rate() + "%" : "--");
                helper.setText(R.id.text_stock_fifth_day_money, item.getArticleListBean().getPreiod3_price());
                helper.setText(R.id.text_stock_fifth_day_rise, StringUtils.isNotEmpty(item.getArticleListBean().getPreiod3_rate()) ? item.getArticleListBean().getPreiod3_rate() + "%" : "--");

                // Colors come from the raw rate string, not the formatted text, so an empty rate
                // that is shown as "--" gets the neutral color.
                helper.setTextColor(R.id.text_stock_three_day_rise, getColor(item.getArticleListBean().getPreiod1_rate()));
                helper.setTextColor(R.id.text_stock_five_day_rise, getColor(item.getArticleListBean().getPreiod2_rate()));
                helper.setTextColor(R.id.text_stock_fifth_day_rise, getColor(item.getArticleListBean().getPreiod3_rate()));


                break;
        }
    }

    /**
     * 获取颜色 0.00或空：灰色，下跌：绿色，上涨：红色
     */
    private int getColor(String s) {
        // The minus check runs first, so "-0.00" counts as a fall. Only the exact string "0.00" or
        // an empty value gets the neutral color, so "0" or "0.0" get the rise color. For example
        // "1.5" yields the rise color and "-1.5" the fall color.
        int col;
        if (s.contains("-")) {
            col = Color.parseColor("#21803F");
        } else {
            if ("0.00".equals(s) || StringUtils.isEmpty(s)) {
                col = Color.parseColor("#4D4D4D");
            } else {
                col = Color.parseColor("#FF0200");
            }
        }

        return col;
    }
}
