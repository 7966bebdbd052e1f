/*
 * Shows and changes the account's linked logins. The third-party rows are drawn from the loginUser
 * profile, and each row's tag records whether it is bound, which decides whether a tap starts a
 * binding. A "refresh" event on the RxManager reloads the profile from the server and redraws
 * those rows. The phone row is instead redrawn from UserUtils on every onResume. The platform's
 * sign-in result arrives in onActivityResult and is handed to ShareUtil.
 */
package com.sysato.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ShareUtil;
import com.sysato.utils.UserUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Account bindings: the phone number (opens the phone screens) and the WeChat, QQ and Weibo
 * accounts. An unbound third-party row signs in with that platform and binds the account it
 * answers with (ShareUtil.authorization); the profile is then read again. Extra: loginUser (the
 * profile, for the current bindings).
 */
@EActivity(R.layout.activity_account_binding)
public class AccountBindingActivity extends BaseActivity<SingleControl> {
    /**
     * May be null; showBindings then shows every third-party row as unbound.
     */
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

    private RxManager rxManager;

    @AfterViews
    void initViews() {
        showBindings();
        rxManager = new RxManager();
        // LoginActivity.saveLogin posts this event too; any "refresh" post reloads the profile
        // while this screen lives.
        rxManager.on("refresh", s -> reload());
    }

    private void showBindings() {
        MeInfoDetialsEntitty.DataBean user = loginUser == null ? null : loginUser.getData();
        showBound(binding_wx_text, user == null ? null : user.getWx_name());
        showBound(binding_qq_text, user == null ? null : user.getQq_name());
        showBound(binding_sina_text, user == null ? null : user.getSina_wb_name());
    }

    private void reload() {
        // Fetches the current user's profile and, on success, replaces loginUser before redrawing
        // the third-party rows.
        WebServiceManager.getInstance().getApiPostServiceN().getMeInfoDetails(UserUtils.getUserId())
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MeInfoDetialsEntitty>(this) {
                    @Override
                    public void onSuccess(MeInfoDetialsEntitty entity) {
                        loginUser = entity;
                        showBindings();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on each resume so that a number changed on the phone screens shows on return, for
        // example 13812345678 as 138****5678.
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
        // The source strings match the ones LoginActivity passes for the same platforms.
        bind(SHARE_MEDIA.SINA, "sinawb", binding_sina_text);
    }

    private void bind(SHARE_MEDIA platform, String source, TextView row) {
        if (row.getTag() == null) {
            // The two flags are the reverse of LoginActivity's login calls, which pass true,
            // false.
            ShareUtil.getInstance().authorization(this, platform, source, false, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform's sign-in answers through here.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (rxManager != null) {
            // Null when initViews never ran.
            rxManager.clear();
        }
        super.onDestroy();
    }
}
