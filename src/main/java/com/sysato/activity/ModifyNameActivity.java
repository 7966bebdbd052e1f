/*
 * Nickname editor: shows the nickname passed in, limits typing to 8 characters with a live "n/8"
 * counter, and on save sends the trimmed text to the profile update request. On success it returns
 * the new nickname to the caller under "nickname" with RESULT_OK and closes. The watcher that
 * enforces the limit is added after the initial text is set, so it only reacts to later edits.
 */
package com.sysato.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

@EActivity(value = R.layout.activity_modify_name)
public class ModifyNameActivity extends BaseActivity {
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
     * Filled from the launching intent under the key "nickname".
     */
    @Extra
    String nickname;

    @AfterViews
    void initView(){
        initViews();
    }

    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("昵称");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        consume_record.setVisibility(View.VISIBLE);
        consume_record.setText("保存");
        consume_record.setTextColor(0xFFFFFFFF);
        consume_record.setTextSize(15);
        // The placeholder text "暂无个性签名" is shown as an empty field instead of being edited.
        modify_name_txt.setText(("暂无个性签名").equals(nickname) ? "" : nickname);
        // Added after setText, so a passed-in name longer than 8 characters is neither cut nor
        // announced until the next edit.
        showCharNumber(8);
        modify_name_txt.setSelection(modify_name_txt.getText().length());

        // Needed because the watcher did not run for the initial text; for example "Tom" gives
        // "3/8".
        if (TextUtils.isEmpty(modify_name_txt.getText().toString())) {
            maxNum.setText("0/8");
        } else {
            int lenght = modify_name_txt.getText().length();
            maxNum.setText(lenght + "/8");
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
                    UiShowUtil.showDialog(ModifyNameActivity.this, true);
                    // Only the third argument carries the trimmed nickname; every other field is
                    // sent as an empty string or 0.
                    WebServiceManager.getInstance().getApiPostServiceN().getModifyMeInfo(UserUtils.getUserId(), "", modify_name_txt.getText().toString().trim(), "", 0, 0, 0, "", "")
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<MeInfoDetialsEntitty>(ModifyNameActivity.this) {
                                @Override
                                public void onSuccess(MeInfoDetialsEntitty stockIsShowEntity) {
                                    // The returned entity is not used; the caller gets the trimmed
                                    // text that was sent.
                                    UiShowUtil.cancelDialog();
                                    UiShowUtil.toast(ModifyNameActivity.this, "修改资料成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("nickname", modify_name_txt.getText().toString().trim());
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
                maxNum.setText(lenght + "/8");
                selectionStart = modify_name_txt.getSelectionStart();
                selectionEnd = modify_name_txt.getSelectionEnd();
                // Once the text is longer than maxNumber, the excess characters just before the
                // selection end are deleted. The text is then set again, the cursor placed where
                // the deletion began and a toast shown.
                if (temp.length() > maxNumber) {
                    // Example: limit 8, text grown to 10 with the cursor at 10 gives start 10 - 2
                    // = 8, so characters 8 to 9 are removed and the cursor goes to 8. With the
                    // cursor at 1 and 12 characters, 1 - 4 = -3 is clamped to 0.
                    int deleteStart = Math.max(0, selectionEnd - (s.length() - maxNumber));
                    s.delete(deleteStart, selectionEnd);
                    int tempSelection = deleteStart;
                    modify_name_txt.setText(s);
                    modify_name_txt.setSelection(tempSelection);
                    ToastUtil.showToast("最多输入8个汉字");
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
