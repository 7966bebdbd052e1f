/*
 * Binds one list row to its embedded video player. On each bind it detaches and reloads a reusable
 * cover ImageView with Glide and reconfigures the player through a single option builder kept per
 * holder. It also attaches callbacks for preparation and for entering or leaving fullscreen. When
 * playback is prepared while the player is not fullscreen, a play-count request tied to the
 * activity's lifecycle is posted. The fullscreen button is rewired to open the window fullscreen
 * directly. Construction must finish the ButterKnife binding before onBind runs, since onBind
 * dereferences the bound player.
 */
package com.sysato.view.jzvd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sysato.R;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.Video;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * 列表中的视频条目，持有该条目的播放器。
 */
public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {

    /**
     * Assigned by the ButterKnife binding in the constructor; it is null before that and again
     * after unbind.
     */
    @BindView(R.id.video_item_player)
    StandardGSYVideoPlayer gsyVideoPlayer;

    /**
     * Used for the Glide request, for creating the cover view and for opening the fullscreen
     * window.
     */
    protected Context context = null;

    public final static String TAG = "RecyclerView2List";

    /**
     * The cover view and the option builder are created once per holder and reused on every bind,
     * so a recycled row reconfigures the same instances.
     */
    ImageView imageView;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public RecyclerItemNormalHolder(Context context, View v) {
        super(v);
        this.context = context;
        // Has to run before onBind, which reads gsyVideoPlayer without a null check.
        ButterKnife.bind(this, v);

        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    /**
     * 将视频信息绑定到播放器上
     */
    public void onBind(int position, Video video, RxFragmentActivity mActivity) {

        PlayerFactory.a(Exo2PlayerManager.class);
        //增加封面
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A View can have only one parent, so the shared cover is removed from any parent it kept
        // from an earlier bind before it is reused.
        if (imageView.getParent() != null) {
            ViewGroup vp = (ViewGroup) imageView.getParent();
            vp.removeView(imageView);
        }
        // Shows the mask_video drawable until the bitmap arrives; on a recycled row the new
        // request replaces the earlier one targeting the same view.
        Glide.with(context).asBitmap().load(video.getImgUrl()).apply(
                new RequestOptions().placeholder(R.drawable.mask_video)).into(imageView);

        // A fresh header map is built on each bind and handed to the builder with the other
        // options.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        // The same builder is reused, and the current video's cover, URL, title and position are
        // all supplied again here; the anonymous callback is new on each bind and captures this
        // call's video and mActivity.
        gsyVideoOptionBuilder
                .h(false)
                .a(imageView)
                .b(video.getVideo_url())
                .c(video.getTitle())
                .m(false)
                .d(true)
                .e(true)
                .a(TAG)
                .a(header).b(false)
                .q(true)
                .c(position)
                .a(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // The play-count request is sent only when gsyVideoPlayer does not report
                        // itself as fullscreen at the moment preparation finishes.
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            //不静音，并记录播放次数
                            GSYVideoManager.a().b(false);
                            // Uses the video id captured from this onBind call, so after a rebind
                            // the new callback reports the new video.
                            getPlayNum(mActivity, video.getId());
                        }

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                        //退出全屏不静音
                        GSYVideoManager.a().b(false);
                    }

                    // Copies the title into the fullscreen player's own title view; objects must
                    // hold at least one element and it must be a String, or the index or cast
                    // throws.
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);

                        //全屏不静音
                        GSYVideoManager.a().b(false);

                        //为全屏播放器设置标题
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                })
                .a(gsyVideoPlayer);

        // The inline row hides its title and back button, while the fullscreen copy gets its title
        // in onEnterFullscreen.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        // Replaces the player's own fullscreen click handling; because it is set again on every
        // bind, the latest listener is the one that runs.
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }


    /**
     * Opens the fullscreen window at once with the holder's context, passing true for both boolean
     * options.
     */
    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }


    /**
     * Posts the video id to the play-count endpoint. bindToLifecycle ends the subscription with
     * the activity's lifecycle, and the response then passes through handleWebDataLevelOne before
     * reaching WebObserve.
     */
    private void getPlayNum(RxFragmentActivity mActivity, String id) {
        WebServiceManager.getInstance().getApiPostServiceN().getVideoPlayNum(id)
                .compose(mActivity.bindToLifecycle())
                .compose(RxFlatMapFunctio.<GoFollowEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<GoFollowEntity>(mActivity) {
                    // Left empty: the request is sent only for its effect, and the returned
                    // GoFollowEntity is never read.
                    @Override
                    public void onSuccess(GoFollowEntity obj) {
                    }
                });
    }

}
