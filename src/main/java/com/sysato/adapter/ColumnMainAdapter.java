/*
 * Binds a sectioned, multi-type RecyclerView list of column posts, where each
 * SectionMultipeColumnMainItem wraps a post reached through getVideo() and its item type picks the
 * layout. The constructor maps types to layouts, onCreateDefViewHolder builds the holders (a
 * RecyclerItemNormalHolder for type 4 and a seek-bar listener for type 5), and convert fills
 * shared header fields before a per-type switch. Audio rows hand their seek bars to an optional
 * AudioSeekBarManager while in a play state and take them back in default mode, on detach or on
 * recycle. Image taps either open PhotoBrowserActivity directly or go to the subclass through
 * onClickImage.
 */
package com.sysato.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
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
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.module.ColumnMainEntity;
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

public abstract class ColumnMainAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipeColumnMainItem, BaseViewHolder> {
    /**
     * Used only to construct the type-4 holder; every other binding goes through the base class's
     * mContext.
     */
    Context context;

    /**
     * 音频播放进度条管理
     */
    private AudioSeekBarManager mAudioSeekBarManager;

    /**
     * Registers a layout per item type. Types 6 and 7 share one layout and convert treats them
     * alike except that type 7 hides the bottom bar and read count. Type 4 has no entry here
     * because onCreateDefViewHolder inflates it itself.
     */
    public ColumnMainAdapter(Context context, int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        this.context = context;
        addItemType(1, R.layout.item_column_type_one);
        addItemType(2, R.layout.item_column_type_two);
        addItemType(3, R.layout.item_column_type_three);
        addItemType(5, R.layout.item_column_audio);
        addItemType(6, R.layout.item_column_type_six);
        addItemType(7, R.layout.item_column_type_six);
    }

    /**
     * The manager is null until this is called; every manager call below checks for null, so
     * without it audio rows still bind but no seek bar is ever registered or removed.
     */
    public void setAudioSeekBarManager(AudioSeekBarManager manager) {
        mAudioSeekBarManager = manager;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    /**
     * Called once per audio holder from onCreateDefViewHolder, so the listener is not stacked up
     * on rebinds. The tracking flag is raised while the finger is down and dropped on release, and
     * only the release can move playback.
     */
    private void setupAudioSeekBar(BaseViewHolder holder) {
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
                // Layout position counts header views, so subtracting getHeaderLayoutCount gives
                // the index into mData. The item is looked up at release time because the holder
                // may have been rebound to another item since it was created.
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                int currentState = mData.get(position).getVideo().getAudioPlayState();
                // States 1, 2 and 3 are the ones convert draws in play mode (loading, pause icon,
                // play icon); in any other state the drag only moves the bar and playback is left
                // alone.
                switch (currentState) {
                    case 1:
                    case 2:
                    case 3:
                        float ratio = AudioUtils.getSeekBarProgressRatio(seekBar);
                        // A negative ratio from AudioUtils is skipped, so no seek is issued for
                        // it.
                        if (ratio >= 0) {
                            AudioHelper.seekToRatio(ratio);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Hands the current-position and duration labels to the bar so it can write them itself.
        audioSeekBar.setTimeTextViews(holder.getView(R.id.tv_current_position), holder.getView(R.id.tv_duration));
    }


    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipeColumnMainItem item) {
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SectionMultipeColumnMainItem item) {
        // Taps on these child ids go to the adapter's item-child click listener, which decides
        // what unlocking, linking, sharing, collecting or adding a stock does.
        helper.addOnClickListener(R.id.view_unlock_single)
                .addOnClickListener(R.id.view_unlock)
                .addOnClickListener(R.id.tvlink)
                .addOnClickListener(R.id.text_stock_first)
                .addOnClickListener(R.id.text_stock_sec)
                .addOnClickListener(R.id.img_type_three)
                .addOnClickListener(R.id.img_share)
                .addOnClickListener(R.id.img_collect)
                .addOnClickListener(R.id.view_add_stock);

        TextView view = helper.getView(R.id.tvFlashTitle);
        // Types 6 and 7 headline the post content, every other type its title. When is_pay is 1
        // the text gets two leading spaces and the VIP icon span covers the first, leaving a
        // one-space gap before the text; the row is shown only when the text is non-empty.
        if (item.getItemType() == 6 || item.getItemType() == 7) {
            helper.setGone(R.id.tvFlashTitle, !TextUtils.isEmpty(item.getVideo().getContent()));
            SpannableString span5 = new SpannableString("  " + item.getVideo().getContent());
            Drawable drawable5 = mContext.getResources().getDrawable(R.drawable.icon_vip);
            // A drawable's bounds start empty, so they are set to its minimum size before the span
            // lays it out.
            drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
            span5.setSpan(new VerticalImageSpan(drawable5), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvFlashTitle, item.getVideo().getIs_pay() == 1 ? span5 : item.getVideo().getContent());
        } else {
            SpannableString span4 = new SpannableString("  " + item.getVideo().getTitle());
            Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_vip);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            span4.setSpan(new VerticalImageSpan(drawable4), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvFlashTitle, item.getVideo().getIs_pay() == 1 ? span4 : item.getVideo().getTitle());
            helper.setGone(R.id.tvFlashTitle, !TextUtils.isEmpty(item.getVideo().getTitle()));
        }
        // Audio rows (type 5) fill their header in setCommonInfo and switchToDefaultMode instead.
        // Here the bottom bar and read count are shown for every type except 7, which hides both.
        if (item.getItemType() != 5) {
            helper.setGone(R.id.item_main_tab_bottom, item.getItemType() == 7 ? false : true);
            helper.setGone(R.id.tv_read_count, item.getItemType() == 7 ? false : true);
            helper.setText(R.id.tv_name, item.getVideo().getClassname());
            helper.setText(R.id.tv_time, "发表于 " + item.getVideo().getCreate_at());
            helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable
                    .collect_icon_press);
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getVideo().getClasscover())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.column_def))
                    .into((CircleImageView) helper.getView(R.id.iv_user_photo));
            helper.setText(R.id.tv_read_count, item.getVideo().getBrowse_volume() + "次阅读");
        }

        // Each holder subscribes one consumer to "flush_collect" on its first bind, and it reads
        // the item currently bound to the holder. A non-zero value redraws the collect icon from
        // that item. Zero reapplies the title line limit: unlimited when expanded, otherwise 6.
        boolean subscribed = helper.itemView.getTag(R.id.tvFlashTitle) != null;
        helper.itemView.setTag(R.id.tvFlashTitle, item);
        // subscribed is read before the tag write above, so only the first bind of a holder finds
        // the tag null and subscribes; later binds just swap the tagged item.
        if (!subscribed) {
            new RxManager().on("flush_collect", new Consumer<Integer>() {
                @Override
                public void accept(Integer s) throws Exception {
                    SectionMultipeColumnMainItem current = (SectionMultipeColumnMainItem) helper.itemView.getTag(R.id.tvFlashTitle);
                    if (s != 0) {
                        helper.setImageResource(R.id.img_collect, current.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey :
                                R.drawable.collect_icon_press);

                    } else {
                        TextView view = helper.getView(R.id.tvFlashTitle);
                        view.setMaxLines(current.getVideo().isExpanded() ? Integer.MAX_VALUE : 6);
                    }
                }

            });
        }
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.text_unlock, "（已有" + item.getVideo().getBuy_num() + "人订阅）");
                // Only the first two stocks fill the slots, and an empty list hides the whole
                // stock row.
                if (item.getVideo().getStock().size() != 0) {
                    helper.setGone(R.id.view_stocks, true);
                    // One stock shows the first slot and hides the second; two or more fill both
                    // slots from indices 0 and 1.
                    if (item.getVideo().getStock().size() == 1) {
                        helper.setGone(R.id.text_stock_first, true);
                        helper.setGone(R.id.text_stock_sec, false);
                        helper.setText(R.id.text_stock_first_name, item.getVideo().getStock().get(0).getName());
                        // The change rate is rounded to two places away from zero before its sign
                        // is tested, so 0.001 becomes 0.01 and counts as positive (plus sign, rise
                        // color) while -0.001 becomes -0.01 and counts as negative; only an exact
                        // zero is drawn in opaque black. The printed text is the raw rate, not the
                        // rounded one.
                        if (new BigDecimal(item.getVideo().getStock().get(0).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new
                                BigDecimal(0)) == 1) {
                            helper.setText(R.id.text_stock_first_code, "+" + item.getVideo().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, 0xFFFA4746);
                        } else if (new BigDecimal(item.getVideo().getStock().get(0).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new
                                BigDecimal(0)) == 0) {
                            helper.setTextColor(R.id.text_stock_first_code, 0xFF000000);
                            helper.setText(R.id.text_stock_first_code, item.getVideo().getStock().get(0).getChangeRate() + "%");
                        } else {
                            helper.setText(R.id.text_stock_first_code, item.getVideo().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, 0xFF25BD7A);
                        }
                    } else {
                        helper.setGone(R.id.text_stock_first, true);
                        helper.setGone(R.id.text_stock_sec, true);
                        helper.setText(R.id.text_stock_first_name, item.getVideo().getStock().get(0).getName());
                        helper.setText(R.id.text_stock_sec_name, item.getVideo().getStock().get(1).getName());
                        if (new BigDecimal(item.getVideo().getStock().get(0).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new
                                BigDecimal(0)) == 1) {
                            helper.setTextColor(R.id.text_stock_first_code, 0xFFFA4746);
                            helper.setText(R.id.text_stock_first_code, "+" + item.getVideo().getStock().get(0).getChangeRate() + "%");
                        } else if (new BigDecimal(item.getVideo().getStock().get(0).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new
                                BigDecimal(0)) == 0) {
                            helper.setText(R.id.text_stock_first_code, item.getVideo().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, 0xFF000000);
                        } else {
                            helper.setText(R.id.text_stock_first_code, item.getVideo().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, 0xFF25BD7A);
                        }

                        // The second stock is colored by the same three-way rule, independently of
                        // the first.
                        if (new BigDecimal(item.getVideo().getStock().get(1).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new
                                BigDecimal(0)) == 1) {
                            helper.setTextColor(R.id.text_stock_sec_code, 0xFFFA4746);
                            helper.setText(R.id.text_stock_sec_code, "+" + item.getVideo().getStock().get(1).getChangeRate() + "%");
                        } else if (new BigDecimal(item.getVideo().getStock().get(1).getChangeRate()).setScale(2, BigDecimal.ROUND_UP).compareTo(new
                                BigDecimal(0)) == 0) {
                            helper.setText(R.id.text_stock_sec_code, item.getVideo().getStock().get(1).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_sec_code, 0xFF000000);
                        } else {
                            helper.setText(R.id.text_stock_sec_code, item.getVideo().getStock().get(1).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_sec_code, 0xFF25BD7A);
                        }
                    }
                } else {
                    helper.setGone(R.id.view_stocks, false);
                }
                break;
            case 2:
                helper.setText(R.id.text_unlock, "（已有" + item.getVideo().getBuy_num() + "人订阅）");
                // Type 2 shows the subscriber count and the cover image, with a placeholder until
                // Glide finishes loading.
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getVideo().getCover())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.mask_ad))
                        .into((RoundImageView) helper.getView(R.id.ivPicture));
                break;
            case 3:
                helper.setText(R.id.text_unlock, "（已有" + item.getVideo().getBuy_num() + "人订阅）");
                if (item.getVideo().getImg().size() != 0) {
                    helper.setGone(R.id.view_imgs, true);
                    LinearLayout mLinear = helper.getView(R.id.view_imgs);
                    // The holder may be rebinding a different post, so the image views built for
                    // the previous one are removed before the new set is added.
                    mLinear.removeAllViews();
                    for (int i = 0; i < item.getVideo().getImg().size(); i++) {
                        final int position = i;
                        RoundImageView imageView = new RoundImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // 点击普通的图片查看
                                String[] imageUrls = item.getVideo().getImg().toArray(new String[item.getVideo().getImg().size()]);
                                // The list is read at tap time, not bind time. Nothing happens for
                                // an empty list or an empty URL at the tapped index; otherwise the
                                // subclass gets the index, that URL, the whole list as an array
                                // and the tapped view.
                                if (imageUrls.length == 0 || StringUtils.isEmpty(item.getVideo().getImg().get(position))) {
                                    return;
                                }
                                onClickImage(position, item.getVideo().getImg().get(position), imageUrls, imageView);
                            }
                        });

                        // Widths take the 30dp outer padding and two 9dp gaps off the screen
                        // width, then split the rest in halves for one image or thirds for more.
                        // At density 2 on a 1080px screen dp3 is 18 and totalPadding 60, giving
                        // (1080 - 36 - 60) / 2 = 492px for one image and 984 / 3 = 328px each
                        // otherwise.
                        final float density = mContext.getResources().getDisplayMetrics().density;
                        final int dp3 = (int) ((9) * density);  //间距
                        final float totalPadding = (30) * density;   // 两边总间距为30

                        // 单图展示
                        if (item.getVideo().getImg().size() == 1) {
                            int itemWidth = (int) (1f * (ScreenUtil.getScreenWidth() - dp3 * 2 - totalPadding) / 2);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            if (i == 1) {
                                lp.setMargins(dp3, 0, dp3, 0);
                            } else {
                                lp.setMargins(0, 0, 0, 0);
                            }
                            imageView.setLayoutParams(lp);
                        } else {
                            int itemWidth = (int) (1f * (ScreenUtil.getScreenWidth() - dp3 * 2 - totalPadding) / 3);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            // Only the second image gets side margins, one gap on each side, which
                            // supplies the two gaps taken off the width above when there are three
                            // images.
                            if (i == 1) {
                                lp.setMargins(dp3, 0, dp3, 0);
                            } else {
                                lp.setMargins(0, 0, 0, 0);
                            }
                            imageView.setLayoutParams(lp);
                        }

                        Glide.with(mContext)
                                .asBitmap()
                                .load(item.getVideo().getImg().get(i))
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.mask_column))
                                .into(imageView);

                        // Views are appended in list order, so the index captured for the click
                        // matches the image's place in the row.
                        mLinear.addView(imageView);
                    }
                } else {
                    helper.setGone(R.id.view_imgs, false);
                }
                break;
            case 4:
                // The cast holds because onCreateDefViewHolder builds a RecyclerItemNormalHolder
                // for view type 4; mContext must be an RxFragmentActivity or the second cast
                // throws.
                final RecyclerItemNormalHolder recyclerItemViewHolder = (RecyclerItemNormalHolder) helper;
                recyclerItemViewHolder.setRecyclerBaseAdapter(this);
                recyclerItemViewHolder.onBind(helper.getLayoutPosition(), item.getVideo(), (RxFragmentActivity) mContext);
                break;
            case 5:
                // 公用设置
                setCommonInfo(helper, item.getVideo());
                // State 1 shows the loading view in place of the icon, 2 the pause icon and 3 the
                // play icon; any other value returns the row to its default look and takes its
                // seek bar back from the manager.
                switch (item.getVideo().getAudioPlayState()) {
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
                        switchToDefaultMode(helper, item.getVideo());
                        break;
                }

                break;
            case 6:
            case 7:
                TextView textView = helper.getView(R.id.tvFlashTitle);
                // Every bind resets the line limit to 3; a later zero on flush_collect replaces it
                // with 6 or unlimited depending on isExpanded.
                textView.setMaxLines(3);
                helper.setText(R.id.text_unlock, "（已有" + item.getVideo().getBuy_num() + "人订阅）");
                // The add-stock button needs both a stock_info object and a non-empty stock code.
                helper.setGone(R.id.view_add_stock, item.getVideo().getStock_info() != null && StringUtils.isNotEmpty(item.getVideo()
                        .getStock_info()
                        .getStock_code()));
                // This line reads relate_info without a null check, so getRelate_info must be
                // non-null for types 6 and 7. The link is shown whenever relate_info has a URL.
                helper.setGone(R.id.tvlink, StringUtils.isNotEmpty(item.getVideo().getRelate_info().getUrl()));
                // The image grid shows when the post has any images and the cover only when its
                // URL is non-empty, so both can appear together.
                helper.setGone(R.id.ngl_images, item.getVideo().getImg().size() > 0);
                helper.setGone(R.id.ivPicture, StringUtils.isNotEmpty(item.getVideo().getCover()));
                // The label prefers relate_info's name, falls back to a fixed prompt when
                // product_type is 0, and otherwise stays empty, which renders as just two # signs.
                String linkTitle = "";
                if (StringUtils.isNotEmpty(item.getVideo().getRelate_info().getName())) {
                    linkTitle = item.getVideo().getRelate_info().getName();
                } else if (item.getVideo().getRelate_info().getProduct_type() == 0) {
                    linkTitle = "点击查看关联信息";
                }
                helper.setText(R.id.tvlink, "#" + linkTitle + "#");
                if (item.getVideo().getStock_info() != null) {
                    helper.setText(R.id.tv_stock_code, item.getVideo().getStock_info().getStock_code());
                    helper.setText(R.id.tv_stock_price, item.getVideo().getStock_info().getRecommend_price());
                    // Every branch below sets the text again, so this first value only stands as
                    // the base; the branches pick format and color from the gains string.
                    helper.setText(R.id.tv_stock_rise, item.getVideo().getStock_info().getGains());
                    // Order matters: an empty value or one holding a double dash is shown as it is
                    // in black before the single-dash test, since a double dash also contains a
                    // dash. Then exactly 0.00 gets a percent sign in black, a minus sign means a
                    // fall (percent, fall color), and anything else is a rise with a plus sign, so
                    // 1.25 becomes +1.25%.
                    if (StringUtils.isEmpty(item.getVideo().getStock_info().getGains()) || item.getVideo().getStock_info().getGains().contains("-" +
                            "-")) {
                        helper.setText(R.id.tv_stock_rise, item.getVideo().getStock_info().getGains());
                        helper.setTextColor(R.id.tv_stock_rise, 0xFF000000);
                    } else if ("0.00".equals(item.getVideo().getStock_info().getGains())) {
                        helper.setText(R.id.tv_stock_rise, item.getVideo().getStock_info().getGains() + "%");
                        helper.setTextColor(R.id.tv_stock_rise, 0xFF000000);
                    } else if (item.getVideo().getStock_info().getGains().contains("-")) {
                        helper.setText(R.id.tv_stock_rise, item.getVideo().getStock_info().getGains() + "%");
                        helper.setTextColor(R.id.tv_stock_rise, 0xFF25BD7A);
                    } else {
                        helper.setTextColor(R.id.tv_stock_rise, 0xFFFA4746);
                        helper.setText(R.id.tv_stock_rise, "+" + item.getVideo().getStock_info().getGains() + "%");
                    }
                }

                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getVideo().getCover())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.mask_banner))
                        .into((RoundImageView) helper.getView(R.id.ivPicture));
                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing(15);
                mNglContent.setListener(new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int pos, int i, String str, List<String> urlList, ImageView imageView) {
                        // 点击大的图片查看
                        String[] imageUrls = urlList.toArray(new String[urlList.size()]);
                        if (imageUrls.length == 0 || StringUtils.isEmpty(urlList.get(i))) {
                            return;
                        }

                        // PhotoBrowserActivity receives the full list as imageUrls, the tapped URL
                        // as curImageUrl and its index as pos.
                        Intent intent = new Intent();
                        intent.putExtra("imageUrls", imageUrls);
                        intent.putExtra("curImageUrl", urlList.get(i));
                        intent.putExtra("pos", i);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                mNglContent.setUrlList(item.getVideo().getImg());
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by subclasses to handle a tap on an image of a type-3 row; it is called only
     * with a non-empty URL at pos.
     */
    protected abstract void onClickImage(int pos, String curImgUrl, String[] totalImgUrls, ImageView imageView);

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // Type 4 has no layout registered in the constructor, so it is inflated here and wrapped
        // in RecyclerItemNormalHolder, which convert depends on when it casts the holder.
        if (viewType == 4) {
            View view = getItemView(R.layout.item_column_type_four, parent);
            baseViewHolder = new RecyclerItemNormalHolder(context, view);
        } else {
            baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            if (viewType == 5) {
                // 进度条的设置在onCreateViewHolder 中，以免重复设置
                setupAudioSeekBar(baseViewHolder);
            }
        }
        return baseViewHolder;
    }

    /**
     * 音频播放item 公共信息
     */
    private void setCommonInfo(BaseViewHolder helper, ColumnMainEntity.DataBean.ListBean audio) {
        // Runs on every audio bind, before the play-state switch. It overwrites the title set
        // earlier in convert with the plain title, so audio rows never show the VIP icon.
        helper.setText(R.id.tvFlashTitle, audio.getTitle());
        helper.setText(R.id.tvNum, audio.getPlay_view() + "次");
        Glide.with(mContext)
                .asBitmap()
                .load(audio.getClasscover())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.column_def))
                .into((com.sysato.view.chaui.widget.CircleImageView) helper.getView(R.id.imgColumnCover));
        helper.addOnClickListener(R.id.imgColumnCover);
    }

    /**
     * 切换到播放或暂停状态
     */
    private void switchToPlayMode(BaseViewHolder helper, int playStateIconRes, boolean loading) {
        // Play mode hides the first panel and shows the second, registers the bar with the manager
        // and enables it. With loading true the loading view replaces the state icon; otherwise
        // the given icon is shown and the loading view hidden.
        helper.setGone(R.id.view_first, false);
        helper.setGone(R.id.view_last, true);

        AudioSeekBar seekBar = helper.getView(R.id.progres);
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.addSeekBar(seekBar);
        }

        if (!seekBar.isEnabled()) {
            seekBar.setEnabled(true);
        }

        // update current progress or reset it
        AudioHelper.updateSeekBar(seekBar);

        helper.setImageResource(R.id.play_state, playStateIconRes);
        helper.setGone(R.id.play_state, !loading);

        helper.setGone(R.id.loading, loading);
    }


    /**
     * 切换到默认展示状态
     */
    private void switchToDefaultMode(BaseViewHolder helper, ColumnMainEntity.DataBean.ListBean audio) {

        // The reverse of switchToPlayMode: the bar is unregistered and disabled so it no longer
        // takes drags, and the default panel gets the play icon, collect icon, date, play count
        // and the buy tag, shown only when show is 1.
        helper.setGone(R.id.view_last, false);
        helper.setGone(R.id.view_first, true);

        AudioSeekBar seekBar = helper.getView(R.id.progres);
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(seekBar);
        }

        // seekbar重置
        if (seekBar.isEnabled()) {
            seekBar.setEnabled(false);
        }

        helper.setGone(R.id.loading, false);
        helper.setGone(R.id.play_state, true);
        helper.setImageResource(R.id.play_state, R.drawable.ic_play);

        helper.addOnClickListener(R.id.img_collect);
        helper.addOnClickListener(R.id.img_share);
        helper.setImageResource(R.id.img_collect, audio.getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
        helper.setText(R.id.tvTime, audio.getCreate_at());
        helper.setText(R.id.tvNum, audio.getPlay_view() + "次");
        helper.setGone(R.id.tv_buy_tag, audio.getShow() == 1);
    }

    /**
     * View 从窗口分离时调用，将其进度条从管理器中移除
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getView returns null for layouts without a progress bar, hence the check; a detached
        // row's bar is dropped from the manager whatever state its item is in.
        AudioSeekBar seekBar = holder.getView(R.id.progres);
        if (seekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(seekBar);
        }
    }


    /**
     * Item 被回收时调用，将其进度条从管理器中移除
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Same cleanup as on detach, because a recycled holder may next be bound to a non-playing
        // or non-audio item.
        AudioSeekBar seekBar = holder.getView(R.id.progres);
        if (seekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(seekBar);
        }
    }

}
