package com.sysato.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.LoginEntity;
import com.sysato.module.VerifyCodeEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ShareUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Login with phone number and SMS code. Links to the account/password login, the password reset,
 * the carrier's one-tap login and the WeChat, QQ and Weibo logins. On success (here or on the
 * account login opened from here) it closes with RESULT_OK, which ActivityUtil.goLoginPay's
 * caller (request code 200) waits for.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity<SingleControl> {
    /** op_type of sendVerifyCode for a login code (2 reset, 3 set password, 4 bind phone). */
    private static final int OP_TYPE_LOGIN = 1;

    @ViewById
    EditText login_phone;
    @ViewById
    EditText login_code;
    @ViewById
    TextView login_send_code;

    private CodeCountDown countDown;

    @AfterViews
    void initViews() {
        countDown = new CodeCountDown(login_send_code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the account login with a user signed in: this screen is done too.
        if (UserUtils.isLogin()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Click
    void login_back() {
        finish();
    }

    @Click
    void login_send_code() {
        String phone = login_phone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        countDown.start();
        WebServiceManager.getInstance().getApiPostServiceN().sendVerifyCode(phone, OP_TYPE_LOGIN)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<VerifyCodeEntity>(this) {
                    @Override
                    public void onSuccess(VerifyCodeEntity entity) {
                        ToastUtil.showToast("短信发送成功，请注意查收");
                    }
                });
    }

    @Click
    void login_submit() {
        final String phone = login_phone.getText().toString().trim();
        final String code = login_code.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            login_phone.requestFocus();
            return;
        }
        if (code.length() != 6) {
            ToastUtil.showToast("请输入6位验证码");
            login_code.requestFocus();
            return;
        }
        UiShowUtil.showDialog(this, false);
        WebServiceManager.getInstance().getApiPostServiceN().goLogin(phone, code, "")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<LoginEntity>(this) {
                    @Override
                    public void onSuccess(LoginEntity entity) {
                        UiShowUtil.cancelDialog();
                        if (saveLogin(entity)) {
                            // A user without a password is asked to set one, with this code.
                            if (entity.getData().getIs_password() == 0) {
                                ActivityUtil.goDialogActivity(LoginActivity.this, phone, code);
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Click
    void login_by_account() {
        ActivityUtil.goLoginByAccountActivity(this);
    }

    @Click
    void login_forget_pwd() {
        ActivityUtil.goReSetPwd(this);
    }

    /**
     * One-tap login with the number of this phone's SIM. The carrier's authorisation gives no
     * token here, so the server is asked without one and answers whether it signs in.
     */
    @Click
    void login_one_key() {
        UiShowUtil.showDialog(this, false);
        WebServiceManager.getInstance().getApiPostServiceN().goLoginByAliy("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<LoginEntity>(this) {
                    @Override
                    public void onSuccess(LoginEntity entity) {
                        UiShowUtil.cancelDialog();
                        if (saveLogin(entity)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Click
    void login_wechat() {
        ShareUtil.getInstance().authorization(this, SHARE_MEDIA.WEIXIN, "wx", true, false);
    }

    @Click
    void login_qq() {
        ShareUtil.getInstance().authorization(this, SHARE_MEDIA.QQ, "qq", true, false);
    }

    @Click
    void login_sina() {
        ShareUtil.getInstance().authorization(this, SHARE_MEDIA.SINA, "sinawb", true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform's sign-in answers through here.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (countDown != null) {
            countDown.stop();
        }
        super.onDestroy();
    }

    /**
     * Keeps the signed-in user (id, token, phone) and tells the other screens to reload. False when
     * the answer holds no user.
     */
    static boolean saveLogin(LoginEntity entity) {
        if (entity == null || entity.getData() == null || entity.getData().getUserid() == null) {
            ToastUtil.showToast("登录失败，请重试");
            return false;
        }
        LoginEntity.DataBean user = entity.getData();
        UserUtils.saveUser(user.getUserid(), user.getToken(), user.getPhone() == null ? "" : user.getPhone(), 1);
        RxManager rxManager = new RxManager();
        rxManager.post("flush", "flush");
        rxManager.post("refresh", "refresh");
        ToastUtil.showToast("登录成功");
        return true;
    }

    /**
     * The 60-second "get code again" countdown on a text view.
     */
    static class CodeCountDown implements Runnable {
        private final Handler handler = new Handler();
        private final TextView view;
        private int left;

        CodeCountDown(TextView view) {
            this.view = view;
        }

        void start() {
            left = 60;
            view.setEnabled(false);
            handler.post(this);
        }

        void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            left--;
            if (left > 0) {
                view.setText(left + "秒后重新获取");
                handler.postDelayed(this, 1000);
            } else {
                view.setText("获取验证码");
                view.setEnabled(true);
            }
        }
    }
}
