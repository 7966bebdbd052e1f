/*
 * Runs a one- or two-step phone binding flow on one screen, with checkingOldPhone as the state
 * that every handler reads. initViews picks the first step from whether a phone is already stored.
 * Send-code and submit both branch on that flag to choose the op_type and the request. A passed
 * check calls showStep(false), which turns the same views into the bind step. A successful bind
 * saves the number, posts a "refresh" event through RxManager and closes the screen.
 */
package com.sysato.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.BindingMobileEntity;
import com.sysato.module.ThirdAccountBind;
import com.sysato.module.VerifyCodeEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Binds a phone number to the account. A user who already has one first proves it with an SMS
 * code (checkPhoneNumber); then the new number is bound with its own code (bindingMobile).
 */
@EActivity(R.layout.activity_new_phone_connected)
public class NewPhoneConnectedActivity extends BaseActivity<SingleControl> {
    /** sendVerifyCode op_type for checking the bound number. */
    private static final int OP_TYPE_CHECK = 5;
    /** sendVerifyCode op_type for binding a number, as ConnectPhoneActivity sends it. */
    private static final int OP_TYPE_BIND = 4;

    @ViewById
    TextView new_phone_title;
    @ViewById
    TextView new_phone_tip;
    @ViewById
    EditText new_phone_num;
    @ViewById
    EditText new_phone_code;
    @ViewById
    TextView new_phone_send_code;
    @ViewById
    Button new_phone_submit;

    /** True while the bound number is being checked (first step of a change). */
    private boolean checkingOldPhone;
    private LoginActivity.CodeCountDown countDown;

    @AfterViews
    void initViews() {
        // The countdown is built before showStep runs, because showStep calls stop on it.
        countDown = new LoginActivity.CodeCountDown(new_phone_send_code);
        showStep(UserUtils.hasUserPhone());
    }

    /**
     * Resets the views for a step. It stops any running countdown and re-enables the send button,
     * so a countdown started for the old number does not block sending a code for the new one. It
     * also clears the typed code. With checkOld true the number field holds the stored phone and
     * is locked; with false it is emptied and unlocked.
     */
    private void showStep(boolean checkOld) {
        checkingOldPhone = checkOld;
        countDown.stop();
        new_phone_send_code.setEnabled(true);
        new_phone_send_code.setText("获取验证码");
        new_phone_code.setText("");
        if (checkOld) {
            new_phone_title.setText("验证原手机号");
            new_phone_tip.setText("请先验证当前绑定的手机号");
            new_phone_num.setText(UserUtils.getUserPhone());
            new_phone_num.setEnabled(false);
            new_phone_submit.setText("下一步");
        } else {
            new_phone_title.setText("绑定手机号");
            new_phone_tip.setText("请输入要绑定的新手机号");
            new_phone_num.setText("");
            new_phone_num.setEnabled(true);
            new_phone_submit.setText("确定绑定");
        }
    }

    @Click
    void new_phone_back() {
        finish();
    }

    @Click
    void new_phone_send_code() {
        // Only the length is checked, so any 11 characters after trimming pass, for example
        // "13800000000".
        String phone = new_phone_num.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        // The countdown starts at tap time, before any reply arrives.
        countDown.start();
        WebServiceManager.getInstance().getApiPostServiceN()
                .sendVerifyCode(phone, checkingOldPhone ? OP_TYPE_CHECK : OP_TYPE_BIND)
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
    void new_phone_submit() {
        final String phone = new_phone_num.getText().toString().trim();
        String code = new_phone_code.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        if (code.length() != 6) {
            ToastUtil.showToast("请输入6位验证码");
            return;
        }
        UiShowUtil.showDialog(this, false);
        if (checkingOldPhone) {
            // In this step the number field is locked to the stored phone, so the check sends the
            // user id, that phone and the typed code.
            WebServiceManager.getInstance().getApiPostServiceN().checkPhoneNumber(UserUtils.getUserId(), phone, code)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<ThirdAccountBind>(this) {
                        @Override
                        public void onSuccess(ThirdAccountBind entity) {
                            UiShowUtil.cancelDialog();
                            // Switching to the bind step sets checkingOldPhone to false. The next
                            // send and submit then use OP_TYPE_BIND and bindingMobile.
                            showStep(false);
                        }
                    });
        } else {
            WebServiceManager.getInstance().getApiPostServiceN().bindingMobile(phone, code)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<BindingMobileEntity>(this) {
                        @Override
                        public void onSuccess(BindingMobileEntity entity) {
                            UiShowUtil.cancelDialog();
                            // phone is final so this callback can read it, and the local copy
                            // changes only after the server has accepted the binding.
                            UserUtils.savePhone(phone);
                            new RxManager().post("refresh", "refresh");
                            ToastUtil.showToast("绑定成功");
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown tied to the send button of a screen that is going away. The null
        // check covers destruction before initViews ran.
        if (countDown != null) {
            countDown.stop();
        }
        super.onDestroy();
    }
}
