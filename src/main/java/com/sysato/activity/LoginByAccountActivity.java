/*
 * Checks the entered account and password, sends them to the login endpoint and, on success,
 * stores the user through LoginActivity.saveLogin and closes with RESULT_OK.
 */
package com.sysato.activity;

import android.widget.EditText;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.LoginEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.Base64Util;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Login with account (or phone) and password. The password is sent Base64-encoded, as the password
 * screens send it. On success the user is kept the way LoginActivity keeps it.
 */
@EActivity(R.layout.activity_login_by_account)
public class LoginByAccountActivity extends BaseActivity<SingleControl> {
    @ViewById
    EditText account_name;
    @ViewById
    EditText account_pwd;

    @Click
    void account_back() {
        finish();
    }

    @Click
    void account_submit() {
        String name = account_name.getText().toString().trim();
        // Not trimmed, unlike the account, so spaces count as password characters.
        String pwd = account_pwd.getText().toString();
        if (name.isEmpty()) {
            ToastUtil.showToast("请输入账号");
            account_name.requestFocus();
            return;
        }
        // The length is checked before encoding: 5 characters are refused and 20 accepted.
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtil.showToast("请输入6-20位密码");
            account_pwd.requestFocus();
            return;
        }
        UiShowUtil.showDialog(this, false);
        // The code argument is empty for a password login; newlines are removed from the password
        // before Base64 encoding.
        WebServiceManager.getInstance().getApiPostServiceN()
                .goLogin(name, "", Base64Util.getStringToBase64(pwd.replace("\n", "")))
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<LoginEntity>(this) {
                    @Override
                    public void onSuccess(LoginEntity entity) {
                        UiShowUtil.cancelDialog();
                        // When saveLogin finds no user it has already shown a message, and this
                        // screen stays open.
                        if (LoginActivity.saveLogin(entity)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Click
    void account_forget_pwd() {
        ActivityUtil.goReSetPwd(this);
    }
}
