/*
 * Screen where the signed-in user links a phone number to the account with an SMS verification
 * code. After views are bound, initViews styles the title bar and initButton watches both inputs
 * and shows the saved nickname and avatar. Typing toggles the submit button and the delete icon;
 * login_get_code starts a 60-second countdown driven by run() on the handler and requests the
 * code; login_button validates the input, calls bindingMobile and on success swaps to the finished
 * panel with a masked number. onDestroy cancels any pending countdown step.
 */
package com.sysato.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.BindingMobileEntity;
import com.sysato.module.VerifyCodeEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.SpUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.PhoneEditText;
import com.sysato.view.v3.TitleBarV3;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_connect_phone)
public class ConnectPhoneActivity extends BaseActivity<SingleControl> implements TextWatcher, Runnable {
    @ViewById
    TitleBarV3 titleBar;
    @ViewById
    ConstraintLayout linBtn;
    @ViewById
    TextView tvJump;
    @ViewById
    LinearLayout ll_connect_make;
    @ViewById
    LinearLayout ll_connect_finish;
    @ViewById
    TextView connect_num;
    @ViewById
    PhoneEditText login_phone_num;//手机号
    @ViewById
    TextView login_get_code;
    @ViewById
    ImageView delete_num;
    @ViewById
    EditText login_password;
    @ViewById
    Button login_button;
    @ViewById
    Button login_sure;
    @ViewById
    CircleImageView tvHeaderImage;
    @ViewById
    TextView tvNickName;

    /**
     * Created on the main thread with the activity, so run() executes there and may update views
     * directly.
     */
    private Handler handler = new Handler();
    /**
     * Seconds elapsed in the resend countdown; 0 means no countdown is running.
     */
    private int codeTime = 0;

    private String token;

    private String phone;

    @AfterViews
    void initViews() {
        titleBar.showTitle("关联手机号");
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitleTextColor(getResources().getColor(R.color.black_333333));
        initButton();
    }

    private void initButton() {
        login_phone_num.addTextChangedListener(this);
        login_password.addTextChangedListener(this);
        tvNickName.setText(SpUtil.getString(this, "name", ""));
        String icon = SpUtil.getString(this, "icon", "");
        // An empty saved icon URL falls back to the bundled header_pic image.
        if (StringUtils.isNotEmpty(icon)) {
            Glide.with(this).load(icon).into(tvHeaderImage);
        } else {
            Glide.with(this).load(R.drawable.header_pic).into(tvHeaderImage);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables the button when either field has text; the real checks on phone and code happen
        // in login_button.
        if (login_phone_num.getText().toString().trim().length() > 0 || login_password.getText().toString().trim().length() > 0) {
            login_button.setBackground(getResources().getDrawable(R.drawable.bg_login_btn));
            login_button.setEnabled(true);
        } else {
            if (login_phone_num.getText().toString().trim().length() == 0 && login_password.getText().toString().trim().length() == 0) {
                login_button.setBackground(getResources().getDrawable(R.drawable.bg_login_normal));
                login_button.setEnabled(false);
            }
        }
        // The delete icon and the colour of the get-code link depend only on the phone field.
        if (login_phone_num.getText().toString().trim().length() > 0) {
            delete_num.setVisibility(View.VISIBLE);
            login_get_code.setTextColor(getResources().getColor(R.color.reds_EC6C2D));
        } else {
            login_get_code.setTextColor(getResources().getColor(R.color.reds_FACEB6));
            delete_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Click
    void tvJump() {
        finish();
    }

    @Click
    void delete_num() {
        login_phone_num.setText("");
    }

    @Click
    void login_get_code() {
        // 13 is the length of the displayed text, whereas login_button checks getPhoneText() for
        // 11 characters.
        if (login_phone_num.getText() != null && login_phone_num.getText().length() == 13) {
            // post runs the first step right away, so the link is disabled before a second tap can
            // send another request.
            handler.post(this);
            getSmsCode();
        } else {
            ToastUtil.showToast("请输入正确的手机号");
        }
    }

    @Click
    void login_sure() {
        finish();
    }

    @Click
    void login_button() {
        // Stored in the field so onSuccess can show the masked number afterwards.
        phone = login_phone_num != null ? login_phone_num.getPhoneText() : "";
        String pass = login_password != null ? login_password.getText().toString() : "";
        if (phone.length() != 11) {
            UiShowUtil.toast(this, "请输入正确的手机号");
            login_phone_num.requestFocus();
        } else if (StringUtils.isEmpty(pass) || pass.length() < 6 || pass.length() > 15) {
            UiShowUtil.toast(this, "请输入正确的验证码");
            login_password.requestFocus();
        } else {
            UiShowUtil.showDialog(this, false);
            WebServiceManager.getInstance().getApiPostServiceN().bindingMobile(login_phone_num.getPhoneText(), pass).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<BindingMobileEntity>(this) {
                @Override
                public void onSuccess(BindingMobileEntity stockIsShowEntity) {
                    UiShowUtil.cancelDialog();
                    if (stockIsShowEntity != null) {
                        tvJump.setVisibility(View.GONE);
                        ll_connect_make.setVisibility(View.GONE);
                        ll_connect_finish.setVisibility(View.VISIBLE);
                        // Masks the middle digits: "13812345678" gives "138" + "****" + "5678" =
                        // "138****5678".
                        connect_num.setText(StringUtils.isNotEmpty(phone) ? (phone.substring(0, 3) + "****" + phone.substring(7)) : "未绑定手机号");
                    }
                }
            });
        }
    }

    @Override
    public void run() {
        codeTime++;
        if (codeTime < 60) {
            login_get_code.setTextColor(getResources().getColor(R.color.black_A3A3A3));
            login_get_code.setEnabled(false);
            login_get_code.setText((60 - codeTime) + "秒后重新获取");
            handler.postDelayed(this, 1000);
        } else {
            login_get_code.setTextColor(getResources().getColor(R.color.reds_EC6C2D));
            login_get_code.setEnabled(true);
            handler.removeCallbacks(this);
            login_get_code.setText("获取验证码");
            codeTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no queued step touches the views of a destroyed
        // activity.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    private void getSmsCode() {
        // The countdown is already running when this request goes out; only onSuccess is
        // overridden here, and it just shows a toast.
        WebServiceManager.getInstance().getApiPostServiceN().sendVerifyCode(login_phone_num.getPhoneText(), 4).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<VerifyCodeEntity>(ConnectPhoneActivity.this) {
            @Override
            public void onSuccess(VerifyCodeEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    //获取验证码请求成功
                    ToastUtil.showToast("短信发送成功，请注意查收");
                }
            }
        });
    }
}
