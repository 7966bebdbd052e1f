/*
 * Binds section rows whose follow entity drives several layouts: text rows with stock quotes, a
 * cover-picture row, an image-strip row, a video holder, an audio player and a picture/link row.
 * convert first fills the title, author, time, collect icon and read count shared by most types,
 * then branches on the holder's view type. Audio rows work with an AudioSeekBarManager set from
 * outside: playing states add the row's seek bar to it, and the default state, detach and recycle
 * remove it. Each holder subscribes once to "flush_collect" through RxManager and reads whichever
 * item was bound to it last.
 */
package com.sysato.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.module.MyFollowEntity;
import com.sysato.module.SectionMultipeColumnMainItem;
import com.sysato.net.rx.RxManager;
import com.sysato.receiver.audio.AudioHelper;
import com.sysato.receiver.audio.AudioSeekBarManager;
import com.sysato.receiver.audio.AudioUtils;
import com.sysato.receiver.audio.widget.AudioSeekBar;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.view.RoundImageView;
import com.sysato.view.VerticalImageSpan;
import com.sysato.view.jzvd.RecyclerItemNormalHolder;
import com.sysato.view.ninegridimageview.NineGridTestLayout;
import com.sysato.view.ninegridimageview.OnItemPictureClickListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adapter for followed-content rows in sections. Types 6 and 7 share one layout: type 7 hides the
 * bottom bar and read count. Type 4 is not registered with addItemType and is built in
 * onCreateDefViewHolder. Subclasses decide what a type 3 image tap does, while type 6/7 image taps
 * open PhotoBrowserActivity directly.
 */
public abstract class MyFollowAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipeColumnMainItem, BaseViewHolder> {
    /**
     * Constructor context; it is used only to build the type 4 holder, while binding code uses the
     * base class's mContext.
     */
    Context context;
    /**
     * Called only for type 3 taps whose image list is non-empty and whose tapped URL is non-empty;
     * it receives the tapped index, that URL, every URL of the row and the tapped view.
     */
    protected abstract void onClickImage(int position, String url, String[] urls, ImageView imageView);
    /**
     * sectionHeadResId goes to the base class for section header rows. convertHead binds nothing,
     * so headers show that layout exactly as inflated.
     */
    public MyFollowAdapter(Context context, int sectionHeadResId, List<SectionMultipeColumnMainItem> data) {
        super(sectionHeadResId, data);
        this.context = context;
        addItemType(1, R.layout.item_column_type_one);
        addItemType(2, R.layout.item_column_type_two);
        addItemType(3, R.layout.item_column_type_three);
        addItemType(5, R.layout.item_audio);//音频
        addItemType(6, R.layout.item_column_type_six);
        addItemType(7, R.layout.item_column_type_six);
    }
    /**
     * May stay null, and every use checks for that. Audio rows then still bind and seek, but their
     * seek bars are never handed to a manager.
     */
    private AudioSeekBarManager mAudioSeekBarManager;

    /**
     * Set this before audio rows bind. Bars bound earlier are added only when their row binds
     * again in a playing state.
     */
    public void setAudioSeekBarManager(AudioSeekBarManager manager) {
        this.mAudioSeekBarManager = manager;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipeColumnMainItem item) {
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SectionMultipeColumnMainItem item) {
        // Registered on every bind for every type, so taps on these child views reach the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.view_unlock_single);
        helper.addOnClickListener(R.id.view_unlock);
        helper.addOnClickListener(R.id.tvlink);
        helper.addOnClickListener(R.id.text_stock_first);
        helper.addOnClickListener(R.id.text_stock_sec);
        helper.addOnClickListener(R.id.img_type_three);
        helper.addOnClickListener(R.id.img_share);
        helper.addOnClickListener(R.id.img_collect);
        helper.addOnClickListener(R.id.view_add_stock);
        // Fetched for all types but used only by types 6 and 7, which cap it at 3 lines further
        // down.
        TextView mShowTextContview = helper.getView(R.id.tvFlashTitle);
        // Types 6 and 7 show the content text and every other type shows the title. For type 5,
        // setCommonInfo later sets the plain title over whatever is set here.
        if (item.getItemType() == 6 || item.getItemType() == 7) {
            // setGone shows the view when the flag is true, so the text is hidden when the content
            // is empty.
            helper.setGone(R.id.tvFlashTitle, !TextUtils.isEmpty(item.getFollow().getContent()));
            // The two leading spaces matter: the icon span replaces index 0 and index 1 keeps a
            // gap before the text. For content "abc" the string is "  abc" and the span covers
            // [0,1).
            SpannableString spannableString = new SpannableString("  " + item.getFollow().getContent());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_vip);
            // An ImageSpan sizes itself from the drawable's bounds, so they are set to the
            // drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only is_pay == 1 gets the icon. Any other value shows the raw content, without the
            // two leading spaces.
            helper.setText(R.id.tvFlashTitle, item.getFollow().getIs_pay() == 1 ? spannableString : item.getFollow().getContent());
        } else {
            // Same icon construction as above, applied to the title.
            SpannableString spannableString = new SpannableString("  " + item.getFollow().getTitle());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_vip);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvFlashTitle, item.getFollow().getIs_pay() == 1 ? spannableString : item.getFollow().getTitle());
            helper.setGone(R.id.tvFlashTitle, !TextUtils.isEmpty(item.getFollow().getTitle()));
        }

        // Type 5 skips this block: its author, time and counts are set in setCommonInfo and
        // switchToDefaultMode instead.
        if (item.getItemType() != 5) {
            //语音无底部layout
            helper.setGone(R.id.item_main_tab_bottom, item.getItemType() == 7 ? false : true);
            helper.setGone(R.id.tv_read_count, item.getItemType() == 7 ? false : true);
            helper.setText(R.id.tv_name, item.getFollow().getClassname());
            helper.setText(R.id.tv_time, "发表于 " + item.getFollow().getCreate_at());
            // An is_collect of 0 gives the grey icon and any other value gives the pressed one.
            // The flush_collect handler below repeats the same rule.
            helper.setImageResource(R.id.img_collect, item.getFollow().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
            // Glide loads the class cover as a bitmap into the round avatar and shows the
            // placeholder until it arrives.
            Glide.with(mContext).asBitmap().load(item.getFollow().getClasscover()).apply(new RequestOptions().placeholder(R.drawable.column_def)).into((CircleImageView) helper.getView(R.id.iv_user_photo));
            helper.setText(R.id.tv_read_count, item.getFollow().getBrowse_volume() + "次阅读");
        }
        // One handler per holder. On a "flush_collect" event, a non-zero value redraws the collect
        // icon from the is_collect of the item last bound to the holder. Zero reapplies that
        // item's line limit: unlimited when expanded, 6 when collapsed.
        boolean subscribed = helper.itemView.getTag(R.id.img_collect) != null;
        // The tag key must be a resource id, as View.setTag(int, Object) requires. The tag is
        // replaced on every bind after the presence check, so the first bind of a holder
        // subscribes and later binds only swap the item the handler will read.
        helper.itemView.setTag(R.id.img_collect, item);
        if (!subscribed)
        new RxManager().on("flush_collect", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Reads the tagged item when the event fires instead of the captured item, which
                // would stay the one from the holder's first bind.
                SectionMultipeColumnMainItem current = (SectionMultipeColumnMainItem) helper.itemView.getTag(R.id.img_collect);
                if (integer != 0)
                    helper.setImageResource(R.id.img_collect, current.getFollow().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                else {
                    TextView mShowTextContview = helper.getView(R.id.tvFlashTitle);
                    // This applies to every type, so after a zero event a type 6/7 row shows 6 or
                    // unlimited lines until its next bind sets 3 again.
                    mShowTextContview.setMaxLines(current.getFollow().isExpanded() ? Integer.MAX_VALUE : 6);
                }
            }
        });
        // Switches on the holder's own view type; for type 4 the holder was built as a
        // RecyclerItemNormalHolder in onCreateDefViewHolder.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.text_unlock, "（已有" + item.getFollow().getBuy_num() + "人订阅）");
                // Expects a non-null stock list. With one stock the second slot is hidden; with
                // two or more, the first two are shown and the rest are ignored.
                if (item.getFollow().getStock().size() != 0) {
                    helper.setGone(R.id.view_stocks, true);
                    if (item.getFollow().getStock().size() == 1) {
                        helper.setGone(R.id.text_stock_first, true);
                        helper.setGone(R.id.text_stock_sec, false);
                        helper.setText(R.id.text_stock_first_name, item.getFollow().getStock().get(0).getName());
                        // The sign is decided by parsing changeRate as a BigDecimal, so it must be
                        // numeric text, and scaling to 2 places with ROUND_UP, which rounds away
                        // from zero. For example, "0.001" becomes 0.01 and is treated as a rise,
                        // "-0.001" becomes -0.01 and is treated as a fall, and "0" compares equal
                        // to zero because compareTo ignores scale. BigDecimal.compareTo returns
                        // exactly -1, 0 or 1, so the == 1 test is valid.
                        if (new BigDecimal(item.getFollow().getStock().get(0).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                            // Only rises get a "+" added; a falling value already carries its "-".
                            // Zero shows in black, and rises and falls each get their own colour.
                            helper.setText(R.id.text_stock_first_code, "+" + item.getFollow().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, 0xFFFA4746);
                        } else if (new BigDecimal(item.getFollow().getStock().get(0).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                            helper.setTextColor(R.id.text_stock_first_code, 0xFF000000);
                            helper.setText(R.id.text_stock_first_code, item.getFollow().getStock().get(0).getChangeRate() + "%");
                        } else {
                            helper.setText(R.id.text_stock_first_code, item.getFollow().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, 0xFF25BD7A);
                        }
                    } else {
                        // Two or more stocks: the same three-way sign rule is applied separately
                        // to slot one and slot two.
                        helper.setGone(R.id.text_stock_first, true);
                        helper.setGone(R.id.text_stock_sec, true);
                        helper.setText(R.id.text_stock_first_name, item.getFollow().getStock().get(0).getName());
                        helper.setText(R.id.text_stock_sec_name, item.getFollow().getStock().get(1).getName());
                        if (new BigDecimal(item.getFollow().getStock().get(0).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                            helper.setTextColor(R.id.text_stock_first_code, 0xFFFA4746);
                            helper.setText(R.id.text_stock_first_code, "+" + item.getFollow().getStock().get(0).getChangeRate() + "%");
                        } else if (new BigDecimal(item.getFollow().getStock().get(0).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                            helper.setText(R.id.text_stock_first_code, item.getFollow().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, 0xFF000000);
                        } else {
                            helper.setText(R.id.text_stock_first_code, item.getFollow().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, 0xFF25BD7A);
                        }
                        if (new BigDecimal(item.getFollow().getStock().get(1).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                            helper.setTextColor(R.id.text_stock_sec_code, 0xFFFA4746);
                            helper.setText(R.id.text_stock_sec_code, "+" + item.getFollow().getStock().get(1).getChangeRate() + "%");
                        } else if (new BigDecimal(item.getFollow().getStock().get(1).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                            helper.setText(R.id.text_stock_sec_code, item.getFollow().getStock().get(1).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_sec_code, 0xFF000000);
                        } else {
                            helper.setText(R.id.text_stock_sec_code, item.getFollow().getStock().get(1).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_sec_code, 0xFF25BD7A);
                        }
                    }
                } else {
                    // An empty stock list hides the whole stock area.
                    helper.setGone(R.id.view_stocks, false);
                }
                break;
            case 2:
                helper.setText(R.id.text_unlock, "（已有" + item.getFollow().getBuy_num() + "人订阅）");
                // The row's cover goes into the rounded picture, with a placeholder shown while it
                // loads.
                Glide.with(mContext).asBitmap().load(item.getFollow().getCover()).apply(new RequestOptions().placeholder(R.drawable.mask_ad)).into((RoundImageView) helper.getView(R.id.ivPicture));
                break;
            case 3:
                helper.setText(R.id.text_unlock, "（已有" + item.getFollow().getBuy_num() + "人订阅）");
                // The strip is rebuilt on every bind. removeAllViews is needed because the reused
                // LinearLayout would otherwise keep the views from the item previously bound to
                // it.
                if (item.getFollow().getImg().size() != 0) {
                    helper.setGone(R.id.view_imgs, true);
                    final LinearLayout mImgsView = helper.getView(R.id.view_imgs);
                    mImgsView.removeAllViews();
                    for (int i = 0; i < item.getFollow().getImg().size(); i++) {
                        final RoundImageView imgView = new RoundImageView(mContext);
                        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // A final copy of the loop index, so each listener reports its own image.
                        final int position = i;
                        imgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The URL array is built at tap time from the item's image list. A
                                // tap on an empty URL does nothing.
                                String[] urls = item.getFollow().getImg().toArray(new String[item.getFollow().getImg().size()]);
                                if (urls.length == 0 || StringUtils.isEmpty(item.getFollow().getImg().get(position))) {
                                    return;
                                }
                                onClickImage(position, item.getFollow().getImg().get(position), urls, imgView);
                            }

                        });
                        // Width is the screen width minus two 9dp gaps and 30dp, divided by 3, or
                        // by 2 for a single image. At density 2 on a 1080px screen: px1 = 18 and
                        // px2 = 60, so (1080 - 36 - 60) / 3 = 328, or 492 for one image. The two
                        // gaps are subtracted even when there is only one image.
                        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                        int px1 = (int) (9 * dm.density);
                        float px2 = 30 * dm.density;
                        int width = (int) ((ScreenUtil.getScreenWidth() - px1 * 2 - px2) * 1f / 3);
                        if (item.getFollow().getImg().size() == 1) {
                            width = (int) ((ScreenUtil.getScreenWidth() - px1 * 2 - px2) * 1f / 2);
                        }
                        // The height matches the strip container; only the width is computed here.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Only the second image gets 9dp margins on both sides, which makes the
                        // two gaps in a row of three. Images after the third get no margin.
                        if (i == 1) {
                            params.setMargins(px1, 0, px1, 0);
                        } else {
                            params.setMargins(0, 0, 0, 0);
                        }
                        imgView.setLayoutParams(params);
                        // Loaded with Glide by index i, with a placeholder until the bitmap
                        // arrives.
                        Glide.with(mContext).asBitmap().load(item.getFollow().getImg().get(i)).apply(new RequestOptions().placeholder(R.drawable.mask_column)).into(imgView);
                        mImgsView.addView(imgView);
                    }
                } else {
                    helper.setGone(R.id.view_imgs, false);
                }
                break;
            case 4:
                // The cast holds because onCreateDefViewHolder creates this holder class for view
                // type 4.
                RecyclerItemNormalHolder recyclerItemNormalHolder = (RecyclerItemNormalHolder) helper;
                recyclerItemNormalHolder.setRecyclerBaseAdapter(this);
                // Requires mContext to be an RxFragmentActivity; any other context makes this cast
                // throw.
                recyclerItemNormalHolder.onBind(helper.getLayoutPosition(), item.getFollow(),
                        (RxFragmentActivity) (mContext));
                break;
            case 5:
                // Preparing shows the pause icon hidden behind the loading spinner, paused shows
                // the play icon, and playing shows the pause icon. Any other state resets the row
                // to its idle look.
                setCommonInfo(helper, item.getFollow());
                switch (item.getFollow().getAudioPlayState()) {
                    case 1://当前音频播放准备
                        switchToPlayMode(helper, R.drawable.icon_audio_pause, true);
                        break;
                    case 2://当前音频处于暂停状态
                        switchToPlayMode(helper, R.drawable.icon_audio_play, false);
                        break;
                    case 3://当前音频处于播放状态
                        switchToPlayMode(helper, R.drawable.icon_audio_pause, false);
                        break;
                    default://默认状态
                        switchToDefaultMode(helper, item.getFollow());
                        break;
                }
                break;
            case 6:
            case 7:
                // Reset on every bind, so a reused holder never keeps an earlier row's line limit.
                mShowTextContview.setMaxLines(3);
                helper.setText(R.id.text_unlock, "（已有" + item.getFollow().getBuy_num() + "人订阅）");
                // The add-stock view is shown only when stock_info exists and its code is
                // non-empty. relate_info and the image list are dereferenced below, so they are
                // expected to be non-null.
                helper.setGone(R.id.view_add_stock, item.getFollow().getStock_info() == null ? false : (StringUtils.isNotEmpty(item.getFollow().getStock_info().getStock_code())));
                helper.setGone(R.id.tvlink, StringUtils.isNotEmpty(item.getFollow().getRelate_info().getUrl()));
                helper.setGone(R.id.ngl_images, item.getFollow().getImg().size() > 0 ? true : false);
                helper.setGone(R.id.ivPicture, StringUtils.isNotEmpty(item.getFollow().getCover()));
                // The link label is the related name when it is non-empty. Otherwise a fixed
                // prompt is used only when product_type is 0, and any other type leaves the label
                // empty, so the view shows "##".
                String linkName = "";
                if (StringUtils.isNotEmpty(item.getFollow().getRelate_info().getName())) {
                    linkName = item.getFollow().getRelate_info().getName();
                } else {
                    if (item.getFollow().getRelate_info().getProduct_type() == 0) {
                        linkName = "点击查看关联信息";
                    }
                }
                helper.setText(R.id.tvlink, "#" + linkName + "#");
                // Gains is text and is checked in this order: empty shows raw in black; containing
                // "--" shows as is in black; exactly "0.00" shows "0.00%" in black; containing "-"
                // shows with "%" in the fall colour; anything else gets a "+" prefix, so "1.25"
                // shows "+1.25%".
                if (item.getFollow().getStock_info() != null) {
                    helper.setText(R.id.tv_stock_code, item.getFollow().getStock_info().getStock_code());
                    helper.setText(R.id.tv_stock_price, item.getFollow().getStock_info().getRecommend_price());
                    helper.setText(R.id.tv_stock_rise, item.getFollow().getStock_info().getGains());
                    if (!StringUtils.isEmpty(item.getFollow().getStock_info().getGains())) {
                        if (item.getFollow().getStock_info().getGains().contains("--")) {
                            helper.setText(R.id.tv_stock_rise, item.getFollow().getStock_info().getGains());
                            helper.setTextColor(R.id.tv_stock_rise, 0xFF000000);
                        } else {
                            if ("0.00".equals(item.getFollow().getStock_info().getGains())) {
                                helper.setText(R.id.tv_stock_rise, item.getFollow().getStock_info().getGains() + "%");
                                helper.setTextColor(R.id.tv_stock_rise, 0xFF000000);
                            } else {
                                if (item.getFollow().getStock_info().getGains().contains("-")) {
                                    helper.setText(R.id.tv_stock_rise, item.getFollow().getStock_info().getGains() + "%");
                                    helper.setTextColor(R.id.tv_stock_rise, 0xFF25BD7A);
                                } else {
                                    helper.setTextColor(R.id.tv_stock_rise, 0xFFFA4746);
                                    helper.setText(R.id.tv_stock_rise, "+" + item.getFollow().getStock_info().getGains() + "%");
                                }
                            }
                        }
                    } else {
                        helper.setText(R.id.tv_stock_rise, item.getFollow().getStock_info().getGains());
                        helper.setTextColor(R.id.tv_stock_rise, 0xFF000000);
                    }
                }
                // The cover is requested even when empty; the picture view is already hidden in
                // that case by the visibility set above.
                Glide.with(mContext).asBitmap().load(item.getFollow().getCover()).apply(new RequestOptions().placeholder(R.drawable.mask_banner)).into((RoundImageView) helper.getView(R.id.ivPicture));
                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                // The layout is given the item's position from getParentPosition, and its spacing
                // is set before the URLs are supplied.
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing(15);
                // The listener is replaced on every bind. It uses the pos argument both to pick
                // the current URL and to fill the "pos" extra, and skips the tap when that URL is
                // empty.
                mNglContent.setListener(new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int index, int pos, String url, List<String> urlList, ImageView imageView) {
                        String[] urls = urlList.toArray(new String[urlList.size()]);
                        if (urls.length == 0 || StringUtils.isEmpty(urlList.get(pos))) {
                            return;
                        }
                        // PhotoBrowserActivity receives the whole URL array, the tapped URL and
                        // its index as extras.
                        Intent intent = new Intent();
                        intent.putExtra("imageUrls", urls);
                        intent.putExtra("curImageUrl", urlList.get(pos));
                        intent.putExtra("pos", pos);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // The URLs are supplied last, after the position, spacing and listener are in
                // place.
                mNglContent.setUrlList(item.getFollow().getImg());
                break;
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // Type 4 has no registered layout, so its layout is inflated here and wrapped in the
        // holder class that convert casts to.
        if (viewType == 4) {
            View viewNormal = getItemView(R.layout.item_column_type_four, parent);
            baseViewHolder = new RecyclerItemNormalHolder(context, viewNormal);
        } else {
            baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            // The seek listener is attached once when the holder is created, not on each bind, so
            // rebinding never stacks listeners. It looks up the row's item when the touch ends.
            if (viewType == 5) {
                setupAudioSeekBar(baseViewHolder);
            }
        }
        return baseViewHolder;
    }

    /**
     * Runs once per audio holder. It wires drag handling and links the bar to its two time labels.
     */
    private void setupAudioSeekBar(final BaseViewHolder holder) {
        final AudioSeekBar audioSeekBar = holder.getView(R.id.progres);
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The tracking flag is set for the whole drag and cleared on release.
                audioSeekBar.setTrackingTouch(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioSeekBar.setTrackingTouch(false);
                // The header count is removed from the layout position to get the mData index. For
                // example, with one header, layout position 5 reads mData[4].
                int curPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
                SectionMultipeColumnMainItem audio = mData.get(curPosition);
                // A seek is applied only in the three active states; an idle row ignores the drag.
                switch (audio.getFollow().getAudioPlayState()) {
                    case 1://当前音频播放准备
                    case 2://当前音频处于暂停状态
                    case 3://当前音频处于播放状态
                        float rate = AudioUtils.getSeekBarProgressRatio(seekBar);
                        // A negative ratio from AudioUtils is skipped, so only ratios of zero or
                        // more reach AudioHelper.
                        if (rate >= 0) {
                            AudioHelper.seekToRatio(rate);
                        }
                        break;
                    default://默认状态
                        break;

                }
            }
        });
        TextView tv_current_position = holder.getView(R.id.tv_current_position);
        TextView tv_duration = holder.getView(R.id.tv_duration);
        audioSeekBar.setTimeTextViews(tv_current_position, tv_duration);
    }


    /**
     * Shared audio-row fields: hides the column cover, shows the title block and registers the
     * cover and play button as child click targets.
     */
    private void setCommonInfo(BaseViewHolder helper, MyFollowEntity.DataBean.ListBean audio) {
        helper.setGone(R.id.imgColumnCover, false);
        helper.setGone(R.id.column_title, true);
        // This sets the plain title over the text convert set earlier, so audio rows never show
        // the VIP icon.
        helper.setText(R.id.tvFlashTitle, audio.getTitle());
        helper.setText(R.id.tvNum, audio.getPlay_view() + "次");
        helper.setText(R.id.tv_name, audio.getClassname());
        helper.setText(R.id.tv_time, "发表于 " + audio.getCreate_at());
        Glide.with(mContext).asBitmap().load(audio.getClasscover()).apply(new RequestOptions().placeholder(R.drawable.mask_column)).into((CircleImageView) helper.getView(R.id.iv_user_photo));
        helper.addOnClickListener(R.id.imgColumnCover);
        helper.addOnClickListener(R.id.play_state);
    }

    /**
     * Active states show the playback panel, add the bar to the manager, enable dragging and sync
     * the bar through AudioHelper. While loading, the play button is hidden and the spinner is
     * shown.
     */
    private void switchToPlayMode(BaseViewHolder helper, int playState, boolean isLoadind) {
        helper.setGone(R.id.view_first, false);
        helper.setGone(R.id.view_last, true);
        AudioSeekBar seekBar = helper.getView(R.id.progres);
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.addSeekBar(seekBar);
        }
        if (!seekBar.isEnabled()) {
            seekBar.setEnabled(true);
        }
        //设置进度条时间
        AudioHelper.updateSeekBar(seekBar);
        helper.setImageResource(R.id.play_state, playState);
        helper.setGone(R.id.play_state, isLoadind ? false : true);
        helper.setGone(R.id.loading, isLoadind);
    }

    /**
     * Idle state shows the first panel, removes the bar from the manager and disables it. It shows
     * the play button with the pause icon and no spinner, then fills the collect icon, time, play
     * count and buy tag.
     */
    private void switchToDefaultMode(BaseViewHolder helper, MyFollowEntity.DataBean.ListBean audio) {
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
        //默认设置默认图标
        helper.setGone(R.id.play_state, true);
        helper.setImageResource(R.id.play_state, R.drawable.icon_audio_pause);
        helper.addOnClickListener(R.id.img_collect);//收藏按钮
        helper.addOnClickListener(R.id.img_share);//分享按钮
        helper.setImageResource(R.id.img_collect, audio.getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
        helper.setText(R.id.tvTime, audio.getCreate_at());
        helper.setText(R.id.tvNum, audio.getPlay_view() + "次");
        // The buy tag is visible only when show == 1.
        helper.setGone(R.id.tv_buy_tag, audio.getShow() == 1 ? true : false);
    }

    /**
     * getView finds no bar in non-audio rows, so the null check limits this to audio holders. A
     * detached bar stops being managed until its row binds again in a playing state.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AudioSeekBar seekBar = holder.getView(R.id.progres);
        if (seekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(seekBar);
        }
    }

    /**
     * Recycled holders are removed from the manager the same way, so a reused view is not still
     * managed for its old item.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        AudioSeekBar seekBar = holder.getView(R.id.progres);
        if (seekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(seekBar);
        }
    }
}
