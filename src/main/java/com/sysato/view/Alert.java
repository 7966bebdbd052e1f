/*
 * Builds a title-less dialog in code: a white rounded card 280 dp wide holding the message above a
 * 48 dp row of buttons. Builder collects the message, the button texts and the listeners, and
 * create lays them out and returns the Alert without showing it. The buttons share the row
 * equally, so a single button fills it.
 */
package com.sysato.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog: a message over a left and a right button. Either button closes the dialog
 * after calling its listener (which may be null).
 */
public class Alert extends Dialog {

    private Alert(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * String resource ids; 0, the default, leaves that button out.
         */
        private int leftText;
        private int rightText;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftButton(int textId, DialogInterface.OnClickListener listener) {
            leftText = textId;
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(int textId, DialogInterface.OnClickListener listener) {
            rightText = textId;
            rightListener = listener;
            return this;
        }

        public Alert create() {
            final Alert alert = new Alert(context);
            // Must come before setContentView, since window features can no longer be requested
            // once content is set.
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Sizes below are in dp multiplied by density; at density 2, for example, pad is 40 px
            // and the card is 560 px wide.
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xffffffff);
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);
            TextView msg = new TextView(context);
            msg.setText(message);
            msg.setTextSize(15);
            msg.setTextColor(0xff333333);
            msg.setPadding(pad, pad, pad, pad);
            root.addView(msg);
            LinearLayout buttons = new LinearLayout(context);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            if (leftText != 0) {
                // The left button reports BUTTON_NEGATIVE and the right one BUTTON_POSITIVE as the
                // which argument of the listener.
                buttons.addView(button(alert, leftText, leftListener, DialogInterface.BUTTON_NEGATIVE, 0xff999999));
            }
            if (rightText != 0) {
                buttons.addView(button(alert, rightText, rightListener, DialogInterface.BUTTON_POSITIVE, 0xffde3031));
            }
            // The width passed here gives the card its 280 dp width.
            alert.setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            if (alert.getWindow() != null) {
                // A transparent window background lets the card's rounded corners show instead of
                // the window's default frame.
                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            return alert;
        }

        private View button(final Alert alert, int textId, final DialogInterface.OnClickListener listener, final int which, int color) {
            TextView tv = new TextView(context);
            tv.setText(textId);
            tv.setTextSize(15);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 makes the buttons split the row equally; a lone button takes
            // all of it.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tv.setOnClickListener(v -> {
                // The listener runs before dismiss and gets the alert as its dialog argument.
                if (listener != null) {
                    listener.onClick(alert, which);
                }
                alert.dismiss();
            });
            return tv;
        }
    }
}
