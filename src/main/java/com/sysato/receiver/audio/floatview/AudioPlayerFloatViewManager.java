/*
 * Owns a single floating mini-player window that is built lazily through EasyFloat and identified
 * everywhere by one tag. Inflation goes through bindViews, which stores the control, cover and
 * progress views and wires their clicks. Those stored views stay null until then. The public
 * update methods (setProgress, updatePlayState, updateCover) do nothing unless the window with
 * that tag is showing, so they are safe to call at any time. Play-state integers from the app's
 * state manager drive both the icon and a spinning cover.
 */
package com.sysato.receiver.audio.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.activity.ColumnActivity_;
import com.sysato.receiver.audio.AppLifecycleListener;
import com.sysato.receiver.audio.AudioHelper;
import com.sysato.receiver.audio.widget.CircleProgressBar;
import com.sysato.utils.StringUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnDisplayHeight;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.lzf.easyfloat.utils.DisplayUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AudioPlayerFloatViewManager {
    /**
     * The same tag is used when building, checking visibility and closing, so all three must stay
     * identical.
     */
    private static final String floatViewTag = "audio_player_float_view";
    /**
     * Created at most once and reused by every later show call.
     */
    private EasyFloat.Builder builder;
    /**
     * When false, a failed PermissionUtils.a check in showFloatView is silent and no dialog
     * appears.
     */
    private boolean shouldRemindPermission = true;
    private ImageView controlButton;
    private ImageView coverImage;
    private CircleProgressBar progressBar;

    public void setShouldRemindPermission(boolean remindFloatPermission) {
        this.shouldRemindPermission = remindFloatPermission;
    }

    /**
     * Sets up the layout, the tag, both fade animators, a display-height provider and the
     * callbacks that resync or stop the cover spin.
     */
    private EasyFloat.Builder createBuilder(Context context) {
        return EasyFloat.a(context)
                .a(R.layout.layout_float_player, new OnInvokeView() {
                    @Override
                    public void a(View view) {
                        bindViews(view);
                    }
                }).a(ShowPattern.FOREGROUND)
                .a(SidePattern.DEFAULT)
                .a(floatViewTag)
                .a(true)
                .b(false)
                .a(Gravity.END | Gravity.BOTTOM, 0, 0)
                .a(false, false)
                .a(new FloatFadeAnimator())
                .a(new AppFloatFadeAnimator())
                .a(new OnDisplayHeight() {
                    @Override
                    public int a(@NonNull Context context) {
                        return DisplayUtils.a.h(context);
                    }
                })
                .a(new OnFloatCallbacksAdapter() {

                    // Pulls the current play state, progress ratio and now-playing id from shared
                    // app state so the view is brought up to date whenever this callback fires,
                    // rather than waiting for the next push.
                    @Override
                    public void a(boolean show, @Nullable String tag, @Nullable View view) {
                        super.a(show, tag, view);

                        updatePlayState(MainApplication.getAudioPlayStateManager().getPlayState());
                        setProgress(AudioHelper.getProgressRatio());
                        updateCover(AudioHelper.getNowPlayingId());
                    }

                    @Override
                    public void a(@NonNull View view) {
                        super.a(view);

                        updatePlayState(MainApplication.getAudioPlayStateManager().getPlayState());
                        setProgress(AudioHelper.getProgressRatio());
                        updateCover(AudioHelper.getNowPlayingId());
                    }

                    // Stops the spin so the cover animation is not left running on the view.
                    @Override
                    public void b(@NonNull View view) {
                        stopRotateAnimation();
                    }

                    @Override
                    public void a() {
                        stopRotateAnimation();
                    }
                });
    }

    /**
     * Every lookup is null-checked, so a layout missing one of these ids just leaves that field
     * null and the updates skip it.
     */
    private void bindViews(View view){
        if(view != null){
            View closeBtn = view.findViewById(R.id.close);
            if(closeBtn != null){
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same call as dismissFloatView.
                        EasyFloat.a(floatViewTag);
                    }
                });
            }

            // Kept in fields because updatePlayState and updateCover change these views long after
            // inflation.
            controlButton = (ImageView) view.findViewById(R.id.control);
            if(controlButton != null){
                controlButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        togglePlayPause();
                    }
                });
            }

            coverImage = (ImageView) view.findViewById(R.id.image);
            if(coverImage != null){
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openColumnActivity();
                    }
                });
            }

            progressBar = (CircleProgressBar) view.findViewById(R.id.progress);
        }
    }

    /**
     * Does nothing while the window is already showing. Otherwise it builds the window if
     * PermissionUtils.a passes, or offers the dialog when reminding is enabled.
     */
    public void showFloatView(Context context) {
        if(!isFloatViewShowing()) {
            if (PermissionUtils.a(context)) {
                if (builder == null) {
                    builder = createBuilder(context);
                }
                builder.a();
            } else {
                if (shouldRemindPermission) {
                    showPermissionDialog(context);
                }
            }
        }
    }

    /**
     * Only shown for an Activity context, since an AlertDialog needs an activity window; with any
     * other context this silently does nothing.
     */
    private void showPermissionDialog(final Context context) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context).setMessage("悬浮窗权限未被允许，请前往权限相关的页面，并授予" + getAppName(context) + "悬浮窗权限即可")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button repeats the same lazy-build-and-call sequence as
                    // showFloatView.
                    if (builder == null) {
                        builder = createBuilder(context);
                    }
                    builder.a();
                }
            }).show();
        }
    }

    // 获取应用程序名称
    private static String getAppName(Context context) {
        // Any failure, including a label that is not a resource, is caught and leaves the name
        // empty so the dialog message still shows.
        String str = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            str = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private void startRotateAnimation() {
        if (coverImage != null) {
            // Clearing first makes repeated calls from each state update restart one animation
            // instead of stacking them.
            coverImage.clearAnimation();
            // Pivots are 0.5 of the view's own size, so the cover spins about its centre, one full
            // turn every 3000 ms.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            // The linear interpolator keeps the speed constant, so there is no visible ease at
            // each restart.
            rotateAnimation.setInterpolator(new LinearInterpolator());
            coverImage.startAnimation(rotateAnimation);
        }
    }

    private void stopRotateAnimation() {
        if (coverImage != null) {
            coverImage.clearAnimation();
        }
    }

    /**
     * The value is passed through unchanged; its range is whatever CircleProgressBar and
     * AudioHelper.getProgressRatio agree on.
     */
    public void setProgress(float progress) {
        if(isFloatViewShowing() && progressBar != null){
            progressBar.setProgress(progress);
        }
    }

    private boolean isFloatViewShowing(){
        return EasyFloat.d(floatViewTag);
    }

    /**
     * States 1 and 2 count as playing. For example, state 2 shows the pause icon and starts the
     * spin, while 0, 3 or any other value shows the play icon and stops it.
     */
    public void updatePlayState(int state) {
        if(isFloatViewShowing()){
            boolean isPlayerOpen = false;
            switch (state) {
                case 1:
                case 2:
                    isPlayerOpen = true;
                    break;
                default:
                    isPlayerOpen = false;
                    break;
            }

            if(controlButton != null){
                controlButton.setImageResource(isPlayerOpen ? R.drawable.ic_pause : R.drawable.ic_play);
            }

            if (isPlayerOpen) {
                startRotateAnimation();
            } else {
                stopRotateAnimation();
            }
        }
    }

    public void updateCover(String cover) {
        if(isFloatViewShowing() && coverImage != null){
            // The same column_def drawable serves as placeholder and error image, so a missing or
            // failed cover shows it. A null cover is replaced by an empty string before loading.
            Glide.with(coverImage.getContext())
                    .asBitmap()
                    .load(cover == null ? "" : cover)
                    .placeholder(R.drawable.column_def)
                    .error(R.drawable.column_def)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(coverImage);
        }
    }

    /**
     * Maps the current state to an action: 0 or 3 resumes, 1 stops, 2 pauses, and any other value
     * does nothing.
     */
    private void togglePlayPause() {
        int state = MainApplication.getAudioPlayStateManager().getPlayState();
        switch (state) {
            case 0:
            case 3:
                AudioHelper.resume();
                break;
            case 1:
                AudioHelper.stop();
                break;
            case 2:
                AudioHelper.pause();
                break;
            default:
                break;
        }
    }

    public void dismissFloatView(){
        EasyFloat.a(floatViewTag);
    }

    /**
     * Uses the most recent activity from the lifecycle listener as the launching context. It skips
     * the launch when the top activity is already ColumnActivity_ or there is no current class id.
     */
    private void openColumnActivity(){
        AppLifecycleListener listener = MainApplication.getAppLifecycleListener();
        if(listener != null){
            List<Activity> activities = listener.getActivities();
            if(activities != null && !activities.isEmpty()){
                Activity activity = activities.get(activities.size() - 1);
                if(!(MainApplication.getInstance().getTopActivity() instanceof ColumnActivity_) && !StringUtils.isEmpty(AudioHelper.getCurrentClassId())){
                    // The classid extra carries AudioHelper's current class id to the opened
                    // screen.
                    activity.startActivity(new Intent(activity, ColumnActivity_.class).putExtra("classid", AudioHelper.getCurrentClassId()));
                }
            }
        }
    }

}
