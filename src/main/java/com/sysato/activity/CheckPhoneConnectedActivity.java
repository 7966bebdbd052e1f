/*
 * Shows the bound phone number, reloaded from UserUtils on each resume, and opens the screen for
 * binding a new one.
 */
package com.sysato.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UserUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the bound phone number (masked as 138****5678) with a button to change it. Extra: phone.
 */
@EActivity(R.layout.activity_check_phone_connected)
public class CheckPhoneConnectedActivity extends BaseActivity<SingleControl> {
    @Extra
    String phone;
    @ViewById
    TextView check_phone_num;

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a change the stored number is the new one.
        if (UserUtils.hasUserPhone()) {
            phone = UserUtils.getUserPhone();
        }
        check_phone_num.setText("已绑定手机号：" + maskPhone(phone));
    }

    /**
     * Package-private so that AccountBindingActivity masks its phone row the same way.
     */
    static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "未绑定手机号";
        }
        // Only 11-character values are masked, keeping characters 0–2 and 7–10; other lengths are
        // shown unchanged, and empty or null gives the not-bound text.
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    @Click
    void check_phone_back() {
        finish();
    }

    @Click
    void check_phone_change() {
        ActivityUtil.goNewPhoneConnectedActivity(this);
    }
}
