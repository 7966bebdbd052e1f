/*
 * Binds rows of a sectioned live news list; the constructor registers view type 1 with the
 * item_message layout, and section headers bind nothing. For each row, convert reads the item's
 * video record and sets the visibility, text and colour of the row's children from its hot and top
 * tags, its show rule, whether it was bought and its price. Rows with show rule 2 are gated:
 * unbought ones show a fixed VIP notice and either a single-unlock prompt or a subscription
 * prompt. Other rows always show their content. The two colour fields are scratch values
 * recomputed on every bind.
 */
package com.sysato.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleLiveListItem;
import com.sysato.utils.DateUtils;
import com.sysato.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class LiveListAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleLiveListItem, BaseViewHolder> {

    /**
     * Content colour for an unread row: red when the row is hot or top, dark grey otherwise. It is
     * overwritten on every bind, so it carries nothing between rows.
     */
    private int normalColor;
    /**
     * Lighter pair used once the item reports it has been read, chosen by the same hot-or-top
     * test.
     */
    private int hasReadColor;

    public LiveListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Type 1 is the only case convert binds; items of any other type get click listeners but
        // no content.
        addItemType(1, R.layout.item_message);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleLiveListItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleLiveListItem item) {
        // Click targets are registered on every bind, so the list's child-click listener receives
        // taps on the content, show-all, both unlock views, the ad image and the comment count.
        helper.addOnClickListener(R.id.message_content_news);
        helper.addOnClickListener(R.id.click_show_all);
        helper.addOnClickListener(R.id.view_unlock);
        helper.addOnClickListener(R.id.view_unlock_single);
        helper.addOnClickListener(R.id.ads_src);
        helper.addOnClickListener(R.id.commit);
        switch (helper.getItemViewType()) {
            case 1:
                // In this library setGone(id, true) makes a view visible and false removes it from
                // layout, so every setGone below reads as "show when true".
                helper.setGone(R.id.ads_src, false);
                helper.setImageResource(R.id.collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                // An empty creation time yields empty text instead of a parse attempt.
                helper.setText(R.id.message_date, !TextUtils.isEmpty(item.getVideo().getCreate_time()) ? DateUtils.DateToStr(DateUtils.strToDate(item.getVideo().getCreate_time())) : "");
                helper.setText(R.id.read_count, StringUtils.isNotEmpty(Integer.valueOf(item.getVideo().getBrowse_volume())) ? item.getVideo().getBrowse_volume() + "次阅读" : "");
                // A zero comment count shows an empty label rather than "0".
                helper.setText(R.id.commit, item.getVideo().getComment_numb() != 0 ? item.getVideo().getComment_numb() + "" : "");
                TextView textView = (TextView) helper.getView(R.id.message_content_news);
                // Collapsed rows clamp the content to three lines; an expanded item removes the
                // limit.
                textView.setMaxLines(item.getVideo().isExpanded() ? Integer.MAX_VALUE : 3);
                helper.setGone(R.id.view_show_all, item.getVideo().getRelate_info() != null && !TextUtils.isEmpty(item.getVideo().getRelate_info().getUrl()));
                // Both branches below override these hot and top visibilities; only the label text
                // set at the end survives.
                helper.setGone(R.id.message_hot, item.getVideo().getTags().getHot() == 0 ? false : true);
                helper.setGone(R.id.message_top, item.getVideo().getTags().getTop() == 0 ? false : true);
                // Either tag equal to 1 switches both colours to the red pair. For example, hot=1
                // and top=0 gives 0xffde3031 unread and 0xffff9495 read.
                normalColor = item.getVideo().getTags().getHot() == 1 || item.getVideo().getTags().getTop() == 1 ? 0xffde3031 : 0xff333333;
                hasReadColor = item.getVideo().getTags().getHot() == 1 || item.getVideo().getTags().getTop() == 1 ? 0xffff9495 : 0xff888888;
                helper.setTextColor(R.id.message_content_news, item.getVideo().hasRead() ? hasReadColor : normalColor);
                helper.setText(R.id.text_unlock_single, "解锁阅读只需" + item.getVideo().getPrice() + "元（" + item.getVideo().getBuy_num() + "人已解锁）");
                // Show rule 2 marks gated content; any other value takes the ungated branch, which
                // always shows the content.
                if (item.getVideo().getShow_rule() == 2) {
                    // Untagged rows show the date instead of badges; tagged rows show their badges
                    // only once bought, otherwise the date.
                    if (item.getVideo().getTags().getTop() == 0 && item.getVideo().getTags().getHot() == 0) {
                        helper.setGone(R.id.message_hot, false);
                        helper.setGone(R.id.message_top, false);
                        helper.setGone(R.id.message_date, true);
                        helper.setGone(R.id.view_tag, true);
                    } else {
                        helper.setGone(R.id.view_tag, true);
                        if (item.getVideo().getIs_buy() == 1) {
                            helper.setGone(R.id.message_hot, item.getVideo().getTags().getHot() == 1 ? true : false);
                            helper.setGone(R.id.message_top, item.getVideo().getTags().getTop() == 1 ? true : false);
                            helper.setGone(R.id.message_date, false);
                        } else {
                            helper.setGone(R.id.message_hot, false);
                            helper.setGone(R.id.message_top, false);
                            helper.setGone(R.id.message_date, true);
                        }
                    }

                    // Bought rows hide both unlock prompts and prefix the content with leading
                    // spaces, whose length depends on which badges are set.
                    if (item.getVideo().getIs_buy() == 1) {
                        helper.setGone(R.id.view_unlock, false);
                        helper.setGone(R.id.view_unlock_single, false);
                        helper.setGone(R.id.view_contents, true);
                        if (item.getVideo().getTags().getHot() == 1 && item.getVideo().getTags().getTop() == 1) {
                            helper.setText(R.id.message_content_news, "                        " + item.getVideo().getContent());
                        } else if (item.getVideo().getTags().getHot() == 0 && item.getVideo().getTags().getTop() == 1) {
                            helper.setText(R.id.message_content_news, "         " + item.getVideo().getContent());
                        } else if (item.getVideo().getTags().getHot() == 1 && item.getVideo().getTags().getTop() == 0) {
                            helper.setText(R.id.message_content_news, "         " + item.getVideo().getContent());
                        } else {
                            helper.setText(R.id.message_content_news, "           " + item.getVideo().getContent());
                        }
                    } else {
                        // Unbought rows never receive the real content: the content container is
                        // hidden and exactly one of the two unlock prompts is shown.
                        helper.setText(R.id.message_content_news, "            当前要闻为VIP内容");
                        // The price is rounded up to two decimals before comparing, so any
                        // positive amount counts as paid (0.001 becomes 0.01) and shows the
                        // single-unlock prompt. A price of 0 becomes 0.00, compares equal to zero
                        // and shows the subscription prompt with the buyer count instead.
                        if (new BigDecimal(item.getVideo().getPrice()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                            helper.setGone(R.id.view_unlock_single, true);
                            helper.setGone(R.id.view_contents, false);
                            helper.setGone(R.id.view_unlock, false);
                        } else {
                            helper.setGone(R.id.view_unlock_single, false);
                            helper.setGone(R.id.view_contents, false);
                            helper.setGone(R.id.view_unlock, true);
                            helper.setText(R.id.text_unlock, "(" + "已有" + item.getVideo().getBuy_num() + "人订阅" + ")");
                        }
                    }
                } else {
                    // Ungated rows always show the content with the same tag-dependent leading
                    // padding and hide both unlock prompts.
                    if (item.getVideo().getTags().getHot() == 1 && item.getVideo().getTags().getTop() == 1) {
                        helper.setText(R.id.message_content_news, "                  " + item.getVideo().getContent());
                    } else if (item.getVideo().getTags().getHot() == 0 && item.getVideo().getTags().getTop() == 1) {
                        helper.setText(R.id.message_content_news, "         " + item.getVideo().getContent());
                    } else if (item.getVideo().getTags().getHot() == 1 && item.getVideo().getTags().getTop() == 0) {
                        helper.setText(R.id.message_content_news, "         " + item.getVideo().getContent());
                    } else {
                        helper.setText(R.id.message_content_news, "           " + item.getVideo().getContent());
                    }

                    helper.setGone(R.id.view_unlock_single, false);
                    helper.setGone(R.id.view_unlock, false);
                    helper.setGone(R.id.view_contents, true);
                    // Untagged rows show the date and hide the tag bar; tagged rows show their
                    // badges and the tag bar and hide the date.
                    if (item.getVideo().getTags().getTop() == 0 && item.getVideo().getTags().getHot() == 0) {
                        helper.setGone(R.id.message_hot, false);
                        helper.setGone(R.id.message_top, false);
                        helper.setGone(R.id.message_date, true);
                        helper.setGone(R.id.view_tag, false);
                    } else {
                        helper.setGone(R.id.message_hot, item.getVideo().getTags().getHot() == 1 ? true : false);
                        helper.setGone(R.id.message_top, item.getVideo().getTags().getTop() == 1 ? true : false);
                        helper.setGone(R.id.message_date, false);
                        helper.setGone(R.id.view_tag, true);
                    }
                }
                // Badge labels are set only when a tag is 1; with a tag of 0 the badge keeps its
                // old text but is hidden in every branch above.
                if (item.getVideo().getTags().getTop() == 1) {
                    helper.setText(R.id.message_top, "置顶");
                }
                if (item.getVideo().getTags().getHot() == 1) {
                    helper.setText(R.id.message_hot, "热门");
                }
                break;
        }
    }
}
