/*
 * Lets the user set a new password for the phone number passed in as an extra. It shows that
 * number masked, can collect an SMS verification code, and submits the new password
 * Base64-encoded. Both text fields share one watcher that turns the submit button on or off. The
 * activity is also the Runnable behind a 60-tick countdown on the code button, and it keeps that
 * countdown's state in the shared handler and codeTime. Asking for a code starts the countdown and
 * the sendVerifyCode request together. Submitting checks the fields in a fixed order before
 * setNewPassword is called, and onDestroy drops any pending tick.
 */
package com.sysato.activity;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.SetPwdEntity;
import com.sysato.module.VerifyCodeEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.Base64Util;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_set_pwd)
public class SetPassWordActivity extends BaseActivity<SingleControl> implements TextWatcher, Runnable {
    @ViewById
    EditText login_new_pwd,login_password;
    @ViewById
    TextView set_pwd_phone,toolbar_username;
    @ViewById
    TextView login_get_code;
    @ViewById
    ToggleButton pwd_gone;
    @ViewById
    Button  login_button;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    View status_bar_view;
    @ViewById
    LinearLayout view_passkey;
    @ViewById
    ImageView iv_back;

    /**
     * Must be at least 7 characters long, because initButton masks it with substring(0, 3) and
     * substring(7).
     */
    @Extra
    String phone;
    @Extra
    String title;
    /**
     * When non-empty, login_button sends this value instead of the code the user typed.
     */
    @Extra
    String code;
    /**
     * When true, the code row is hidden and login_button skips the 6-digit code check.
     */
    @Extra
    boolean isHide;

    private Handler handler = new Handler();
    /**
     * Number of countdown ticks so far. It is 0 when no countdown is running, and run sets it back
     * to 0 when it reaches 60.
     */
    private int codeTime = 0;

    @AfterViews
    void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText(title);
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        initButton();
    }

    private void initButton() {
        view_passkey.setVisibility(isHide?View.GONE:View.VISIBLE);
        String mobile = phone;
        // Keeps the first three characters and everything from index 7 on, and puts four stars in
        // place of indices 3 to 6, so the masked text is as long as the original. For example,
        // 13812345678 becomes 138****5678. login_get_code depends on that length.
        set_pwd_phone.setText(mobile.substring(0, 3) + "****"+ mobile.substring(7, mobile.length()));

        login_new_pwd.addTextChangedListener(this);
        login_password.addTextChangedListener(this);

        // Only the new-password field gets the space and special-character filters; the code field
        // accepts any input.
        setEditTextInhibitInputSpaChat(login_new_pwd);

        pwd_gone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示为明文
                    login_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //显示为密文
                    login_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button turns on as soon as either field has non-blank text, and turns off only when
        // both are blank. The actual values are checked later, in login_button.
        if (login_new_pwd.getText().toString().trim().length() > 0 ||login_password.getText().toString().trim().length() > 0) {
            login_button.setBackground(getResources().getDrawable(R.drawable.bg_login_btn));
            login_button.setEnabled(true);
        }else if (login_new_pwd.getText().toString().trim().length() == 0 &&login_password.getText().toString().trim().length() == 0) {
            login_button.setBackground(getResources().getDrawable(R.drawable.bg_login_normal));
            login_button.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Click
    void login_get_code(){
        // The masked text is as long as phone, so an 11-character number passes this check.
        if (set_pwd_phone.getText() != null && set_pwd_phone.getText().length() ==11){
            // Posting at once makes run show the first tick and disable this button right away, so
            // a second tap can't start a second countdown.
            handler.post(this);
            getSmsCode();
        }else {
            ToastUtil.showToast("请输入正确的验证码");
        }
    }

    @Click
    void iv_back(){
        finish();
    }

    //禁止输入空格和特殊字符
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        InputFilter filter_space = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops the input only when the inserted text is exactly one space. Returning null
                // keeps the input as typed.
                return source.equals(" ") ? "" : null;
            }
        };

        InputFilter filter_speChat = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                // If any character of the inserted chunk matches the class, the whole chunk is
                // dropped. For example, pasting ab# inserts nothing, while typing a then b keeps
                // both letters.
                return matcher.find() ?"" : null;
            }
        };
        editText.setFilters(new InputFilter[] {filter_space,filter_speChat});
    }

    @Click
    void login_button(){
        String newPwd = "";
        String loginCode = "";
        if (login_new_pwd != null) {
            newPwd = login_new_pwd.getText().toString();
        }
        if (login_password != null) {
            loginCode = login_password.getText().toString();
        }

        // Checks run in order: the code (unless isHide), then an empty password, then a length of
        // 6 to 20. Only the first failure is reported, and focus moves to the field at fault.
        if (!isHide&&loginCode.length() != 6){
            ToastUtil.showToast("请输入6位验证码");
            login_password.requestFocus();
        }else if (StringUtils.isEmpty(newPwd)){
            ToastUtil.showToast("请输入密码");
            login_new_pwd.requestFocus();
        }else if (newPwd.length() < 6 || newPwd.length() > 20){
            ToastUtil.showToast("请输入6-20位密码");
            login_new_pwd.requestFocus();
        }else {
            UiShowUtil.showDialog(this, false);
            // An extra code takes priority over the typed one. Newlines are removed from the
            // password before it is Base64-encoded.
            WebServiceManager.getInstance().getApiPostServiceN().setNewPassword(phone, StringUtils.isNotEmpty(code)?code:loginCode, Base64Util.getStringToBase64(newPwd.replace("\n", "")), UserUtils.getUserId())
                    .compose(this.<SetPwdEntity>bindToLifecycle())
                    .compose(RxFlatMapFunctio.<SetPwdEntity>handleWebDataLevelOne())
                    .subscribe(new WebObserve<SetPwdEntity>(this) {
                        @Override
                        public void onSuccess(SetPwdEntity result) {
                            UiShowUtil.cancelDialog();
                            if (null != result) {
                                ToastUtil.showToast("设置成功");
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After a failure the code row is shown, even on a screen opened with
                            // isHide.
                            view_passkey.setVisibility(View.VISIBLE);
                        }
                    });
        }

    }

    @Override
    public void run() {
        // The first tick gives codeTime 1 and the text 59秒后重新获取. Each later tick comes 1000 ms
        // after the one before, so the button stays disabled for about 59 seconds.
        codeTime++;
        if (codeTime < 60){
            login_get_code.setTextColor(getResources().getColor(R.color.black_A3A3A3));
            login_get_code.setEnabled(false);
            login_get_code.setText((60-codeTime)+"秒后重新获取");
            handler.postDelayed(this, 1000);
        }else {
            // At tick 60 the button is restored and re-enabled, and codeTime goes back to 0 so the
            // next request starts a new countdown.
            login_get_code.setTextColor(getResources().getColor(R.color.titlebar_color));
            login_get_code.setEnabled(true);
            handler.removeCallbacks(this);
            login_get_code.setText("获取验证码");
            codeTime = 0;
        }
    }

    private void getSmsCode() {
        WebServiceManager.getInstance()
                .getApiPostServiceN()
                .sendVerifyCode(phone, 3)
                .compose(this.<VerifyCodeEntity>bindToLifecycle())
                .compose(RxFlatMapFunctio.<VerifyCodeEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<VerifyCodeEntity>(this) {
                    @Override
                    public void onSuccess(VerifyCodeEntity result) {
                        UiShowUtil.cancelDialog();
                        if (null != result) {
                            ToastUtil.showToast("短信发送成功，请注意查收");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so run can't touch the views after the activity is destroyed.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    /**
     * 处理状态栏与布局的重叠
     */
    private void fitsLayoutOverlap() {
        // status_bar_view may be missing from the layout, in which case the toolbar is passed to
        // ImmersionBar instead.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
}
