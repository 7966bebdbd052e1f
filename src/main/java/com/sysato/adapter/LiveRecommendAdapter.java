/*
 * Binds a sectioned feed list with three item layouts: type 1 shows text with a collapsible body
 * and an image grid, type 2 uses a video holder, and type 3 shows an audio player with a seek bar.
 * Holders are built in onCreateDefViewHolder, where type 3 gets its seek-bar listener once, and
 * convert fills each holder for the item bound to it. For audio items, the play state picks play
 * mode or default mode, which adds or removes the seek bar from the optional AudioSeekBarManager;
 * detach and recycle also remove it. setAudioSeekBarManager must be called before binding, or seek
 * bars are never registered.
 */
package com.sysato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.module.LiveRecommendEntity;
import com.sysato.module.SectionMultipleMyFollowItem;
import com.sysato.net.rx.RxManager;
import com.sysato.receiver.audio.AudioHelper;
import com.sysato.receiver.audio.AudioSeekBarManager;
import com.sysato.receiver.audio.AudioUtils;
import com.sysato.receiver.audio.widget.AudioSeekBar;
import com.sysato.utils.StringUtils;
import com.sysato.view.VerticalImageSpan;
import com.sysato.view.jzvd.RecyclerItemNormalHolder;
import com.sysato.view.ninegridimageview.NineGridTestLayout;
import com.sysato.view.ninegridimageview.OnItemPictureClickListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Subclasses must supply onClickImage; section headers are left blank by convertHead.
 */
public abstract class LiveRecommendAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleMyFollowItem, BaseViewHolder> {

    /**
     * May be null; every use is null-checked, so audio seek bars then go unregistered.
     */
    private AudioSeekBarManager mAudioSeekBarManager;

    /**
     * Only types 1 and 3 get a layout here; type 2 holders are inflated separately in
     * onCreateDefViewHolder.
     */
    public LiveRecommendAdapter(Context context, int layoutResId, List<SectionMultipleMyFollowItem> mData) {
        super(layoutResId, mData);
        this.context = context;
        addItemType(1, R.layout.item_column_type_six);
        addItemType(3, R.layout.item_column_audio);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleMyFollowItem item) {

    }

    public void setAudioSeekBarManager(AudioSeekBarManager audioSeekBarManager) {
        this.mAudioSeekBarManager = audioSeekBarManager;
    }

    /**
     * Passed to the type 2 holder constructor; binding code uses the inherited mContext instead.
     */
    private Context context;

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    /**
     * 音频的进度条
     */
    private void setupAudioSeekBar(BaseViewHolder helper){
        // The listener reads the holder's position only when a drag ends, so after recycling it
        // still acts on whatever item the holder shows at that moment.
        final AudioSeekBar audioSeekBar = helper.getView(R.id.progres);
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                audioSeekBar.setTrackingTouch(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { //拖动结束后要设置播放进度
                audioSeekBar.setTrackingTouch(false);
                // Converts the adapter position to an mData index; for example, layout position 3
                // with one header gives index 2.
                int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                LiveRecommendEntity.DataBean.ListBean data = mData.get(position).getLiveBean();
                // A drag only seeks in play states 1 to 3; in any other state the dragged thumb is
                // left where it is and playback is not moved.
                switch (data.getAudioPlayState()) {
                    case 1:
                    case 2:
                    case 3:
                        float ratio = AudioUtils.getSeekBarProgressRatio(seekBar);
                        // A negative ratio is skipped, so AudioHelper only receives ratios of zero
                        // or more.
                        if (ratio >= 0) {
                            AudioHelper.seekToRatio(ratio);
                        }
                        break;
                }
            }
        });
        // Lets the seek bar write the current position and duration into these two text views.
        audioSeekBar.setTimeTextViews((TextView) helper.getView(R.id.tv_current_position), (TextView) helper.getView(R.id.tv_duration));
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // Type 2 has no registered layout, so its view is inflated here and wrapped in the video
        // holder.
        if (viewType == 2) {
            View view = getItemView(R.layout.item_column_type_four, parent);
            baseViewHolder = new RecyclerItemNormalHolder(context, view);
        } else {
            baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            // The seek-bar listener is attached when the holder is created, not in convert, so
            // rebinding never stacks listeners.
            if (viewType == 3) {
                // 音频的进度条
                setupAudioSeekBar(baseViewHolder);
            }
        }
        return baseViewHolder;
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleMyFollowItem item) {
        // Taps on these children go to the adapter's child-click listener; the ids are registered
        // again on every bind.
        helper.addOnClickListener(R.id.img_collect); // 赞
        helper.addOnClickListener(R.id.img_share); // 分享
        helper.addOnClickListener(R.id.tvType); // 类型
        helper.addOnClickListener(R.id.view_unlock); // 解锁
        helper.addOnClickListener(R.id.tvlink); // 课程链接
        helper.addOnClickListener(R.id.column_title);


        // One callback per holder, acting on the item last bound to it. A nonzero value refreshes
        // the admire icon and count; zero reapplies the line limit from the expanded flag.
        boolean subscribed = helper.itemView.getTag(R.id.img_collect) != null;
        // Runs on every bind, so the flush_collect callback always reads the latest item. The
        // subscription test just above runs first, so only a holder's first bind subscribes.
        helper.itemView.setTag(R.id.img_collect, item);
        if (!subscribed)
        new RxManager().on("flush_collect", new Consumer<Integer>() {
            @Override
            public void accept(Integer pos) throws Exception {
                SectionMultipleMyFollowItem current = (SectionMultipleMyFollowItem) helper.itemView.getTag(R.id.img_collect);
                if (pos != 0) {
                    helper.setImageResource(R.id.img_collect, current.getLiveBean().getIs_admire() == 0 ? R.drawable.icon_admir : R.drawable.icon_admired);
                    helper.setText(R.id.tvAdmir,current.getLiveBean().getAdmire_num()+"");
                } else {
                    TextView tvFlash = helper.getView(R.id.tvFlashTitle);
                    tvFlash.setMaxLines(current.getLiveBean().isExpanded() ? Integer.MAX_VALUE : 6);
                }
            }
        });

        helper.setImageResource(R.id.img_collect, item.getLiveBean().getIs_admire() == 0 ? R.drawable.icon_admir : R.drawable.icon_admired);
        helper.setText(R.id.tvAdmir,item.getLiveBean().getAdmire_num()+"");
        // Audio items load the same avatar in setCommonInfo, so it is skipped here to avoid a
        // second load.
        if (item.getItemType() != 3) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getLiveBean().getClasscover())
                    .apply(new RequestOptions().placeholder(R.drawable.mask_column))
                    .into((CircleImageView) helper.getView(R.id.iv_user_photo));
        }


        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_time, "发表于 " + item.getLiveBean().getCreate_time());
                helper.setText(R.id.tv_name, item.getLiveBean().getClassname());
                TextView tvFlash = helper.getView(R.id.tvFlashTitle);
                // The two leading spaces give the span a placeholder character; index 0 to 1 is
                // replaced by the VIP icon, shown only when is_pay is 1.
                SpannableString spanText = new SpannableString("  " + item.getLiveBean().getContent());
                Drawable d = mContext.getResources().getDrawable(R.drawable.icon_vip);//插入的图片
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());//设置图片的位置
                spanText.setSpan(new VerticalImageSpan(d), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFlash.setText(item.getLiveBean().getIs_pay() == 1 ? spanText : item.getLiveBean().getContent());
                // A collapsed body is limited to 6 lines; an expanded one has no limit.
                tvFlash.setMaxLines(item.getLiveBean().isExpanded() ? Integer.MAX_VALUE : 6);

                // 阅读
                helper.setText(R.id.tv_read_count, item.getLiveBean().getPage_view() + "次阅读");
                helper.setText(R.id.text_unlock, "（已有" + item.getLiveBean().getBuy_num() + "人订阅）");
                // 隐藏或者显示
                helper.setGone(R.id.view_unlock, item.getLiveBean().getShow() == 2);
                helper.setGone(R.id.tvlink, StringUtils.isNotEmpty(item.getLiveBean().getRelation_info().getUrl()));
                helper.setGone(R.id.ngl_images, item.getLiveBean().getImg().size() > 0);
                helper.setGone(R.id.ivPicture, false);

                // The link text is the relation name if one is set; otherwise it is a fixed prompt
                // for product_type 0, or else empty, which renders as "##".
                String linkTitle = "";
                if (StringUtils.isNotEmpty(item.getLiveBean().getRelation_info().getName())) {
                    linkTitle = item.getLiveBean().getRelation_info().getName();
                } else {
                    if (item.getLiveBean().getProduct_type() == 0) {
                        linkTitle = "点击查看关联信息";
                    }
                }
                helper.setText(R.id.tvlink, "#" + linkTitle + "#");
                // 图片
                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                // Gives the grid the item's parent position, so the grid can tell which post a
                // picture tap came from.
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing(15);
                mNglContent.setListener(new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int index, int position, String url, List<String> urlList, ImageView imageView) {
                        String[] urls = urlList.toArray(new String[urlList.size()]);
                        // Ignores taps when the list is empty or the tapped URL is blank, so the
                        // photo browser never opens on nothing.
                        if (urls.length == 0 || StringUtils.isEmpty(urlList.get(position))) {
                            return;
                        }
                        Intent it = new Intent();
                        it.putExtra("imageUrls", urls);
                        it.putExtra("curImageUrl", urlList.get(position));
                        it.putExtra("pos", position); // 显示初始index
                        it.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(it);
                    }
                });
                mNglContent.setUrlList(item.getLiveBean().getImg());
                break;
            case 2:

                helper.setText(R.id.tv_time, "发表于 " + item.getLiveBean().getCreate_time());
                helper.setText(R.id.tv_name, item.getLiveBean().getClassname());
                helper.setText(R.id.tvFlashTitle, item.getLiveBean().getTitle());
                // Type 2 holders are always created as RecyclerItemNormalHolder, so this cast
                // matches; onBind also needs the host context to be an RxFragmentActivity.
                RecyclerItemNormalHolder reclerHoler = (RecyclerItemNormalHolder) helper;
                reclerHoler.setRecyclerBaseAdapter(this);
                reclerHoler.onBind(helper.getLayoutPosition(), item.getLiveBean(), (RxFragmentActivity) this.mContext);
                break;
            case 3:
                setCommonInfo(helper, item.getLiveBean());
                // 设置音频的播放和暂停
                switch (item.getLiveBean().getAudioPlayState()) {
                    case 1:
                        switchToPlayMode(helper, R.drawable.icon_audio_pause, true);
                        break;
                    case 2:
                        switchToPlayMode(helper, R.drawable.icon_audio_play, false);
                        break;
                    case 3:
                        switchToPlayMode(helper, R.drawable.icon_audio_pause, false);
                        break;
                    default:
                        switchToDefaultMode(helper, item.getLiveBean());
                        break;
                }
                break;
        }

    }

    /**
     * 设置相同的数据
     *
     */
    private void setCommonInfo(BaseViewHolder helper, LiveRecommendEntity.DataBean.ListBean item) {
        // Audio items show the column title and hide the cover image.
        helper.setGone(R.id.column_title, true);
        helper.setGone(R.id.imgColumnCover, false);
        helper.setText(R.id.tvFlashTitle, item.getTitle());
        helper.setText(R.id.tvTime, item.getCreate_time());
        helper.setText(R.id.tvNum, item.getPage_view() + "次");
        helper.setText(R.id.tv_time, "发表于 " + item.getCreate_time());
        helper.setText(R.id.tv_name, item.getClassname());
        Glide.with(mContext)
                .asBitmap()
                .load(item.getClasscover())
                .apply(new RequestOptions().placeholder(R.drawable.mask_column))
                .into((CircleImageView) helper.getView(R.id.iv_user_photo));
        // Cover and play-button taps are reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.imgColumnCover);
        helper.addOnClickListener(R.id.play_state);
    }

    /**
     * 开始播放
     *
     * @param iconId          暂停还是播放的图标
     * @param isPreparePlayer 是否正在准备数据
     */
    private void switchToPlayMode(BaseViewHolder helper, int iconId, boolean isPreparePlayer) {
        // Shows the player row, registers the seek bar for progress updates, enables it and syncs
        // it at once through AudioHelper, so a rebound row doesn't show stale progress.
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
        helper.setImageResource(R.id.play_state, iconId);
        // While preparing, the spinner replaces the button; otherwise the button shows with the
        // given icon.
        helper.setGone(R.id.play_state, !isPreparePlayer);
        helper.setGone(R.id.loading, isPreparePlayer);
    }

    /**
     * 停止播放后的默认状态
     */
    private void switchToDefaultMode(BaseViewHolder helper, LiveRecommendEntity.DataBean.ListBean item) {
        // Unregisters and disables the seek bar so an idle item neither receives progress nor
        // accepts drags.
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
        helper.setImageResource(R.id.play_state, R.drawable.icon_audio_pause);
        helper.addOnClickListener(R.id.img_collect); // 赞
        helper.addOnClickListener(R.id.img_share); // 分享
        helper.setText(R.id.tvTime, item.getCreate_time());
        helper.setText(R.id.tvNum, item.getPage_view() + "次");
        // The buy tag is shown only when show is 1.
        helper.setGone(R.id.tv_buy_tag, item.getShow() == 1);
    }

    protected abstract void onClickImage(int position, String url, String[] urls, ImageView iv);


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getView may return null for layouts without this id, hence the check. Removing the seek
        // bar here and on recycle keeps the manager from updating an off-screen view or one reused
        // for another item.
        AudioSeekBar audioSeekBar = holder.getView(R.id.progres);
        if (audioSeekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(audioSeekBar);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        AudioSeekBar audioSeekBar = holder.getView(R.id.progres);
        if (audioSeekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(audioSeekBar);
        }
    }


}
