/*
 * Hosts a dialog with no view setup of its own: every onResume asks DialogUtils to show its check
 * dialog with the phone and code extras and fixed texts asking the user to set a login password.
 */
package com.sysato.activity;

import android.support.constraint.ConstraintLayout;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.utils.DialogUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dialog)
public class DialogActivity extends BaseActivity {

    @ViewById
    ConstraintLayout titleBar;
    @Extra
    String phone;
    @Extra
    String code;

    @AfterViews
    void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtils.getInstance().dialogCheckIsVip(this, phone, code, "设置登录密码", "为了方便您下次登录，请先设置登录密码", "确定");
    }
}
