/*
 * A confirm dialog built as an AlertDialog whose message comes from the fragment arguments. 取消
 * closes it; 确定 calls the listener, if one is set.
 */
package com.sysato.fragment.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Confirm dialog with a message, 取消 and 确定; 确定 calls the listener. It is a framework
 * DialogFragment, shown with the activity's getFragmentManager().
 */
public class CommonDialogFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "message";

    /**
     * A plain field, not in the arguments, so a re-created dialog has none and 确定 then only
     * closes.
     */
    private OnDialogListener onDialogListener;

    public static CommonDialogFragment newInstance(String message) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the message survives the fragment being re-created.
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments() == null ? "" : getArguments().getString(KEY_MESSAGE))
                .setNegativeButton("取消", (dialog, which) -> dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    // AlertDialog closes itself after a button click, so only the callback is
                    // needed here.
                    if (onDialogListener != null) {
                        onDialogListener.onConfirm();
                    }
                })
                .create();
    }

    public interface OnDialogListener {
        void onConfirm();
    }
}
