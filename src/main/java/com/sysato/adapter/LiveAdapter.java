/*
 * Binds a sectioned feed list with four row kinds: type 1 news cards, type 2 date rows, type 3
 * video columns with their own holder, and type 4 audio columns with a seek bar. The constructor
 * registers layouts for types 1, 2 and 4, and onCreateDefViewHolder builds type 3 itself and
 * attaches the drag listener to each new type-4 holder. convert registers the shared click ids,
 * sets the collect icon and count, and subscribes each holder once to "flush_collect" before
 * branching on the type. Audio seek bars are added to the AudioSeekBarManager in play states and
 * removed in the default state, on detach and on recycle, but only once setAudioSeekBarManager has
 * supplied a manager.
 */
package com.sysato.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.module.FlashMultipleItem;
import com.sysato.module.LiveEntity;
import com.sysato.net.rx.RxManager;
import com.sysato.receiver.audio.AudioHelper;
import com.sysato.receiver.audio.AudioSeekBarManager;
import com.sysato.receiver.audio.AudioUtils;
import com.sysato.receiver.audio.widget.AudioSeekBar;
import com.sysato.utils.DateUtils;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.Util;
import com.sysato.view.BorderTextView;
import com.sysato.view.CalculateTag;
import com.sysato.view.VerticalImageSpan;
import com.sysato.view.chaui.widget.CircleImageView;
import com.sysato.view.jzvd.RecyclerItemNormalHolder;
import com.sysato.view.ninegridimageview.NineGridTestLayout;
import com.sysato.view.ninegridimageview.OnItemPictureClickListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LiveAdapter extends BaseSectionMultiItemQuickAdapter<FlashMultipleItem, BaseViewHolder> {
    /**
     * Kept so the type-3 holder can be built in onCreateDefViewHolder; the other code uses the
     * base class's mContext.
     */
    Context context;
    /**
     * sectionHeadResId is the layout for section header rows; type 3 is not registered here
     * because onCreateDefViewHolder inflates item_column_type_four for it directly.
     */
    public LiveAdapter(Context context, int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        this.context = context;
        addItemType(1, R.layout.item_live);
        addItemType(2, R.layout.item_msg_date);
        addItemType(4, R.layout.item_column_audio);
    }

    /**
     * Optional: while it is null, seek bars are neither added nor removed, because every use
     * checks for null first.
     */
    private AudioSeekBarManager mAudioSeekBarManager;

    public void setAudioSeekBarManager(AudioSeekBarManager manager) {
        this.mAudioSeekBarManager = manager;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    //监听拖动
    private void setupAudioSeekBar(final BaseViewHolder holder) {
        final AudioSeekBar audioSeekBar = holder.getView(R.id.progres);
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                audioSeekBar.setTrackingTouch(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioSeekBar.setTrackingTouch(false);
                // The layout position counts header views, so subtracting the header count gives
                // the index into mData; for example, with one header, layout position 5 reads
                // mData index 4.
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                int state = mData.get(position).getLive().getAudioPlayState();
                //仅在非默认播放状态下跳转进度
                switch (state) {
                    case 1:
                    case 2:
                    case 3:
                        float ratio = AudioUtils.getSeekBarProgressRatio(seekBar);
                        // A negative ratio is treated as having no valid position, and no seek
                        // happens.
                        if(ratio >= 0) {
                            AudioHelper.seekToRatio(ratio);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Passes the current-position and duration text views to the bar so it can keep them in
        // step with its progress.
        audioSeekBar.setTimeTextViews((TextView) holder.getView(R.id.tv_current_position),
                (TextView) holder.getView(R.id.tv_duration));
    }


    /**
     * Section head rows have no content to bind.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, FlashMultipleItem item) {

    }

    /**
     * The type-3 holder must be a RecyclerItemNormalHolder because convert casts to it; type 4
     * gets its seek listener here, once per holder, rather than on each bind.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == 3) {
            View itemView = getItemView(R.layout.item_column_type_four, parent);
            holder = new RecyclerItemNormalHolder(context, itemView);

        } else {
            holder = super.onCreateDefViewHolder(parent, viewType);
            if (viewType == 4) {
                setupAudioSeekBar(holder);
            }
        }
        return holder;
    }

    /**
     * Pixel sizes come from the screen density when the adapter is built; for example, density 3
     * gives hPadding 27, vPadding 6, hMargin 21 and radius 12f.
     */
    private final int hPadding = (int) (9 * ScreenUtil.getScreenDensity());
    private final int vPadding = (int) (2 * ScreenUtil.getScreenDensity());
    private final int hMargin = (int) (7 * ScreenUtil.getScreenDensity());
    private final float radius = 4 * ScreenUtil.getScreenDensity();
    /**
     * Both colour fields are overwritten on every type-1 bind, so they hold only the most recent
     * item's values.
     */
    private int hasReadColor;
    private int normalColor;
    private int itemPosition;
    /**
     * ARGB colour used for both the text and the border of keyword tags.
     */
    private final int tagColor = 0xFFFF5522;

    @Override
    protected void convert(final BaseViewHolder helper, final FlashMultipleItem item) {
        // These ids are registered on every bind, whatever the row type, so the adapter's child
        // click callback receives clicks on them.
        helper.addOnClickListener(R.id.click_show_all);
        helper.addOnClickListener(R.id.ads_src);
        helper.addOnClickListener(R.id.view_unlock);
        helper.addOnClickListener(R.id.img_share);
        helper.addOnClickListener(R.id.commit);
        helper.addOnClickListener(R.id.img_collect);
        helper.addOnClickListener(R.id.message_content_news);

        // Date rows (type 2) have no collect controls, so they get neither the collect state nor
        // the subscription.
        if (helper.getItemViewType() != 2) {
            helper.setImageResource(R.id.img_collect, item.getLive().getIs_admire() == 0 ? R.drawable.icon_admir : R.drawable.icon_admired);
            helper.setText(R.id.tvAdmir, "" + item.getLive().getAdmire_num());

            // Each non-date holder subscribes one "flush_collect" handler, acting on the item last
            // bound to it. A non-zero value refreshes the collect icon and count. Zero recomputes
            // the content colour and line limit.
            boolean subscribed = helper.itemView.getTag(R.id.img_collect) != null;
            // The check runs before the tag is overwritten, so a holder's first bind sees null and
            // subscribes; later rebinds only swap the item the existing handler reads.
            helper.itemView.setTag(R.id.img_collect, item);
            if (!subscribed)
            new RxManager().on("flush_collect", new Consumer<Integer>() {
                @Override
                public void accept(Integer isflush) throws Exception {
                    FlashMultipleItem current = (FlashMultipleItem) helper.itemView.getTag(R.id.img_collect);
                    if (isflush != 0) {
                        helper.setImageResource(R.id.img_collect, current.getLive().getIs_admire() == 0 ? R.drawable.icon_admir : R.drawable.icon_admired);
                        helper.setText(R.id.tvAdmir, "" + current.getLive().getAdmire_num());
                    } else {
                        // Same rule as the type-1 bind: an important, hot or top item gets the
                        // stronger pair of colours, and any other item gets the grey pair.
                        int normalColor = current.getLive().getIs_important() == 1 ||
                                current.getLive().getIs_hot() == 1 ||
                                current.getLive().getIs_top() == 1 ?
                                0xFFDE3031 : 0xff333333;
                        int hasReadTextColor = current.getLive().getIs_important() == 1 ||
                                current.getLive().getIs_hot() == 1 ||
                                current.getLive().getIs_top() == 1 ?
                                0xFFFF9495 : 0xFF888888;
                        TextView view = helper.getView(R.id.message_content_news);
                        view.setMaxLines(current.getLive().isExpanded() ? Integer.MAX_VALUE : 3);
                        view.setTextColor(current.getLive().hasRead() ? hasReadTextColor : normalColor);

                    }
                }
            });
        }

        switch (helper.getItemViewType()) {
            case 1:
                // The date string ends in two spaces, and the span below replaces the last one
                // with the VIP icon; for a string of length n, the span covers index n-1 to n. An
                // empty create_time leaves just the two spaces.
                SpannableString file = new SpannableString(
                        (!TextUtils.isEmpty(item.getLive().getCreate_time()) ?
                                DateUtils.DateToStr(DateUtils.strToDateLong(item.getLive().getCreate_time())) : "")
                                + "  ");

                final Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_vip);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                file.setSpan(new VerticalImageSpan(drawable), file.length() - 1, file.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only paid items (is_pay == 1) get the spanned text with the icon; the rest get
                // the plain date, or an empty string when there is no create_time.
                helper.setText(R.id.message_date, item.getLive().getIs_pay() == 1 ? file : (!TextUtils.isEmpty(item.getLive().getCreate_time()) ? DateUtils.DateToStr(DateUtils.strToDateLong(item.getLive().getCreate_time())) : ""));

                final TextView view = helper.getView(R.id.message_content_news);
                // Collapsed text is capped at 3 lines and expanded text is unlimited; the flush
                // handler applies the same rule.
                view.setMaxLines(item.getLive().isExpanded() ? Integer.MAX_VALUE : 3);

                helper.setText(R.id.read_count, StringUtils.isNotEmpty(item.getLive().getPage_view()) ? item.getLive().getPage_view() + "次阅读" : "");

                final FlexboxLayout message_type = helper.getView(R.id.message_type);
                // Rows are reused, so old tags must be cleared first or they would pile up; empty
                // keywords are skipped below.
                message_type.removeAllViews();
                if (!Util.isEmpty(item.getLive().getKey_word())) {
                    for (int i = 0; i < item.getLive().getKey_word().size(); i++) {
                        String tag = (String) item.getLive().getKey_word().get(i);
                        if (TextUtils.isEmpty(tag)) continue;
                        BorderTextView tag_view = getTagView(tag);
                        message_type.addView(tag_view);
                    }
                }

                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                // Gives the grid the item's parent position, which comes back as parentPosition in
                // the picture-click callback.
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing((float) 15);


                // In this library setGone shows the view when its flag is true, so view_show_all
                // is shown when there is no relation info, a URL is present, or keywords exist;
                // the null check comes first, so getUrl is never called on a null relation info.
                helper.setGone(R.id.view_show_all, item.getLive().getRelation_info() == null || //无品种信息
                        !TextUtils.isEmpty(item.getLive().getRelation_info().getUrl()) || //有内容链接
                        !Util.isEmpty(item.getLive().getKey_word()));//有标签
                // click_show_all is shown only when there is no relation info or the relation info
                // has a non-empty URL.
                helper.setGone(R.id.click_show_all, item.getLive().getRelation_info() == null ||  //无品种信息
                        !TextUtils.isEmpty(item.getLive().getRelation_info().getUrl()));//有内容链接
                //判断是否显示分享按钮
                helper.setGone(R.id.img_share, item.getLive().getAd() == null || !StringUtils.isNotEmpty(item.getLive().getAd().getAd_img()));

                //判断是否是热点
                helper.setGone(R.id.message_hot, !(item.getLive().getIs_hot() == 0));
                // The bottom tab bar follows the same rule as the share button: it is shown only
                // when there is no ad or the ad image is empty.
                helper.setGone(R.id.item_main_tab_bottom, item.getLive().getAd() == null || !StringUtils.isNotEmpty(item.getLive().getAd().getAd_img()));

                normalColor = item.getLive().getIs_important() == 1 ||
                        item.getLive().getIs_hot() == 1 ||
                        item.getLive().getIs_top() == 1 ?
                        0xFFDE3031 : 0xff333333;
                hasReadColor = item.getLive().getIs_important() == 1 ||
                        item.getLive().getIs_hot() == 1 ||
                        item.getLive().getIs_top() == 1 ?
                        0xFFFF9495 : 0xFF888888;

                // The text colour marks read items using the two colour fields set just above.
                helper.setTextColor(R.id.message_content_news, item.getLive().hasRead() ? hasReadColor : normalColor);

                //判断是否是置顶或热点
                if (item.getLive().getIs_top() == 0 && item.getLive().getIs_hot() == 0) {//非热点且非置顶：显示日期，不显示标签
                    helper.setGone(R.id.message_hot, false);
                    helper.setGone(R.id.message_top, false);
                    helper.setGone(R.id.message_date, true);
                    helper.setGone(R.id.view_tag, false);
                    helper.setGone(R.id.imgVip, false);
                } else {//热点或置顶：不显示日期，显示标签
                    // Hot and top labels are shown independently, one for each flag; the date is
                    // hidden in favour of the tag bar.
                    helper.setGone(R.id.message_hot, item.getLive().getIs_hot() == 1);
                    helper.setGone(R.id.message_top, item.getLive().getIs_top() == 1);
                    helper.setGone(R.id.message_date, false);
                    helper.setGone(R.id.view_tag, true);
                    helper.setGone(R.id.iconVip, false);
                }

                //是否需要付费
                helper.setGone(R.id.view_unlock, item.getLive().getShow() == 2);
                helper.setText(R.id.text_unlock, "(已有" + item.getLive().getBuy_num() + "人订阅)");

                //判断内容文本是否需要扩展
                final LinearLayout view_tag = helper.getView(R.id.view_tag);
                final TextView view_date = helper.getView(R.id.message_date);
                final TextView tvContent = helper.getView(R.id.message_content_news);
                // The same text is set in both branches; calculateTag2 gets the date view for
                // plain items and the tag layout for hot or top items, which is the view left
                // visible in each case.
                if (item.getLive().getIs_hot() == 0 && item.getLive().getIs_top() == 0) {
                    helper.setText(R.id.message_content_news, item.getLive().getContent());
                    CalculateTag.calculateTag2(view_date, tvContent, item.getLive().getContent());
                } else {
                    helper.setText(R.id.message_content_news, item.getLive().getContent());
                    CalculateTag.calculateTag2(view_tag, tvContent, item.getLive().getContent());
                }

                //显示广告
                if (item.getLive().getAd() != null) {
                    if (TextUtils.isEmpty(item.getLive().getAd().getAd_img())) {
                        helper.setGone(R.id.ads_src, false);
                        helper.setGone(R.id.view_content, true);
                    } else {
                        helper.setGone(R.id.ads_src, true);
                        helper.setGone(R.id.view_content, false);
                        Glide.with(mContext).load(item.getLive().getAd().getAd_img()).into((ImageView) helper.getView(R.id.ads_src));
                    }
                } else {
                    helper.setGone(R.id.ads_src, false);
                    helper.setGone(R.id.view_content, true);
                }

                // The label text is set only when its flag is 1; otherwise the label was hidden
                // above, so any text left from an earlier bind is not visible.
                if (item.getLive().getIs_top() == 1) {
                    helper.setText(R.id.message_top, "置顶");
                }
                if (item.getLive().getIs_hot() == 1) {
                    helper.setText(R.id.message_hot, "热门");
                }

                // Returns early when the grid has no URLs or the tapped URL is empty; otherwise it
                // opens the photo browser with the full array, the tapped URL and its index.
                mNglContent.setListener(new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int parentPosition, int position, String url, List<String> urlList, ImageView imageView) {
                        String[] urls = urlList.toArray(new String[urlList.size()]);
                        if (urls.length == 0 || StringUtils.isEmpty(urlList.get(position))) return;
                        Intent intent = new Intent();
                        intent.putExtra("imageUrls", urls);
                        intent.putExtra("curImageUrl", urlList.get(position));
                        intent.putExtra("pos", position);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                // The listener is attached before the URL list is set.
                mNglContent.setUrlList(item.getLive().getImg());
                break;
            case 2:
                // Date rows show only the item's time value.
                helper.setText(R.id.tv, "" + item.getLive().getTime());
                break;
            case 3:
                //隐藏栏目标题
                helper.setGone(R.id.column_title, false);
                helper.setText(R.id.tvFlashTitle, item.getLive().getTitle());

                //判断是否需要付费
                helper.setGone(R.id.view_unlock, item.getLive().getShow() == 2);
                helper.setText(R.id.text_unlock, "(已有" + item.getLive().getBuy_num() + "人订阅)");

                // The cast matches the holder built in onCreateDefViewHolder for type 3; onBind
                // also needs mContext to be an RxFragmentActivity, or the cast throws
                // ClassCastException.
                RecyclerItemNormalHolder recyclerItemViewHolder = (RecyclerItemNormalHolder) helper;
                recyclerItemViewHolder.setRecyclerBaseAdapter(this);
                recyclerItemViewHolder.onBind(helper.getLayoutPosition(), item.getLive(), (RxFragmentActivity) mContext);
                break;
            case 4:
                setCommonInfo(helper, item.getLive());
                // State 1 shows the loading view in place of the icon, 2 shows a pause icon, 3
                // shows a play icon, and any other value switches the row back to default mode.
                int state = item.getLive().getAudioPlayState();
                switch (state) {
                    case 1:
                        switchToPlayMode(helper, R.drawable.ic_play, true);
                        break;
                    case 2:
                        switchToPlayMode(helper, R.drawable.ic_pause, false);
                        break;
                    case 3:
                        switchToPlayMode(helper, R.drawable.ic_play, false);
                        break;
                    default:
                        switchToDefaultMode(helper, item.getLive());
                        break;
                }
                break;
        }
    }

    /**
     * 更改分类通用信息（标题、收听量、封面）
     *
     * @param helper
     * @param audio
     */
    private void setCommonInfo(BaseViewHolder helper, LiveEntity.DataBean.ListBean audio) {
        // The cover loads as a bitmap into the circular view, with column_def as the placeholder;
        // a click on the cover reaches the adapter's child click callback.
        helper.setText(R.id.tvFlashTitle, audio.getTitle());
        helper.setText(R.id.tvNum, audio.getPlay_view() + "次");
        Glide.with(mContext)
                .asBitmap()
                .load(audio.getCover())
                .apply(new RequestOptions().placeholder(R.drawable.column_def))
                .into((CircleImageView) helper.getView(R.id.imgColumnCover));
        helper.addOnClickListener(R.id.imgColumnCover);
    }

    /**
     * 声音播放模式，播放中状态更改底层UI
     *
     * @param helper
     * @param iconRes            图标
     * @param showLoadingDrawble 是否显示动画
     */
    private void switchToPlayMode(BaseViewHolder helper, int iconRes, boolean showLoadingDrawble) {
        // Shows view_last in place of view_first, adds the bar to the manager, enables it and
        // syncs its progress from AudioHelper; showLoadingDrawble true hides the icon and shows
        // the loading view.
        helper.setGone(R.id.view_first, false);
        helper.setGone(R.id.view_last, true);

        AudioSeekBar seekBar = helper.getView(R.id.progres);
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.addSeekBar(seekBar);
        }
        if (!seekBar.isEnabled()) {
            seekBar.setEnabled(true);
        }
        AudioHelper.updateSeekBar(seekBar);

        helper.setImageResource(R.id.play_state, iconRes);
        helper.setGone(R.id.play_state, !showLoadingDrawble);
        helper.setGone(R.id.loading, showLoadingDrawble);
    }

    /**
     * 声音播放模式，默认状态更改底层UI
     *
     * @param helper
     */
    private void switchToDefaultMode(BaseViewHolder helper, LiveEntity.DataBean.ListBean audio) {
        // Reverses play mode: the bar is removed from the manager and disabled, which stops
        // dragging; the raw create_time string is shown, and tv_buy_tag is shown only when show ==
        // 1.
        helper.setGone(R.id.view_last, false);
        helper.setGone(R.id.view_first, true);
        AudioSeekBar seekBar = helper.getView(R.id.progres);
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(seekBar);
        }
        if (seekBar.isEnabled()) {
            seekBar.setEnabled(false);
        }
        helper.setGone(R.id.loading, false);
        helper.setGone(R.id.play_state, true);
        helper.setImageResource(R.id.play_state, R.drawable.ic_play);
        helper.addOnClickListener(R.id.img_collect);
        helper.addOnClickListener(R.id.img_share);
        helper.setText(R.id.tvTime, audio.getCreate_time());
        helper.setText(R.id.tvNum, audio.getPlay_view() + "次");
        helper.setGone(R.id.tv_buy_tag, audio.getShow() == 1 ? true : false);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Removes the bar from the manager when the row leaves the window; the null check covers
        // layouts that have no progres view.
        super.onViewDetachedFromWindow(holder);
        AudioSeekBar seekBar = holder.getView(R.id.progres);
        if (seekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(seekBar);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Also removes the bar on recycle, so a reused holder's bar is not left in the manager
        // with another item's state.
        super.onViewRecycled(holder);
        AudioSeekBar seekBar = holder.getView(R.id.progres);
        if (seekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(seekBar);
        }
    }

    /**
     * Builds one keyword tag; the border width is truncated from 0.5f plus the density, for
     * example 3 px at density 2.5 or 3, and each tag gets hMargin as its right and bottom margins
     * inside the flex layout.
     */
    public BorderTextView getTagView(String tag) {

        BorderTextView tag_view = new BorderTextView(mContext);
        tag_view.setTextColor(tagColor);
        tag_view.setTextSize(11);
        tag_view.setCornerRadius(radius)
                .setStroke((int) (0.5f + ScreenUtil.getScreenDensity()), tagColor)
                .applyBackground();
        tag_view.setPadding(hPadding, vPadding, hPadding, vPadding);
        tag_view.setText(tag);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = hMargin;
        params.bottomMargin = hMargin;
        tag_view.setLayoutParams(params);

        return tag_view;
    }
}
