package com.sysato.base.handler;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.sysato.MainApplication;

/**
 * 功能描述：Fragment异步操作
 */
public class AsyFragmentHandler extends BaseHandler<Fragment> {

    public AsyFragmentHandler(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Context getContext() {
        Fragment fragment = checkAvailability();
        return fragment != null ? fragment.getActivity() : MainApplication.getInstance();
    }

    @Override
    protected Fragment checkAvailability() {
        // The fragment counts as gone if it was collected, is being removed, is detached from its
        // activity, or its activity is finishing.
        Fragment fragment = mReference.get();
        if (fragment == null
                || fragment.isRemoving()
                || fragment.getActivity() == null
                || fragment.getActivity().isFinishing())
            fragment = null;
        return fragment;
    }
}
