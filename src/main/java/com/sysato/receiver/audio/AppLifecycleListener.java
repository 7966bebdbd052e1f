/*
 * Keeps a list of activities that have been created and not yet destroyed, plus one flag that is
 * true between a resume and the next pause of any activity. Both change only inside the lifecycle
 * callbacks, so they mean something only after register() has run.
 */
package com.sysato.receiver.audio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private List<Activity> activities;
    private boolean resumed = false;

    public void register(Application application) {
        // Unregistering first means repeated register() calls leave a single registration.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        // The list is created lazily here, so getActivities() returns null before the first
        // creation and again after unregister().
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Going from A to B pauses A before B resumes, so the flag ends true.
        resumed = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        if (activities != null) {
            activities.clear();
            activities = null;
        }
    }

    public boolean isResumed() {
        return resumed;
    }
}
