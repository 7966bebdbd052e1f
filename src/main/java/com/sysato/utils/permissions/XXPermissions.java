package com.sysato.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests: XXPermissions.with(activity).permission(...).request(callback).
 * Permissions already granted are answered at once; the others are asked for through the system
 * dialog (via a hidden fragment that receives the result) and answered when the user decides.
 */
public class XXPermissions {
    private static final String FRAGMENT_TAG = "permission_request";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        String[] asked = permissions.toArray(new String[0]);
        if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = asked;
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // No fragment host to receive the answer: the system dialog is shown, the caller is
            // not called back.
            ActivityCompat.requestPermissions(activity, asked, 1);
        }
    }

    /** Opens the system settings page of this app, where permissions can be switched on. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hidden fragment that asks for the permissions and relays the answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x2a;
        String[] permissions;
        OnPermission callback;
        private boolean asked;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions == null) {
                // Recreated by the system after the request was lost: nothing to answer.
                remove();
            } else if (!asked && callback != null) {
                // Asked once; a later onStart must not ask again.
                asked = true;
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    // Denied without the system asking for a reason: "never ask again" is set.
                    quick |= getActivity() != null && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), names[i]);
                }
            }
            OnPermission answer = callback;
            callback = null;
            remove();
            if (!granted.isEmpty()) {
                answer.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                answer.noPermission(denied, quick);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
