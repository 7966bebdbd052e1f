package com.sysato.utils;

import com.sysato.MainApplication;
import com.sysato.activity.zixuangu.SPUtils;

/**
 * Record of the sign-in tip dialog already shown.
 */
public class SignTipDialogRecordUtil {
    private static final String KEY = "sign_tip_record";

    private SignTipDialogRecordUtil() {
    }

    /** Forgets the record (on logout), so the tip shows again. */
    public static void deleteSignTipRecord() {
        SPUtils.remove(MainApplication.getInstance(), KEY);
    }
}
