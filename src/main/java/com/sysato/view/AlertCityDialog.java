package com.sysato.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.bigkoo.pickerview.OptionsPopupWindow;

/**
 * Province and city picker sheet: the options popup, focusable, on a white background.
 */
public class AlertCityDialog extends OptionsPopupWindow {

    public AlertCityDialog(Context context) {
        super(context);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
