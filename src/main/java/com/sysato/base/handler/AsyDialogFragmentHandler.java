/*
 * Wraps a DialogFragment so that BaseHandler acts on messages only while the dialog is still
 * referenced, not being removed, and attached to an activity that is not finishing.
 */
package com.sysato.base.handler;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.sysato.MainApplication;

/**
 * 功能描述：Dialog异步操作
 */
public class AsyDialogFragmentHandler extends BaseHandler<DialogFragment> {

	public AsyDialogFragmentHandler(DialogFragment dialog) {
		super(dialog);
	}

    @Override
    public Context getContext() {
        DialogFragment abstractActivity = checkAvailability();
        // When the dialog is unusable, the application instance stands in as the Context, so
        // toasts still have one.
        return abstractActivity != null ? abstractActivity.getActivity() : MainApplication.getInstance();
    }

    @Override
	protected DialogFragment checkAvailability() {
		DialogFragment dialog = mReference.get();
		if (dialog == null
				|| dialog.isRemoving()
				|| dialog.getActivity() == null
				|| dialog.getActivity().isFinishing())
			dialog = null;
		return dialog;
	}

}
