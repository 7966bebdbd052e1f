/*
 * Asks the server whether an update exists and, depending on the returned update value, either
 * shows an optional toast or opens a non-cancelable update dialog on the top activity. The request
 * is bound to the activity's lifecycle and unwrapped by handleWebDataLevelOne before WebObserve
 * receives it. Closing the dialog can also end the program, and the update button opens the
 * returned URL.
 */
package com.sysato.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.module.AJsonObjec;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public class AppUpdateUtil {

    private AppUpdateUtil() {
    }

    /**
     * tip is shown as a short toast only when no update is available; pass null or an empty string
     * to stay silent in that case.
     */
    public static void checkUpdate(RxFragmentActivity mActivity, String tip) {
        WebServiceManager.getInstance().getApiPostServiceN().checkUpdate("-")
                .compose(mActivity.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<AJsonObjec>(mActivity) {
                    @Override
                    public void onSuccess(AJsonObjec t) {
                        int update = t.getIntValue("update");
                        if (update == 0) {
                            if (!TextUtils.isEmpty(tip)) {
                                ToastUtil.showToastShort(MainApplication.getInstance(), tip);
                            }
                        } else {
                            String updateTitle = t.getString("title");
                            String updateContent = t.getString("content");
                            String updateUrl = t.getString("url");
                            int updateType = update;
                            if ((updateType) == 0) {
                                return;
                            }
                            // The dialog is built on the application's current top activity rather
                            // than mActivity, and neither back nor a touch outside can dismiss it.
                            AlertDialog alertDialog = new AlertDialog.Builder(MainApplication.getInstance().getTopActivity()).create();
                            alertDialog.setCancelable(false);
                            // show() comes before setContentView so the dialog has already
                            // installed its own content; replacing the window content afterwards
                            // swaps in dialog_update.
                            alertDialog.show();
                            Window window = alertDialog.getWindow();

                            window.setContentView(R.layout.dialog_update);
                            GradientDrawable windowGd = new GradientDrawable();
                            windowGd.setColor(0x00000000);
                            // A transparent background inset 50 dp on the left and right leaves
                            // side margins; at density 3 the inset is 150 px per side.
                            int inset = (int) (50 * (ScreenUtil.getScreenDensity()));
                            window.setBackgroundDrawable(new InsetDrawable(windowGd, inset, 0, inset, 0));
                            View decorView = window.getDecorView();
                            alertDialog.setCanceledOnTouchOutside(false);
                            decorView.setBackgroundColor(0x00000000);
                            decorView.findViewById(android.R.id.content).setBackgroundColor(0);
                            View titleImageView = window.findViewById(R.id.titleBg);
                            // post defers the resize until after layout, when the measured width
                            // is known; the height keeps a 106:235 ratio, so a 705 px wide view
                            // becomes 318 px tall.
                            titleImageView.post(() -> {
                                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleImageView.getLayoutParams();
                                lp.height = (int) (titleImageView.getMeasuredWidth() * 106 / 235.0f);
                                titleImageView.setLayoutParams(lp);
                            });


                            TextView titleTv = (TextView) window.findViewById(R.id.dialog_update_version);
                            // The displayed version text drops the first five characters of the
                            // server title.
                            titleTv.setText(updateTitle.substring(5));

                            TextView contentTv = (TextView) window.findViewById(R.id.dialog_update_content);
                            contentTv.setText(updateContent);

                            window.findViewById(R.id.dialog_update_close).setOnClickListener(view -> {
                                alertDialog.dismiss();
                                // An update value of 2 makes closing the dialog also finish the
                                // program through ActivityStackControlUtil.
                                if (updateType == 2) {
                                    ActivityStackControlUtil.finishProgram();
                                }
                            });

                            window.findViewById(R.id.dialog_update).setOnClickListener(view -> {

                                // Any failure to start a viewer for the URL is swallowed, and the
                                // dialog is dismissed either way.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(updateUrl));
                                    MainApplication.getInstance().getTopActivity().startActivity(intent);
                                } catch (Exception e) {
                                }
                                alertDialog.dismiss();

                            });
                        }
                    }
                });
    }

}
