/*
 * Settings screen. It shows the app version, the cache size and a push-notification switch, and
 * handles taps on its rows in one click method. Logout asks for confirmation, calls goLoginOut,
 * and on success clears the saved user, the phone and several preference keys. The recommend row
 * fetches share data from getAppShare and opens a bottom share dialog built by showShareDialog.
 * Share results come back through onActivityResult, which hands them to ShareUtil.
 */
package com.sysato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.AppShareEntity;
import com.sysato.module.ShareEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.module.AJsonObjec;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.AppUpdateUtil;
import com.sysato.utils.DataCleanManager;
import com.sysato.utils.ShareUtil;
import com.sysato.utils.SignTipDialogRecordUtil;
import com.sysato.utils.SpUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.Alert;
import com.sysato.view.WiperSwitch;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity<SingleControl> {

    @ViewById
    TextView set_app_version, set_up_user_style, toolbar_username;

    @ViewById
    WiperSwitch set_up_message_switch;

    @ViewById
    LinearLayout text_login_out;

    @ViewById
    ImageView iv_back, set_app_icon;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    View status_bar_view;


    @AfterViews
    void initView() {
        initViews();
    }

    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("系统设置");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        // The logout row is shown only while a user is logged in.
        text_login_out.setVisibility(UserUtils.isLogin() ? View.VISIBLE : View.GONE);

        set_app_icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press shows the channel name. Returning false leaves the long press
                // unconsumed.
                ToastUtil.showToast(MainApplication.getInstance().getChannel());
                return false;
            }
        });
        set_app_version.setText("版本号：v" + MainApplication.getInstance().getVersionName());

        try {
            // Working out the cache size may throw. The exception is only printed, and the text
            // then keeps its layout value.
            set_up_user_style.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        set_up_message_switch.setOnChangedListener(onChangedListener);
        // The switch shows the opposite of whether push is currently stopped.
        set_up_message_switch.setChecked(!JPushInterface.isPushStopped(getApplicationContext()));
    }

    private WiperSwitch.OnChangedListener onChangedListener = new WiperSwitch.OnChangedListener() {
        @Override
        public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
            // Turning the switch on resumes push delivery; turning it off stops it.
            if (checkState) {
                JPushInterface.resumePush(getApplicationContext());
            } else {
                JPushInterface.stopPush(getApplicationContext());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each listed id is sent to onClick and matched against the R.id cases below. An id with no
     * matching case does nothing, because the switch has no default branch.
     */
    @Click({2131297866, 2131297335, 2131297336, 2131297718, 2131297779, 2131297514, 2131297498, 2131297499, 2131297519,
            2131297558, 2131297508})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_login_out://退出
                new Alert.Builder(this).setMessage("退出后不会删除任何历史数据，下次登录依然可以使用本账号")
                        .setLeftButton(R.string.assent, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The logout request is sent only from the left (assent) button;
                                // the right button has no listener.
                                WebServiceManager.getInstance().getApiPostServiceN().goLoginOut(UserUtils.getUserId()).compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.<AJsonObjec>handleWebDataLevelOne())
                                        .subscribe(new WebObserve<AJsonObjec>(SettingActivity.this) {
                                            @Override
                                            public void onSuccess(AJsonObjec result) {
                                                UiShowUtil.cancelDialog();
                                                // 回到首页
                                                ActivityUtil.goMain(SettingActivity.this);
                                                // Saving empty strings and 0 replaces the stored
                                                // user, and together with the empty phone below this
                                                // ends the login state kept by UserUtils.
                                                UserUtils.saveUser("", "", "", 0);
                                                UserUtils.savePhone("");

                                                //清除本地保存的用户信息
                                                SpUtil.clear(SettingActivity.this, "icon");
                                                SpUtil.clear(SettingActivity.this, "name");
                                                SpUtil.clear(SettingActivity.this, "user_pic");
                                                SpUtil.clear(SettingActivity.this, "user_invest_type");
                                                SpUtil.clear(SettingActivity.this, "user_invest_date");
                                                SpUtil.clear(SettingActivity.this, "evaluation_url");
                                                SignTipDialogRecordUtil.deleteSignTipRecord();//清空签到提示记录
                                            }
                                        });
                            }
                        }).setRightButton(R.string.cancel, null).create().show();
                break;
            case R.id.view_back:
                finish();
                break;
            case R.id.text_clear_cache://清除缓存
                // The size is read again after clearing so the row shows the new value. A failure
                // here is only printed, and the success toast is still shown.
                DataCleanManager.clearAllCache(this);
                try {
                    set_up_user_style.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast("清除缓存成功");
                break;
            case R.id.tv_agrement://用户服务协议
                ActivityUtil.goSpecialWebDetail(this, "https://app.stockapp.example/userServiceAgreement", "示例应用用户服务协议", "", false, false, false);
                break;
            case R.id.text_update://版本更新
                AppUpdateUtil.checkUpdate(this, "你使用的已经是最新版本");
                break;
            case R.id.text_recommend_friends://应用推荐
                // Asks for share data with an empty argument and opens the dialog only when the
                // response has data.
                WebServiceManager.getInstance().getApiPostServiceN().getAppShare("")
                        .compose(bindToLifecycle())
                        .compose(RxFlatMapFunctio.<AppShareEntity>handleWebDataLevelOne())
                        .subscribe(new WebObserve<AppShareEntity>(this) {
                            @Override
                            public void onSuccess(AppShareEntity result) {
                                UiShowUtil.cancelDialog();
                                if (result.getData() != null) {
                                    result.getData().getTitle();
                                    showShareDialog(new ShareEntity(result.getData().getBrief(),
                                    		result.getData().getTitle(),
                                    		result.getData().getAndroid_url(),
                                    		result.getData().getImg()), SettingActivity.this);
                                }
                            }
                        });
                break;
            case R.id.tv_secret://隐私政策
                ActivityUtil.goSpecialWebDetail(this, "https://app.stockapp.example/privacyAgreement", "隐私政策", "", false, false, false);
                break;
        }
    }

    public void showShareDialog(ShareEntity shareEntity, final Context context) {
        // 显示分享的dialog
        final View contentView = LayoutInflater.from(context).inflate(R.layout.umeng_custom_shareboard_item, null);// 加载布局

        // The dialog is shown before its listeners and window layout are set; the attributes are
        // applied once it is already showing.
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(contentView);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin_friends://微信好友
                        // context must be an Activity, because every share branch casts it to one.
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.view_share_weixin_circle://微信朋友圈
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.id.view_share_sina://微博
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.SINA);
                        break;
                    case R.id.view_share_qq://qq分享
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.QQ);
                        break;
                    default:
                        break;
                }
                // Every tap, including on a view with no matching case, closes the dialog after
                // any share call.
                dialog.dismiss();

            }
        };
        // 微信朋友圈
        ViewGroup mViewWeixinCircle = (ViewGroup) contentView.findViewById(R.id.view_share_weixin_circle);
        // 微博分享
        ViewGroup mViewSina = (ViewGroup) contentView.findViewById(R.id.view_share_sina);
        // qq好友
        ViewGroup mViewQQ = (ViewGroup) contentView.findViewById(R.id.view_share_qq);
        // 微信好友
        ViewGroup mViewFriends = (ViewGroup) contentView.findViewById(R.id.view_share_weixin_friends);
        mViewSina.setOnClickListener(listener);
        mViewWeixinCircle.setOnClickListener(listener);
        mViewQQ.setOnClickListener(listener);
        mViewFriends.setOnClickListener(listener);

        Window window = dialog.getWindow();
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the dialog a
        // full-width sheet at the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);

        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.Animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
    }

    // 分享的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to ShareUtil after the base class, so the share flow started from
        // this screen gets its callback.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 处理状态栏与布局的重叠
     */
    private void fitsLayoutOverlap() {
        // When status_bar_view isn't in the layout, the toolbar is passed to ImmersionBar instead.
        if (status_bar_view != null) {
        	ImmersionBar.c(this, status_bar_view);
		} else {
             ImmersionBar.a(this, toolbar1);
		}
    }
}
