package com.sysato.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls.
 */
public class TelUtil {
    private TelUtil() {
    }

    /** Opens the dialer with the number filled in (leading ':' of a "tel:" link cut). */
    public static void goActionDial(Activity activity, String tel) {
        String number = tel == null ? "" : tel.replaceFirst("^:+", "");
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
