/*
 * Switches fragments inside R.id.main_context so that one is visible at a time. Each call hides
 * the fragment in lastFragment, then adds or shows the new one and records it as lastFragment.
 */
package com.sysato.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sysato.R;

public class BaseFragmentActivity<T> extends BaseActivity {
    protected Fragment lastFragment;

    /**
     * A null fragment is ignored. The transaction is committed asynchronously, so the fragment is
     * not yet attached when this returns.
     */
    public void addFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction tf = getSupportFragmentManager().beginTransaction();
            if (lastFragment != null) {
                tf.hide(lastFragment);
            }
            tf.add(R.id.main_context, fragment, tag).commit();
            lastFragment = fragment;
        }
    }

    /**
     * Expects a fragment already added through addFragment. Passing the current lastFragment hides
     * and shows it in the same transaction.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction tf = getSupportFragmentManager().beginTransaction();
            if (lastFragment != null) {
                tf.hide(lastFragment);
            }
            tf.show(fragment).commit();
            lastFragment = fragment;
        }
    }
}
