/*
 * Runs the reset-password screen: the user enters an 11-digit phone number, requests an SMS code,
 * and submits that code with a new password. The activity registers itself as text watcher on all
 * three fields, which toggles the submit button, the clear icon and the get-code colour.
 * Requesting a code starts a once-per-second countdown, with the activity itself as the Runnable
 * on a shared Handler and codeTime as the counter. Submitting checks the fields in a fixed order,
 * Base64-encodes the password and posts it with phone, code and user id; a non-null response
 * closes the screen, and onDestroy removes pending countdown ticks.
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
import com.sysato.view.PhoneEditText;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reset_pwd)
public class ReSetPassWordActivity extends BaseActivity<SingleControl> implements TextWatcher,View.OnClickListener, Runnable {

    @ViewById
    ImageView iv_back;


    @ViewById
    EditText login_new_pwd,login_password;

    @ViewById
    PhoneEditText login_phone_num;
    @ViewById
    ImageView delete_num;

    @ViewById
    Button login_button;
    @ViewById
    TextView set_pwd_phone,login_get_code;
    @ViewById
    ToggleButton pwd_gone;
    @ViewById
    View status_bar_view;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView toolbar_username;
    /**
     * The handler and codeTime are shared by login_get_code, run and onDestroy; codeTime counts
     * elapsed seconds of the current countdown and is 0 when none is running.
     */
    private Handler handler = new Handler();
    private int codeTime = 0;
    private  String token;

    /**
     * Runs once the injected views are bound, so the fields above are non-null from here on.
     */
    @AfterViews
    void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("找回密码");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        initButton();

    }

    /**
     * 输入框屏蔽特殊字符  空格
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        // Drops an insertion only when it is exactly one space; returning null keeps the input
        // unchanged, and returning an empty string discards it.
        InputFilter filter_space = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.equals(" ") ? "" : null;
            }
        };
        InputFilter filter_speChat = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                // The character class also holds a space and full-width punctuation; find()
                // succeeds if any one inserted character is in it, so pasting "ab!c" drops the
                // whole paste, not just the '!'.
                String speChat = "[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(charSequence.toString());
                return matcher.find() ? "" : null;
            }
        };
        // setFilters replaces the field's whole filter array, so any filter set on this field
        // earlier no longer applies.
        editText.setFilters(new InputFilter[]{filter_space, filter_speChat});
    }




    private void initButton() {

        iv_back.setOnClickListener(this);
        // All three fields share this activity as watcher, so onTextChanged re-checks every field
        // whichever one changed.
        login_phone_num.addTextChangedListener(this);
        login_new_pwd.addTextChangedListener(this);
        login_password.addTextChangedListener(this);
        setEditTextInhibitInputSpaChat(login_new_pwd);
        // Checked shows the new password as plain text; unchecked masks it again.
        pwd_gone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    login_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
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

        // The button is enabled as soon as any one of the three fields has non-blank text; the
        // else-if is the exact complement, so one of the two branches always runs.
        if (login_phone_num.getText().toString().trim().length()>0||login_new_pwd.getText().toString().trim().length()>0||login_password.getText().toString().trim().length()>0){
            login_button.setBackground(getResources().getDrawable(R.drawable.bg_login_btn));
            login_button.setEnabled(true);
        }else if (login_phone_num.getText().toString().trim().length()==0&&login_new_pwd.getText().toString().trim().length()==0&&login_password.getText().toString().trim().length()==0){
            login_button.setBackground(getResources().getDrawable(R.drawable.bg_login_normal));
            login_button.setEnabled(false);

        }
        // The clear icon and the get-code colour follow the trimmed phone field only.
        if(login_phone_num.getText().toString().trim().length()>0){
            delete_num.setVisibility(View.VISIBLE);
            login_get_code.setTextColor(getResources().getColor(R.color.titlebar_color));
        }else {
            login_get_code.setTextColor(getResources().getColor(R.color.reds_FACEB6));
            delete_num.setVisibility(View.GONE);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }


    @Click
    void login_get_code() {
         // getPhoneText must give exactly 11 characters; the countdown is posted at once, before
         // the SMS request has answered.
         if (login_phone_num.getText() != null && login_phone_num.getPhoneText().length() == 11) {
            handler.post(this);
            getSmsCode();
        } else {
            ToastUtil.showToast("请输入正确的手机号");
        }

    }
    @Click
    void delete_num() {
        // Clearing the field fires onTextChanged, which hides this icon again.
        login_phone_num.setText("");
    }

    @Click
    void login_button(){
        // The fields default to empty strings, so the length checks below see 0 rather than null
        // if a view is missing.
        String phone = "";
        String newPwd = "";
        String loginCode = "";
        if(login_phone_num != null){
            phone = login_phone_num.getPhoneText();
        }
       if(login_new_pwd != null){
           newPwd = login_new_pwd.getText().toString();
        }
       if(login_password != null){
           loginCode = login_password.getText().toString();
        }
        // Checks stop at the first failure and focus that field: phone of 11, code of exactly 6,
        // password non-empty, then password length 6 to 20 inclusive; a 5-character password
        // passes the empty check but fails the length check.
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            login_phone_num.requestFocus();
            return;
        }
        if (loginCode.length()!= 6) {
            ToastUtil.showToast("请输入6位验证码");
            login_password.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            ToastUtil.showToast("请输入密码");
            login_new_pwd.requestFocus();
            return;
        }


        if (!(newPwd.length()>=6&&newPwd.length()<=20)){
            ToastUtil.showToast("请输入6-20位密码");
            login_new_pwd.requestFocus();
            return;
        }


        // The progress dialog opened here is cancelled in onSuccess below.
        UiShowUtil.showDialog(this, false);
        // Newlines are stripped before Base64 encoding, so the encoded password carries no line
        // breaks; the user id comes from UserUtils.
        WebServiceManager.getInstance().getApiPostServiceN()
                .setNewPassword(phone,loginCode, Base64Util.getStringToBase64(newPwd.replace("\n", "")),
                        UserUtils.getUserId())
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<SetPwdEntity>(this) {
                    @Override
                    public void onSuccess(SetPwdEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        // A null entity leaves the screen open with no message; otherwise a toast
                        // is shown and the activity closes.
                        if (stockIsShowEntity != null) {
                            ToastUtil.showToast("重置成功");
                            ReSetPassWordActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public void run() {
        // Each tick adds one; ticks 1 to 59 show 59 down to 1 seconds left and reschedule
        // themselves one second later, keeping the link disabled for about a minute.
        codeTime++;
        if (codeTime < 60) {
            login_get_code.setTextColor(getResources().getColor(R.color.black_A3A3A3));
            login_get_code.setEnabled(false);
            login_get_code.setText((60 - codeTime) + "秒后重新获取");
            handler.postDelayed(this, 1000);
        } else {
            // At tick 60 the link is re-enabled and codeTime goes back to 0, so the next request
            // starts a fresh 60-second run.
            login_get_code.setTextColor(getResources().getColor(R.color.reds_EC6C2D));
            login_get_code.setEnabled(true);
            handler.removeCallbacks(this);
            login_get_code.setText("获取验证码");
            codeTime = 0;

        }
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        WebServiceManager.getInstance().getApiPostServiceN().sendVerifyCode(login_phone_num.getPhoneText(),2)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<VerifyCodeEntity>(this) {
                    @Override
                    public void onSuccess(VerifyCodeEntity stockIsShowEntity) {
                        // Only a non-null entity gives the sent toast.
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            ToastUtil.showToast("短信发送成功，请注意查收");
                        }
                    }
                });
    }

    /**
     * 适配屏幕，设置了这个属性可以使ToolBar和状态栏融为一体
     */
    private  void fitsLayoutOverlap() {
        // Which ImmersionBar call runs depends on whether the layout provides status_bar_view.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        }else{
            ImmersionBar.a(this, toolbar1);
        }

    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks first stops run from touching the views of a destroyed activity.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is routed here, and it closes the screen.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
