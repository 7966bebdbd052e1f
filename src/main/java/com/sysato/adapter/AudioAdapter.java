/*
 * Binds audio rows of view type 2 and keeps each row's seek bar, play icon and loading indicator
 * matched to the item's audio play state. onCreateDefViewHolder wires one seek listener per
 * holder. When the user lets go of the bar, the listener finds the holder's current item and, for
 * states 1 to 3, seeks shared playback through AudioHelper. Rows in states 1 to 3 add their seek
 * bar to the optional AudioSeekBarManager; rows in any other state, and rows that are detached or
 * recycled, remove it. Each holder also subscribes once to "flush_collect" through RxManager so it
 * can redraw its collect icon.
 */
package com.sysato.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.AudioListEntity;
import com.sysato.module.SectionMultipleVideoChildItem;
import com.sysato.net.rx.RxManager;
import com.sysato.receiver.audio.AudioHelper;
import com.sysato.receiver.audio.AudioSeekBarManager;
import com.sysato.receiver.audio.AudioUtils;
import com.sysato.receiver.audio.widget.AudioSeekBar;
import com.sysato.view.chaui.widget.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AudioAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleVideoChildItem, BaseViewHolder> {

    /**
     * This field is optional. While it is null, seek bars are neither added nor removed, so
     * setAudioSeekBarManager must be called before rows bind for any registration to happen.
     */
    private AudioSeekBarManager mAudioSeekBarManager;


    public AudioAdapter(int layoutResId, List<SectionMultipleVideoChildItem> data) {
        super(layoutResId, data);
        addItemType(2, R.layout.item_column_audio);
    }

    public void setAudioSeekBarManager(AudioSeekBarManager audioSeekBarManager) {
        this.mAudioSeekBarManager = audioSeekBarManager;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleVideoChildItem item) {

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        switch (viewType) {
            case 2:
                // The listener is set at creation, not in convert, so each holder gets exactly one
                // listener. That listener looks up the item bound at touch time instead of
                // capturing one.
                setupAudioSeekBar(holder);
                break;
        }
        return holder;
    }

    private void setupAudioSeekBar(final BaseViewHolder holder) {
        final AudioSeekBar audioSeekBar = holder.getView(R.id.progres);
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks the bar as being dragged from the start of the touch until its release.
                audioSeekBar.setTrackingTouch(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioSeekBar.setTrackingTouch(false);

                // Turns the layout position into an mData index by subtracting the header rows.
                // With one header, layout position 3 maps to mData index 2. Reading it at release
                // time gives whatever item the holder holds now.
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                int audioPlayState = mData.get(position).getAudio().getAudioPlayState();
                // Seeking is only applied while the audio is loading, playing or paused
                switch (audioPlayState) {
                    case 1:
                    case 2:
                    case 3:
                        float ratio = AudioUtils.getSeekBarProgressRatio(seekBar);
                        // A negative ratio from AudioUtils is ignored, and no seek happens.
                        if (ratio >= 0) {
                            AudioHelper.seekToRatio(ratio);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Links the bar to its current-position and duration text views, once per holder.
        audioSeekBar.setTimeTextViews((TextView) holder.getView(R.id.tv_current_position),
                (TextView) holder.getView(R.id.tv_duration));
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SectionMultipleVideoChildItem item) {
        switch (helper.getItemViewType()) {
            case 2:
                // A subscription to "flush_collect" is made once per holder. A non-zero value
                // redraws the collect icon from the is_collect of the item last bound to the holder.
                boolean subscribed = helper.itemView.getTag(R.id.img_collect) != null;
                helper.itemView.setTag(R.id.img_collect, item);
                if (!subscribed)
                new RxManager().on("flush_collect", new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        SectionMultipleVideoChildItem current = (SectionMultipleVideoChildItem) helper.itemView.getTag(R.id.img_collect);
                        // A zero value leaves the icon unchanged.
                        if (s!=0)
                            helper.setImageResource(R.id.img_collect, current.getAudio().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                    }
                });
                setCommonInfo(helper, item.getAudio());
                // State 1 shows the loading indicator in place of the play icon, state 2 shows the
                // pause icon and state 3 shows the play icon. Any other value, such as 0, resets
                // the row to its idle layout.
                switch (item.getAudio().getAudioPlayState()) {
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
                        switchToDefaultMode(helper, item.getAudio());
                        break;
                }
                break;
        }
    }

    private void setCommonInfo(BaseViewHolder helper, AudioListEntity.DataBean.ListBean item) {
        helper.setText(R.id.tvFlashTitle, item.getTitle());
        helper.setText(R.id.tvNum, item.getPlay_view() + "次");
        helper.setGone(R.id.line, true);

        // Loads the cover as a bitmap and shows column_def until the image arrives.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getImg())
                .apply(new RequestOptions().placeholder(R.drawable.column_def))
                .into((CircleImageView) helper.getView(R.id.imgColumnCover));

        helper.addOnClickListener(R.id.imgColumnCover);
    }

    private void switchToPlayMode(BaseViewHolder helper, int playStateIconRes, boolean isLoading) {
        // Active rows hide view_first and show view_last; switchToDefaultMode does the reverse.
        helper.setGone(R.id.view_first, false);
        helper.setGone(R.id.view_last, true);

        AudioSeekBar audioSeekBar = helper.getView(R.id.progres);

        // Adds the bar to the manager while this row is in states 1 to 3. switchToDefaultMode,
        // detach and recycle remove it again.
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.addSeekBar(audioSeekBar);
        }

        if (!audioSeekBar.isEnabled()) {
            audioSeekBar.setEnabled(true);
        }

        AudioHelper.updateSeekBar(audioSeekBar);

        helper.setImageResource(R.id.play_state, playStateIconRes);
        // Exactly one of play_state and loading is visible: loading when isLoading is true, and
        // the icon otherwise.
        helper.setGone(R.id.play_state, !isLoading);
        helper.setGone(R.id.loading, isLoading);
    }

    private void switchToDefaultMode(BaseViewHolder helper, AudioListEntity.DataBean.ListBean item) {
        helper.setGone(R.id.view_last, false);
        helper.setGone(R.id.view_first, true);

        AudioSeekBar audioSeekBar = helper.getView(R.id.progres);
        // Removing and disabling the bar keeps an idle row's bar out of the manager and stops it
        // from being dragged.
        if (mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(audioSeekBar);
        }
        if (audioSeekBar.isEnabled()) {
            audioSeekBar.setEnabled(false);
        }

        helper.setGone(R.id.loading, false);
        helper.setGone(R.id.play_state, true);
        helper.setImageResource(R.id.play_state, R.drawable.ic_play);

        // The collect and share click listeners and the collect icon are set on this idle path
        // only.
        helper.addOnClickListener(R.id.img_collect);
        helper.addOnClickListener(R.id.img_share);
        helper.setImageResource(R.id.img_collect, item.getIs_collect() ==0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
        helper.setText(R.id.tvTime, item.getCreate_time());
        helper.setText(R.id.tvNum, item.getPlay_view() + "次");
        // The buy tag is shown only when show equals 2.
        helper.setGone(R.id.tv_buy_tag, item.getShow()==2);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AudioSeekBar audioSeekBar = holder.getView(R.id.progres);
        // Detach removes the bar from the manager so rows that leave the screen drop out. The null
        // checks cover a holder whose layout lacks progres, and the case where no manager was set.
        if (audioSeekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(audioSeekBar);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        AudioSeekBar audioSeekBar = holder.getView(R.id.progres);
        // Recycle repeats the same removal, even when detach has already requested it.
        if (audioSeekBar != null && mAudioSeekBarManager != null) {
            mAudioSeekBarManager.removeSeekBar(audioSeekBar);
        }
    }
}
