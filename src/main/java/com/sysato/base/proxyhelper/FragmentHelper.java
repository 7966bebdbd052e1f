package com.sysato.base.proxyhelper;

import com.sysato.base.IActivityFragment;
import com.sysato.base.control.BaseControl;
import com.sysato.base.handler.AsyFragmentHandler;

/**
 * Builds the control, model map and message proxy of a fragment.
 */
public class FragmentHelper<T extends BaseControl, R extends IActivityFragment> extends BaseAsyncHelper<T, R> {

    public FragmentHelper(R fragment, AsyFragmentHandler handler) {
        super(fragment, handler);
    }
}
