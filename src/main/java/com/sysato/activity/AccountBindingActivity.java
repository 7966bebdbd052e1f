package com.sysato.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.module.ThirdAccountBind;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Account bindings: the phone number (opens the phone screens) and the WeChat, QQ and Weibo
 * accounts. An unbound third-party row signs in with that platform and binds the account it
 * answers with. Extra: loginUser (the profile, for the current bindings).
 */
@EActivity(R.layout.activity_account_binding)
public class AccountBindingActivity extends BaseActivity<SingleControl> {
    @Extra
    MeInfoDetialsEntitty loginUser;

    @ViewById
    TextView binding_phone_text;
    @ViewById
    TextView binding_wx_text;
    @ViewById
    TextView binding_qq_text;
    @ViewById
    TextView binding_sina_text;

    @AfterViews
    void initViews() {
        MeInfoDetialsEntitty.DataBean user = loginUser == null ? null : loginUser.getData();
        showBound(binding_wx_text, user == null ? null : user.getWx_name());
        showBound(binding_qq_text, user == null ? null : user.getQq_name());
        showBound(binding_sina_text, user == null ? null : user.getSina_wb_name());
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding_phone_text.setText(UserUtils.hasUserPhone()
                ? CheckPhoneConnectedActivity.maskPhone(UserUtils.getUserPhone()) : "未绑定");
    }

    private void showBound(TextView view, String name) {
        view.setText(TextUtils.isEmpty(name) ? "未绑定" : name);
        // A bound row has nothing to do on a tap.
        view.setTag(TextUtils.isEmpty(name) ? null : name);
    }

    @Click
    void binding_back() {
        finish();
    }

    @Click
    void binding_phone() {
        if (UserUtils.hasUserPhone()) {
            ActivityUtil.goCheckPhoneConnectedActivity(this, UserUtils.getUserPhone());
        } else {
            ActivityUtil.goNewPhoneConnectedActivity(this);
        }
    }

    @Click
    void binding_wx() {
        bind(SHARE_MEDIA.WEIXIN, "wx", binding_wx_text);
    }

    @Click
    void binding_qq() {
        bind(SHARE_MEDIA.QQ, "qq", binding_qq_text);
    }

    @Click
    void binding_sina() {
        bind(SHARE_MEDIA.SINA, "sinawb", binding_sina_text);
    }

    /**
     * Signs in with the platform and, when it answers with an account, binds it to this user.
     */
    private void bind(SHARE_MEDIA platform, String source, TextView row) {
        if (row.getTag() != null) {
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                saveBind(data, source, row);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                ToastUtil.showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                ToastUtil.showToast("授权已取消");
            }
        });
    }

    private void saveBind(Map<String, String> data, String source, TextView row) {
        final String name = data.get("name");
        UiShowUtil.showDialog(this, false);
        WebServiceManager.getInstance().getApiPostServiceN()
                .getSaveThirdBind(UserUtils.getUserId(), data.get("uid"), data.get("openid"), data.get("unionid"),
                        name, data.get("gender"), data.get("iconurl"), source)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<ThirdAccountBind>(this) {
                    @Override
                    public void onSuccess(ThirdAccountBind entity) {
                        UiShowUtil.cancelDialog();
                        showBound(row, TextUtils.isEmpty(name) ? "已绑定" : name);
                        ToastUtil.showToast("绑定成功");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform's sign-in answers through here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
