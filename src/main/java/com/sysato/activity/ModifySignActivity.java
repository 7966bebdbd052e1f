/*
 * Signature editor: shows the signature passed in, allows multi-line text up to 80 characters with
 * a live "n/80" counter, and on save sends the trimmed text to the profile update request. On
 * success it returns the new signature to the caller under "sign" with RESULT_OK and closes. As in
 * the nickname editor, the limiting watcher is added after the initial text, so only later edits
 * are checked.
 */
package com.sysato.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(value = R.layout.activity_modify_sign)
public class ModifySignActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar1;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView toolbar_username;
    @ViewById
    View status_bar_view;
    @ViewById
    TextView consume_record;
    @ViewById
    EditText modify_name_txt;
    @ViewById
    TextView maxNum;

    /**
     * Filled from the launching intent under the key "sign".
     */
    @Extra
    String sign;

    @AfterViews
    void initView(){
        initViews();
    }

    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("个性签名");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        consume_record.setVisibility(View.VISIBLE);
        consume_record.setText("保存");
        consume_record.setTextColor(0xFFFFFFFF);
        consume_record.setTextSize(15);
        modify_name_txt.setText(sign);
        // Added after setText, so a passed-in signature longer than 80 characters is kept until
        // the next edit.
        showCharNumber(80);
        // The launcher must pass a sign extra, since its length is read here to put the cursor at
        // the end.
        modify_name_txt.setSelection(sign.length());
        // These four calls make the field wrap across lines and start at the top instead of
        // scrolling sideways on a single line.
        modify_name_txt.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        modify_name_txt.setGravity(Gravity.TOP);
        modify_name_txt.setSingleLine(false);
        modify_name_txt.setHorizontallyScrolling(false);
        // The counter is set directly because the watcher did not run for the initial text; for
        // example a 12-character signature shows "12/80".
        if (TextUtils.isEmpty(modify_name_txt.getText().toString())) {
            maxNum.setText("0/80");
        } else {
            int lenght = modify_name_txt.getText().length();
            maxNum.setText(lenght + "/80");
        }
    }

    @Click({R.id.view_back, R.id.consume_record})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.consume_record:
                // Blank or whitespace-only input is rejected before any request is made.
                if (TextUtils.isEmpty(modify_name_txt.getText().toString().trim())) {
                    ToastUtil.showToast("输入内容不能为空");
                } else {
                    UiShowUtil.showDialog(ModifySignActivity.this, true);
                    // Only the last argument carries the trimmed signature; every other field is
                    // sent as an empty string or 0.
                    WebServiceManager.getInstance().getApiPostServiceN().getModifyMeInfo(UserUtils.getUserId(), "", "", "", 0, 0, 0, "", modify_name_txt.getText().toString().trim())
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<MeInfoDetialsEntitty>(ModifySignActivity.this) {
                                @Override
                                public void onSuccess(MeInfoDetialsEntitty stockIsShowEntity) {
                                    // The returned entity is not used; the caller gets the trimmed
                                    // text that was sent.
                                    UiShowUtil.cancelDialog();
                                    UiShowUtil.toast(ModifySignActivity.this, "修改资料成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("sign", modify_name_txt.getText().toString().trim());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                }
                break;
        }
    }

    //动态输入提示框
    private void showCharNumber(final int maxNumber) {
        modify_name_txt.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int lenght = s.length();
                maxNum.setText(lenght + "/80");
                selectionStart = modify_name_txt.getSelectionStart();
                selectionEnd = modify_name_txt.getSelectionEnd();
                // Once the text is longer than maxNumber, the excess characters just before the
                // selection end are deleted. The text is then set again, the cursor placed where
                // the deletion began and a toast shown.
                if (temp.length() > maxNumber) {
                    // Example: limit 80, text grown to 83 with the cursor at 83 gives excess 3, so
                    // characters 80 to 82 are removed and the cursor goes to 80. There is no clamp
                    // here, so the deletion range starts at selectionEnd - excess.
                    int excess = s.length() - maxNumber;
                    s.delete(selectionEnd - excess, selectionEnd);
                    int tempSelection = selectionEnd - excess;
                    modify_name_txt.setText(s);
                    modify_name_txt.setSelection(tempSelection);
                    ToastUtil.showToast("最多输入80个汉字");
                }
            }
        });
    }


    /**
     * 是否让状态栏高度空出来
     */
    private void fitsLayoutOverlap() {
        // status_bar_view is passed when the layout contains it; otherwise toolbar1 is passed
        // instead.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
}
