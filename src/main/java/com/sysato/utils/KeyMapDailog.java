/*
 * A DialogFragment that shows a bottom-anchored, full-width comment box with dimmed background. A
 * TextWatcher caps the text at 200 characters. Cancel dismisses the dialog. Send passes non-empty
 * text to SendBackListener and leaves the dialog open, so the listener decides when to close it.
 */
package com.sysato.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sysato.R;

/**
 * 自定义底部评论弹窗
 */

public class KeyMapDailog extends DialogFragment {

    private Dialog dialog;
    private ProgressDialog progressDialog;
    private TextView tv_cancel;
    private EditText inputDlg;
    /**
     * The effective limit is numconut * 2/3; in integer arithmetic, 300 * 2 = 600 and 600 / 3 =
     * 200.
     */
    private int numconut = 300;
    private String texthint;
    private String tag = null;

    public SendBackListener sendBackListener;

    /**
     * With this constructor, texthint and sendBackListener stay null, so the hint is empty and
     * Send only checks for empty input.
     */
    public KeyMapDailog() {

    }

    @SuppressLint("ValidFragment")
    public KeyMapDailog(String texthint, SendBackListener sendBackListener) {
        this.texthint = texthint;
        this.sendBackListener = sendBackListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built as a plain Dialog with the inputDialog style, so the layout and window settings
        // below are applied by hand.
        dialog = new Dialog(getActivity(), R.style.inputDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentview = View.inflate(getActivity(), R.layout.comment_dialog_layout, null);
        dialog.setContentView(contentview);
        dialog.setCanceledOnTouchOutside(true);
        // Gravity BOTTOM with MATCH_PARENT width pins the box to the screen bottom.
        // FLAG_DIM_BEHIND with dimAmount 0.5 half-darkens the content behind it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        inputDlg = (EditText) contentview.findViewById(R.id.et_comment);
        tv_cancel = (TextView) contentview.findViewById(R.id.tv_cancel);
        inputDlg.setHint(texthint);
        TextView tv_send = (TextView) contentview.findViewById(R.id.tv_commit);
        inputDlg.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                selectionStart = inputDlg.getSelectionStart();
                selectionEnd = inputDlg.getSelectionEnd();
                // Characters beyond 200 are removed from just before the cursor,
                // leaving 200 characters.
                if (s.length() > numconut * 2/3) {
                    // Trims the overflow from just before the cursor. Typing at the end of 203
                    // chars gives 203 - (203 - 200) = 200, which deletes [200, 203). Pasting so
                    // the cursor sits at 50 with 203 chars gives 50 - 3 = 47, which deletes [47,
                    // 50).
                    int tempSelection = selectionEnd - (s.length() - numconut * 2/3);
                    s.delete(tempSelection, selectionEnd);
                    // setText fires this watcher again, but the text is now at most 200 characters,
                    // so it does not loop.
                    inputDlg.setText(s);
                    // Puts the cursor where the deletion began, so it does not jump to the start
                    // after setText.
                    inputDlg.setSelection(tempSelection);
                    ToastUtil.showToast("最多输入200个汉字");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取要发送的评论
                if (TextUtils.isEmpty(inputDlg.getText().toString())) {
                    ToastUtil.showToast("输入内容为空");
                } else if (sendBackListener != null) {
                    sendBackListener.sendBack(inputDlg.getText().toString());
                }
            }
        });
        // Focus is requested while the dialog is built, so the input is focused when it appears.
        inputDlg.setFocusable(true);
        inputDlg.setFocusableInTouchMode(true);
        inputDlg.requestFocus();
        Handler mHandler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            InputMethodManager mInputMethodManager;

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        return dialog;
    }

    /**
     * Callback that receives the entered comment text when Send is tapped.
     */
    public interface SendBackListener {
        void sendBack(String inputText);
    }
}
