/*
 * Binds a sectioned list of flash-news items to RecyclerView rows of three kinds: text news (type
 * 1), date dividers (type 2) and video rows (type 3). The constructors register layouts for types
 * 1 and 2, while onCreateDefViewHolder builds a separate video holder for type 3. convert then
 * fills each row by type. For text rows, price, is_buy and show_rule decide between full content
 * with images and a locked placeholder with unlock views; keyword tags, an ad image and up to two
 * comments are laid out after that. A "flush_collect" subscription is kept per holder through an
 * itemView tag, so outside events can restyle the item last bound to it.
 */
package com.sysato.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.module.FlashEntity;
import com.sysato.module.FlashMultipleItem;
import com.sysato.net.rx.RxManager;
import com.sysato.utils.DateUtils;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.Util;
import com.sysato.view.BorderTextView;
import com.sysato.view.jzvd.RecyclerItemNormalHolder;
import com.sysato.view.ninegridimageview.NineGridTestLayout;
import com.sysato.view.ninegridimageview.OnItemPictureClickListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FlashAdapter extends BaseSectionMultiItemQuickAdapter<FlashMultipleItem, BaseViewHolder> {
    /**
     * These sizes are density-scaled pixels used only by getTagView; at density 3 they give
     * hPadding 27, vPadding 6, hMargin 21 and radius 12f.
     */
    private final int hPadding = (int) (9 * ScreenUtil.getScreenDensity());
    private final int vPadding = (int) (2 * ScreenUtil.getScreenDensity());
    private final int hMargin = (int) (7 * ScreenUtil.getScreenDensity());
    private final float radius = 4 * ScreenUtil.getScreenDensity();
    /**
     * The ARGB colour shared by the tag text and its border stroke.
     */
    private final int tagColor = 0xffff5522;
    /**
     * The second constructor sets this to the same list it hands to the base adapter; the first
     * constructor leaves it as a new empty list.
     */
    List<FlashMultipleItem> alist = new ArrayList<>();

    /**
     * Text is red-toned when any of important, hot or top equals 1, and read items get the lighter
     * tone of their pair. For example, a read hot item gets 0xffff9495 and an unread plain item
     * gets 0xff333333. Both convert and the flush_collect handler call this, so the two paths
     * colour text the same way.
     */
    private static int contentColor(FlashEntity.DataBean.ListBean video) {
        boolean red = video.getIs_important() == 1 || video.getIs_hot() == 1 || video.getIs_top() == 1;
        return video.hasRead() ? (red ? 0xffff9495 : 0xff888888) : (red ? 0xffde3031 : 0xff333333);
    }

    /**
     * This constructor does not store a context; only the other constructor sets the field that
     * the type-3 holder is built with.
     */
    public FlashAdapter(int sectionHeadResId, List<FlashMultipleItem> data) {
        super(sectionHeadResId, data);
        // Only view types 1 and 2 get layouts here, because type 3 rows are created directly in
        // onCreateDefViewHolder.
        addItemType(1, R.layout.item_message);
        addItemType(2, R.layout.item_msg_date);
    }
    public FlashAdapter(Context context,int sectionHeadResId, List<FlashMultipleItem> data) {
        super(sectionHeadResId, data);
        this.context=context;
        alist=data;
        addItemType(1, R.layout.item_message);
        addItemType(2, R.layout.item_msg_date);
    }
    /**
     * This context is given to RecyclerItemNormalHolder; every other binding here uses the base
     * adapter's mContext.
     */
    private Context context;
    private int itemPosition;
    /**
     * Section header rows are left exactly as inflated, with nothing bound.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, final FlashMultipleItem item) {
    }

    /**
     * For type 3 this inflates item_column_type_four and wraps it in RecyclerItemNormalHolder, and
     * convert later depends on that when it casts the holder. Every other type falls through to
     * the base adapter's holder.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == 3) {
            //视频类型使用单独的布局模板
            View v = getItemView(R.layout.item_column_type_four, parent);
            holder = new RecyclerItemNormalHolder(context, v);
        } else {
            holder = super.onCreateDefViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FlashMultipleItem item) {

        // These child click ids are registered on every bind, before the type switch, for every
        // row type alike.
        helper.addOnClickListener(R.id.message_content_news);
        helper.addOnClickListener(R.id.click_show_all);
        helper.addOnClickListener(R.id.ads_src);
        helper.addOnClickListener(R.id.view_unlock);
        helper.addOnClickListener(R.id.view_unlock_single);
        helper.addOnClickListener(R.id.view_evaluate);
        helper.addOnClickListener(R.id.view_tougu_prepay);
        helper.addOnClickListener(R.id.img_share);
        helper.addOnClickListener(R.id.commit);
        helper.addOnClickListener(R.id.img_collect);

        // Date rows (type 2) have no collect icon or content view, so only types 1 and 3 set the
        // icon and subscribe. One "flush_collect" subscription is created per holder and acts on
        // the item last bound to it. A nonzero payload refreshes the collect icon; zero reapplies
        // the expand state and read color.
        if (helper.getItemViewType() != 2) {
            helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
            // The tag is present only after a first bind, so a recycled holder does not add a
            // second subscription for the same view.
            boolean subscribed = helper.itemView.getTag(R.id.img_collect) != null;
            // The check must come before this assignment; setting the tag first would make the
            // check always true, and no holder would ever subscribe.
            helper.itemView.setTag(R.id.img_collect, item);
            if (!subscribed) {
            new RxManager().on("flush_collect", new Consumer<Integer>() {
                @Override
                public void accept(Integer s) throws Exception {
                    // The handler reads the tag instead of the captured item, so after recycling
                    // it acts on the newest item bound to this holder.
                    FlashMultipleItem current = (FlashMultipleItem) helper.itemView.getTag(R.id.img_collect);
                    if (s!=0){
                        helper.setImageResource(R.id.img_collect, current.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                    }else {
                        TextView view = helper.getView(R.id.message_content_news);
                        view.setMaxLines(current.getVideo().isExpanded() ? Integer.MAX_VALUE : 3);
                        helper.setTextColor(R.id.message_content_news, contentColor(current.getVideo()));
                    }

                }
            });
            }
        }

        // Each case writes only the views that belong to its own layout.
        switch (helper.getItemViewType()) {
            case 2:
                // Date divider rows show nothing but the item's time value, turned into a string.
                helper.setText(R.id.tv, item.getVideo().getTime() + "");
                break;
            case 1:
                /**文字类型**/

                helper.setText(R.id.message_date, !TextUtils.isEmpty(item.getVideo().getCreate_time()) ? DateUtils.DateToStr(DateUtils.strToDateLong(item.getVideo().getCreate_time())) : "");
                // The read count is the page_view value with a reads suffix, or empty when there
                // is no value.
                helper.setText(R.id.read_count, StringUtils.isNotEmpty(item.getVideo().getPage_view()) ? item.getVideo().getPage_view() + "次阅读" : "");
                // A zero comment count leaves the comment label blank instead of showing 0.
                helper.setText(R.id.commit, item.getVideo().getComment_numb() != 0 ? item.getVideo().getComment_numb() + "" : "");
                TextView view = helper.getView(R.id.message_content_news);
                // Collapsed items are capped at 3 lines; the zero payload of flush_collect applies
                // this same rule again.
                view.setMaxLines(item.getVideo().isExpanded() ? Integer.MAX_VALUE : 3);
                FlexboxLayout message_type =  helper.getView(R.id.message_type);
                // Clearing first is required because a recycled holder would otherwise keep the
                // tags of its previous item; null or empty keyword strings are skipped.
                message_type.removeAllViews();
                if (!Util.isEmpty(item.getVideo().getKey_word())) {
                    for (int i = 0; i < item.getVideo().getKey_word().size(); i++) {
                        String text = item.getVideo().getKey_word().get(i);
                        if (!TextUtils.isEmpty(text)) {
                            message_type.addView(getTagView(text));
                        }
                    }
                }
                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                // The image grid is given the position of this item's parent section.
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing(15);
                // This label is set on every bind, even when view_unlock_single ends up hidden.
                helper.setText(R.id.text_unlock_single, "解锁阅读只需" + item.getVideo().getPrice() + "元（" + item.getVideo().getBuy_num() + "人已解锁）");
                // setGone shows the view when passed true. Here the "show all" control is hidden
                // only when relation_info exists and its url is empty.
                helper.setGone(R.id.click_show_all, (item.getVideo().getRelation_info() == null || !TextUtils.isEmpty(item.getVideo().getRelation_info().getUrl())) ? true : false);
                // The share icon is shown when there is no ad or the ad image is empty;
                // item_main_tab_bottom below follows the same rule.
                helper.setGone(R.id.img_share, item.getVideo().getAd() == null || !StringUtils.isNotEmpty(item.getVideo().getAd().getAd_img()));
                // This visibility is set again by the hot/top block further down, which decides
                // the final state.
                helper.setGone(R.id.message_hot, item.getVideo().getIs_hot() == 0 ? false : true);
                helper.setGone(R.id.view_evaluate,(item.getVideo().getComment_list().size() == 0 )? false : true);
                helper.setGone(R.id.item_main_tab_bottom,item.getVideo().getAd() == null || !StringUtils.isNotEmpty(item.getVideo().getAd().getAd_img()));
                helper.setTextColor(R.id.message_content_news, contentColor(item.getVideo()));
                // With neither flag set, the date is shown and the tag area is hidden. Otherwise
                // the date is hidden and each badge shows according to its own flag.
                if (item.getVideo().getIs_top() == 0 && item.getVideo().getIs_hot() == 0) {
                    helper.setGone(R.id.message_hot, false);
                    helper.setGone(R.id.message_top, false);
                    helper.setGone(R.id.message_date, true);
                    helper.setGone(R.id.view_tag, false);
                } else {
                    helper.setGone(R.id.message_hot, item.getVideo().getIs_hot() == 1);
                    helper.setGone(R.id.message_top, item.getVideo().getIs_top() == 1);
                    helper.setGone(R.id.message_date, false);
                    helper.setGone(R.id.view_tag, true);
                }

                // There are three branches. Priced items depend on is_buy; free items with
                // show_rule 2 also depend on is_buy; other free items always show their full
                // content. The price is compared as the string "0", so "0.00" counts as priced.
                if (!item.getVideo().getPrice().equals("0")) {
                    if (item.getVideo().getIs_buy() == 1) {
                        // view_show_all uses the same rule as click_show_all, but it is also shown
                        // when the item has keywords.
                        helper.setGone(R.id.view_show_all,(item.getVideo().getRelation_info() == null || !TextUtils.isEmpty(item.getVideo().getRelation_info().getUrl())||!Util.isEmpty(item.getVideo().getKey_word()))? true: false);
                        helper.setGone(R.id.ngl_images, true);
                        helper.setGone(R.id.view_unlock, false);
                        helper.setGone(R.id.view_unlock_single, false);
                        helper.setGone(R.id.view_contents, true);
                        if (item.getVideo().getIs_hot() == 1 && item.getVideo().getIs_top() == 1) {
                            // The width of the leading space depends on the flags: it is longest
                            // when both hot and top are set, shorter when neither is, and shortest
                            // when exactly one is. The placeholder branches use the same padding.
                            helper.setText(R.id.message_content_news, "                 " + item.getVideo().getContent());
                        } else if (item.getVideo().getIs_hot() == 0 && item.getVideo().getIs_top() == 0) {
                            helper.setText(R.id.message_content_news, "           " + item.getVideo().getContent());
                        } else {
                            helper.setText(R.id.message_content_news, "         " + item.getVideo().getContent());
                        }
                    } else {
                        // A priced item that has not been bought hides its content, its images and
                        // the show-all row, and shows the VIP placeholder text instead.
                        helper.setGone(R.id.view_contents, false);
                        helper.setGone(R.id.view_show_all, false);
                        helper.setGone(R.id.ngl_images, false);
                        if (item.getVideo().getIs_hot() == 1 && item.getVideo().getIs_top() == 1) {
                            helper.setText(R.id.message_content_news, "                 当前内容为VIP内容");
                        } else if (item.getVideo().getIs_hot() == 0 && item.getVideo().getIs_top() == 0) {
                            helper.setText(R.id.message_content_news, "           当前内容为VIP内容");
                        } else {
                            helper.setText(R.id.message_content_news, "         当前内容为VIP内容");
                        }

                        // The price is rounded up to 2 decimal places and compared with zero.
                        // "0.001" becomes 0.01, which is greater, so the single-unlock view is
                        // shown. "0.00" stays 0.00, so the subscription view with buy_num is shown
                        // instead.
                        if ((new BigDecimal(item.getVideo().getPrice()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0))) == 1) {
                            helper.setGone(R.id.view_unlock_single, true);
                            helper.setGone(R.id.view_unlock, false);
                        } else {
                            helper.setGone(R.id.view_unlock_single, false);
                            helper.setGone(R.id.view_unlock, true);
                            helper.setText(R.id.text_unlock, "(已有" + item.getVideo().getBuy_num() + "人订阅)");
                        }
                    }

                } else {
                    // For free items, show_rule 2 hides the single-unlock view and gates the
                    // content on is_buy, offering the subscription unlock when is_buy is not 1.
                    if (item.getVideo().getShow_rule()==2){
                        helper.setGone(R.id.view_unlock_single, false);
                        if (item.getVideo().getIs_buy() == 1) {
                            helper.setGone(R.id.view_show_all,(item.getVideo().getRelation_info() == null || !TextUtils.isEmpty(item.getVideo().getRelation_info().getUrl())||!Util.isEmpty(item.getVideo().getKey_word()))? true: false);
                            helper.setGone(R.id.ngl_images, true);
                            helper.setGone(R.id.view_unlock, false);
                            helper.setGone(R.id.view_contents, true);
                            if (item.getVideo().getIs_hot() == 1 && item.getVideo().getIs_top() == 1) {
                                helper.setText(R.id.message_content_news, "                 " + item.getVideo().getContent());
                            } else if (item.getVideo().getIs_hot() == 0 && item.getVideo().getIs_top() == 0) {
                                helper.setText(R.id.message_content_news, "           " + item.getVideo().getContent());
                            } else {
                                helper.setText(R.id.message_content_news, "         " + item.getVideo().getContent());
                            }
                        }else {
                            if (item.getVideo().getIs_hot() == 1 && item.getVideo().getIs_top() == 1) {
                                helper.setText(R.id.message_content_news, "                 当前内容为VIP内容");
                            } else if (item.getVideo().getIs_hot() == 0 && item.getVideo().getIs_top() == 0) {
                                helper.setText(R.id.message_content_news, "           当前内容为VIP内容");
                            } else {
                                helper.setText(R.id.message_content_news, "         当前内容为VIP内容");
                            }
                            helper.setGone(R.id.view_contents, false);
                            helper.setGone(R.id.view_show_all, false);
                            helper.setGone(R.id.ngl_images, false);
                            helper.setGone(R.id.view_unlock, true);
                        }
                    }else {
                        // For free items with any other show_rule, the full content and images are
                        // shown and both unlock views are hidden.
                        if (item.getVideo().getIs_hot() == 1 && item.getVideo().getIs_top() == 1) {
                            helper.setText(R.id.message_content_news, "                 " + item.getVideo().getContent());
                        } else if (item.getVideo().getIs_hot() == 0 && item.getVideo().getIs_top() == 0) {
                            helper.setText(R.id.message_content_news, "           " + item.getVideo().getContent());
                        } else {
                            helper.setText(R.id.message_content_news, "         " + item.getVideo().getContent());
                        }
                        helper.setGone(R.id.view_show_all,(item.getVideo().getRelation_info() == null || !TextUtils.isEmpty(item.getVideo().getRelation_info().getUrl())||!Util.isEmpty(item.getVideo().getKey_word()))? true: false);
                        helper.setGone(R.id.ngl_images, true);
                        helper.setGone(R.id.view_unlock, false);
                        helper.setGone(R.id.view_unlock_single, false);
                        helper.setGone(R.id.view_contents, true);
                    }


                }

                // With no ad object, ads_src is hidden and view_content shown, as for an empty ad
                // image.
                if (item.getVideo().getAd() == null) {
                    helper.setGone(R.id.ads_src, false);
                    helper.setGone(R.id.view_content, true);
                } else {
                    if (TextUtils.isEmpty(item.getVideo().getAd().getAd_img())) {
                        helper.setGone(R.id.ads_src, false);
                        helper.setGone(R.id.view_content, true);
                    } else {
                        // A non-empty ad image replaces view_content, and Glide loads that image
                        // into ads_src.
                        helper.setGone(R.id.ads_src, true);
                        helper.setGone(R.id.view_content, false);
                        Glide.with(mContext).load(item.getVideo().getAd().getAd_img()).into((ImageView) helper.getView(R.id.ads_src));
                    }
                }
                // Badge texts are set only when a flag is on; badges whose flag is off were
                // already hidden by the hot/top block.
                if (item.getVideo().getIs_top() == 1) {
                    helper.setText(R.id.message_top, "置顶");
                }
                if (item.getVideo().getIs_hot() == 1) {
                    helper.setText(R.id.message_hot, "热门");
                }
                // The comment views are written only when at least one comment exists; with an
                // empty list they keep whatever they were last set to.
                if (item.getVideo().getComment_list().size() > 0) {
                    // The paid prompt is shown only when the first comment is a lecturer's, its
                    // price string is not "0.00", and it has not been bought.
                    helper.setGone(R.id.view_tougu_pay, item.getVideo().getComment_list().get(0).getIs_lecturer() == 1 && !"0.00".equals(item.getVideo().getComment_list().get(0).getPrice()) && item.getVideo().getComment_list().get(0).getIs_buy() == 0);
                    helper.setGone(R.id.tv_evaluate_tougu, item.getVideo().getComment_list().get(0).getIs_lecturer() == 1);
                    // The second comment line is hidden when there is a single comment or when the
                    // first comment is a lecturer's.
                    helper.setGone(R.id.tv_evaluate_last, (item.getVideo().getComment_list().size() == 1 || item.getVideo().getComment_list().get(0).getIs_lecturer() == 1) ? false : true);

                    String payContent = "投顾在线点评  实时把握市场动向\n（已有" + item.getVideo().getComment_list().get(0).getBuy_num() + "人解锁）";
                    SpannableString ss = new SpannableString(payContent);
                    // The "（" is part of the literal, so indexOf always finds it, and the
                    // buyer-count part from there to the end is greyed.
                    ss.setSpan(new ForegroundColorSpan(0xff5b5b5b), payContent.indexOf("（"), payContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_pay_content, ss);

                    if (item.getVideo().getComment_list().size() == 1) {
                        String s1 = item.getVideo().getComment_list().get(0).getAdviser_name() + ":" + item.getVideo().getComment_list().get(0).getContent();
                        SpannableString s = new SpannableString(s1);
                        // Only the adviser name is coloured, up to the first ':'. For "A:text" the
                        // span covers 0 to 1, and a name that itself contains ':' would end the
                        // span early.
                        s.setSpan(new ForegroundColorSpan(0xff5b6684), 0, s1.indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_evaluate_first, s);
                    } else {
                        String s1 = item.getVideo().getComment_list().get(0).getAdviser_name() + ":" + item.getVideo().getComment_list().get(0).getContent();
                        SpannableString s = new SpannableString(s1);
                        s.setSpan(new ForegroundColorSpan(0xff5b6684), 0, s1.indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_evaluate_first, s);
                        // The second comment fills tv_evaluate_last; comments after the second are
                        // not shown.
                        String s2 = item.getVideo().getComment_list().get(1).getAdviser_name() + ":" + item.getVideo().getComment_list().get(1).getContent();
                        SpannableString sss = new SpannableString(s2);
                        sss.setSpan(new ForegroundColorSpan(0xff5b6684), 0, s2.indexOf(":"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_evaluate_last, sss);
                    }

                }
                // The listener is replaced on every bind. A click opens PhotoBrowserActivity with
                // all image URLs, the clicked URL and its index, and it is ignored when the list
                // is empty or the clicked URL is empty.
                mNglContent.setListener(new OnItemPictureClickListener() {

                    @Override
                    public void onItemPictureClick(int index, int i, String url, List<String> urlList, ImageView imageView) {

                        String[] imgs = urlList.toArray(new String[urlList.size()]);
                        if (imgs.length != 0 && !StringUtils.isEmpty(urlList.get(i))) {
                            Intent intent = new Intent();
                            intent.putExtra("imageUrls", imgs);
                            intent.putExtra("curImageUrl", urlList.get(i));
                            intent.putExtra("pos", i);
                            intent.setClass(mContext, PhotoBrowserActivity.class);
                            mContext.startActivity(intent);

                        }
                    }
                });
                // The URLs are handed to the grid only after the listener is set.
                mNglContent.setUrlList(item.getVideo().getImg());
                break;
            case 3:
                // The cast is valid only because onCreateDefViewHolder built this holder for type
                // 3. mContext is also cast to RxFragmentActivity, so this adapter has to be
                // created with such an activity.
                helper.setText(R.id.tvFlashTitle, item.getVideo().getTitle());
                RecyclerItemNormalHolder recyclerItemViewHolder = (RecyclerItemNormalHolder) helper;
                recyclerItemViewHolder.setRecyclerBaseAdapter(this);
                recyclerItemViewHolder.onBind(helper.getLayoutPosition(), item.getVideo(), (RxFragmentActivity) mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one rounded, bordered keyword chip for the wrapping FlexboxLayout. The stroke width
     * is density + 0.5 truncated, so density 2.75 gives 3 px. Right and bottom margins of hMargin
     * space out chips across wrapped lines.
     */
    public BorderTextView getTagView(String text) {
        BorderTextView tagView = new BorderTextView(mContext);
        tagView.setTextColor(tagColor);
        tagView.setTextSize(11);
        tagView.setCornerRadius(radius).setStroke((int)(ScreenUtil.getScreenDensity()+0.5f), tagColor).applyBackground();
        tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
        tagView.setText(text);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = hMargin;
        params.bottomMargin = hMargin;
        tagView.setLayoutParams(params);
        return tagView;
    }
}
