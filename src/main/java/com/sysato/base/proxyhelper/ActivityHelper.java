package com.sysato.base.proxyhelper;

import android.app.Activity;
import android.content.Context;

import com.sysato.MainApplication;
import com.sysato.base.IActivityFragment;
import com.sysato.base.control.BaseControl;
import com.sysato.base.handler.BaseHandler;

/**
 * Builds the control, model map and message proxy of an activity, with a handler that drops
 * messages once the activity is finishing.
 */
public class ActivityHelper<T extends BaseControl, R extends Activity & IActivityFragment> extends BaseAsyncHelper<T, R> {

    public ActivityHelper(R activity) {
        super(activity, new AsyActivityHandler(activity));
    }

    static class AsyActivityHandler extends BaseHandler<Activity> {
        AsyActivityHandler(Activity activity) {
            super(activity);
        }

        @Override
        public Context getContext() {
            Activity activity = mReference.get();
            return activity != null ? activity : MainApplication.getInstance();
        }

        @Override
        protected Activity checkAvailability() {
            Activity activity = mReference.get();
            return activity == null || activity.isFinishing() ? null : activity;
        }
    }
}
