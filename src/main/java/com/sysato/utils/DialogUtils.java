/*
 * Builds the app's pop-up dialogs: bitmap and link share sheets, blocking prompts that lead to
 * order, login, password or web screens, and a first-run guide, plus a helper that writes a bitmap
 * into the camera folder. The four prompts other than the guide are built on MainApplication's top
 * activity rather than the passed context, while their buttons cast the passed Context to Activity
 * to navigate, so callers must pass an Activity. Share sheets hand the chosen target to ShareUtil.
 * The picture-share option asks for storage permission and then calls initShare, which fetches
 * share data and opens a share activity with it. The four top-activity prompts share one key
 * listener that swallows Back.
 */
package com.sysato.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.MainApplication;
import com.sysato.R;
import com.sysato.activity.MainShareActivity_;
import com.sysato.activity.ShareActivity_;
import com.sysato.module.MainArticleEntity;
import com.sysato.module.NewsShareEntity;
import com.sysato.module.ShareEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.permissions.OnPermission;
import com.sysato.utils.permissions.Permission;
import com.sysato.utils.permissions.XXPermissions;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Holds no per-dialog state; each call builds a new dialog, and only the listeners attached to it
 * keep a reference to it.
 */
public class DialogUtils {
    private static DialogUtils mDialogUtil;
    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static DialogUtils getInstance() {
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtils();
        }
        return mDialogUtil;
    }

    /**
     * Writes bmp as a JPEG at quality 90 into DCIM/Camera, then asks the media scanner to index
     * it. When the write throws, the method returns without sending the broadcast.
     */
    public static void saveBmp2Gallery(Context mContext, Bitmap bmp, String picName) {
        // 首先保存图片  
        File file = null;
        // Resolves to the external storage root, then DCIM, then Camera, with a trailing
        // separator, so picName "12345jf" becomes Camera/12345jf.jpg.
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        FileOutputStream outStream = null;
        try {
            file = new File(galleryPath, picName + ".jpg");
            file.toString();
            outStream = new FileOutputStream(file);
            if (outStream != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the media-scan broadcast, but the finally block below still
            // runs and closes the stream.
            return;
        } finally {
            // Runs on success and on failure, so the stream is closed whether compress finished or
            // threw.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
// 然后将保存的图片添加到媒体库中
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scanner broadcast carries a file URI of the JPEG just written, so the gallery can
        // index it.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * Shows a full-screen preview of mBitmap with four share targets plus save and cancel; context
     * must be an Activity because the share branches cast it.
     */
    public void showShareDialog(final Context context, final Bitmap mBitmap) {
        View view = LayoutInflater.from(context).inflate(R.layout.pic_shareboard, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        ImageView imageView=view.findViewById(R.id.img_share_content);
        // The bitmap is re-encoded as lossless PNG bytes so Glide can load the preview from a byte
        // array; this compression runs synchronously before the listeners are attached.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        Glide.with(context).load(result).into(imageView);
        // One listener serves all six controls and tells them apart by view id; every branch falls
        // through to the dismiss after the switch, so the sheet closes after any choice.
        View.OnClickListener shareListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.view_share_sina:
                        ShareUtil.getInstance().openSingleShareImage((Activity) context, mBitmap, SHARE_MEDIA.SINA);
                        break;
                    case R.id.view_share_qq:
                        ShareUtil.getInstance().openSingleShareImage((Activity) context, mBitmap, SHARE_MEDIA.QQ);
                        break;
                    case R.id.view_share_weixin_friends:
                        ShareUtil.getInstance().openSingleShareImage((Activity) context, mBitmap, SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.view_share_weixin_circle:
                        ShareUtil.getInstance().openSingleShareImage((Activity) context, mBitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.id.btnSave:
                        // Millisecond timestamp plus "jf", e.g. 12345 gives the file 12345jf.jpg,
                        // so saves made in different milliseconds get different files.
                        String picName = System.currentTimeMillis() + "jf";
                        saveBmp2Gallery(context, mBitmap, picName);
                        // saveBmp2Gallery returns nothing and swallows its errors, so success is
                        // judged by whether the expected file exists afterwards; this path must
                        // stay in step with the one built in saveBmp2Gallery.
                        if (new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                                + File.separator + "Camera", picName + ".jpg").exists()) {
                            ToastUtil.showToastShort("已保存至手机相册");
                        } else {
                            ToastUtil.showToastShort("保存失败");
                        }
                        break;
                    case R.id.btnCancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };

        ImageView mViewWeixinCircle = (ImageView) view.findViewById(R.id.view_share_weixin_circle);
        ImageView mViewSina = (ImageView) view.findViewById(R.id.view_share_sina);
        ImageView mViewQQ = (ImageView) view.findViewById(R.id.view_share_qq);
        ImageView mViewFriends = (ImageView) view.findViewById(R.id.view_share_weixin_friends);
        Button mBtnSave = (Button) view.findViewById(R.id.btnSave);
        Button mBtnCancel = (Button) view.findViewById(R.id.btnCancel);
        mViewSina.setOnClickListener(shareListener);
        mViewWeixinCircle.setOnClickListener(shareListener);
        mViewQQ.setOnClickListener(shareListener);
        mViewFriends.setOnClickListener(shareListener);
        mBtnSave.setOnClickListener(shareListener);
        mBtnCancel.setOnClickListener(shareListener);
        // Applied after show(): no decor padding and MATCH_PARENT in both directions make the
        // dialog cover the screen, with the area behind dimmed at 0.8.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.Animation);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        window.setAttributes(params);
    }

    /**
     * Returning true for a Back event with repeat count 0 consumes it, so Back does not close the
     * prompts that use this listener; any other key, or a repeating held Back, returns false and
     * keeps default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                return true;
            else
                return false; //默认返回 false
        }
    };

    /**
     * Blocking prompt with body text context1 and title context2; closing finishes the current top
     * activity, while the open button calls ActivityUtil.goConfirmDiagnosticOrderActivity.
     */
    public void dialogStrategy(Context context, String context1,String context2

                         ) {
        // show() comes before the window is customised because AlertDialog installs its own layout
        // when first shown, which would replace the custom content set below.
        AlertDialog alertDialog =new AlertDialog.Builder(MainApplication.getInstance().getTopActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        alertDialog.setCanceledOnTouchOutside(false); // 点黑框不消失
        alertDialog.setOnKeyListener(keylistener);   //监听返回按钮
        alertDialog.setCancelable(false);  //false不可以取消提示框
        // Clearing both the decor and the content frame backgrounds lets the custom layout's own
        // shape show without the default dialog frame.
        decorView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        decorView.findViewById(android.R.id.content).setBackgroundColor(
                Color.TRANSPARENT);
        window.setContentView(R.layout.item_dialog_diagnostic_stock);
        // Padding is in pixels: 60 on the left and right keeps the content off the screen edges;
        // dialogStrategyMain uses 80.
        window.getDecorView().setPadding(60, 0, 60, 0);
        //设置自定义View控件和业务逻辑
        TextView content=((TextView)decorView.findViewById(R.id.content));
        content.setText(context1);
        TextView conTwo=((TextView)decorView.findViewById(R.id.title));
        conTwo.setText(context2);
        // The top activity is finished before the dialog is dismissed, so closing the prompt also
        // leaves the screen that raised it.
        decorView.findViewById(R.id.close).setOnClickListener(view -> {
            MainApplication.getInstance().getTopActivity().finish();
            alertDialog.dismiss();

        });
        decorView.findViewById(R.id.go_open).setOnClickListener(view -> {
            alertDialog.dismiss();
            ActivityUtil.goConfirmDiagnosticOrderActivity((Activity)context);
        });
    }
    /**
     * Same layout as dialogStrategy; the title is price and name concatenated, e.g. "99" and
     * "/month" give "99/month", and isNext decides whether either button also finishes the top
     * activity.
     */
    public void dialogStrategyMain(Context context, String price,String context1,String name,String classId,boolean isNext

    ) {
        AlertDialog alertDialog =new AlertDialog.Builder(MainApplication.getInstance().getTopActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        alertDialog.setCanceledOnTouchOutside(false); // 点黑框不消失
        alertDialog.setOnKeyListener(keylistener);   //监听返回按钮
        alertDialog.setCancelable(false);  //false不可以取消提示框
        decorView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        decorView.findViewById(android.R.id.content).setBackgroundColor(
                Color.TRANSPARENT);
        window.setContentView(R.layout.item_dialog_diagnostic_stock);
        window.getDecorView().setPadding(80, 0, 80, 0);
        //设置自定义View控件和业务逻辑
        TextView content=((TextView)decorView.findViewById(R.id.content));
        content.setText(context1);
        TextView conTwo=((TextView)decorView.findViewById(R.id.title));
        conTwo.setText(price+name);
        decorView.findViewById(R.id.close).setOnClickListener(view -> {
            alertDialog.dismiss();
            if(isNext) {
                MainApplication.getInstance().getTopActivity().finish();
            }

        });
        // Logged-in users go to order confirmation for classId, others to login; the dismiss after
        // the branch covers the login case, then the top activity is finished when isNext is true.
        decorView.findViewById(R.id.go_open).setOnClickListener(view -> {
            if(UserUtils.isLogin()) {
                alertDialog.dismiss();
                ActivityUtil.goConfirmOrderActivity((Activity)context,classId);
            }else {
                ActivityUtil.goLogin((Activity)context);
            }
            alertDialog.dismiss();

            if(isNext) {
                MainApplication.getInstance().getTopActivity().finish();
            }

        });
    }

    /**
     * Prompt whose close and confirm buttons both finish the top activity; confirm, labelled with
     * the confirm text, then opens the password screen with phone and code.
     */
    public void dialogCheckIsVip(Context context, String phone,String code,String title,String mContent,String confirm

                               ) {
        AlertDialog alertDialog =new AlertDialog.Builder(MainApplication.getInstance().getTopActivity()).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false); // 点黑框不消失
        alertDialog.setOnKeyListener(keylistener);   //监听返回按钮

        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT);
        decorView.findViewById(android.R.id.content).setBackgroundColor(
                Color.TRANSPARENT);
        // Unlike dialogStrategy this prompt does not call setCancelable(false); it is kept open by
        // the key listener and the outside-touch setting.
        window.setContentView(R.layout.dialog_checkisvip);
        //设置自定义View控件和业务逻辑
        decorView.findViewById(R.id.dialog_news_close).setOnClickListener(view -> {

                MainApplication.getInstance().getTopActivity().finish();


            alertDialog.dismiss();
        });
        TextView titles=((TextView)decorView.findViewById(R.id.title));
        TextView contents=((TextView)decorView.findViewById(R.id.dialog_news_content));
        titles.setText(title);
        contents.setText(mContent);
        TextView dialog_news_read=((TextView)decorView.findViewById(R.id.dialog_news_read));
        dialog_news_read.setText(confirm);
        // The top activity is finished before goSetPwd starts the next screen from context, and
        // the dialog is dismissed last.
        dialog_news_read.setOnClickListener(view -> {


                MainApplication.getInstance().getTopActivity().finish();



            ActivityUtil.goSetPwd((Activity)context,phone,code,"设置密码",true);

            alertDialog.dismiss();

        });
    }
    /**
     * Variant without phone and code: closing only dismisses and leaves the top activity open, and
     * confirm opens a fixed web page through goSpecialWebDetail.
     */
    public void dialogCheckIsVip(Context context, String title,String mContent,String confirm

    ) {
        AlertDialog alertDialog =new AlertDialog.Builder(MainApplication.getInstance().getTopActivity()).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false); // 点黑框不消失
        alertDialog.setOnKeyListener(keylistener);   //监听返回按钮

        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT);
        decorView.findViewById(android.R.id.content).setBackgroundColor(
                Color.TRANSPARENT);
        window.setContentView(R.layout.dialog_checkisvip);
        //设置自定义View控件和业务逻辑
        decorView.findViewById(R.id.dialog_news_close).setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        TextView titles=((TextView)decorView.findViewById(R.id.title));
        TextView contents=((TextView)decorView.findViewById(R.id.dialog_news_content));
        titles.setText(title);
        contents.setText(mContent);
        TextView dialog_news_read=((TextView)decorView.findViewById(R.id.dialog_news_read));
        dialog_news_read.setText(confirm);
        dialog_news_read.setOnClickListener(view -> {

            ActivityUtil.goSpecialWebDetail((Activity)context,"https://app.example/diagnostic","风险评估","",false,false,false);

            alertDialog.dismiss();

        });
    }

    /**
     * Bottom share sheet for a ShareEntity with four targets; context must be an Activity because
     * each branch casts it.
     */
    public void showShareDialog(final ShareEntity shareEntity, final Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.umeng_custom_shareboard_item, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener shareListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.view_share_sina:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.SINA);
                        break;
                    case R.id.view_share_qq:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.QQ);
                        break;
                    case R.id.view_share_weixin_friends:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.view_share_weixin_circle:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };

        // In this layout the targets are ViewGroups, unlike the ImageViews of the bitmap preview
        // dialog.
        ViewGroup mViewWeixinCircle = (ViewGroup) view
                .findViewById(R.id.view_share_weixin_circle);
        ViewGroup mViewSina = (ViewGroup) view.findViewById(R.id.view_share_sina);
        ViewGroup mViewQQ = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup mViewFriends = (ViewGroup) view.findViewById(R.id.view_share_weixin_friends);
        mViewSina.setOnClickListener(shareListener);
        mViewWeixinCircle.setOnClickListener(shareListener);
        mViewQQ.setOnClickListener(shareListener);
        mViewFriends.setOnClickListener(shareListener);
        // Full width and anchored to the bottom edge; the height keeps whatever value the window
        // attributes already held.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.Animation);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
    /**
     * Like the previous sheet, plus a cancel control and a picture-share option; type and id are
     * used only by the picture option, which passes them to initShare.
     */
    public void showShareDialog(final ShareEntity shareEntity, final Activity mActivity, final int type, final String id) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.news_custom_shareboard_item, null);
        final Dialog dialog = new Dialog(mActivity, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener shareListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.tvCancel:
                        //分享取消
                        dialog.dismiss();
                        break;
                    case R.id.view_share_pic:
                        // The sheet is dismissed by the line after the switch as soon as the
                        // request is made, not after its outcome is known.
                        XXPermissions.with(mActivity)
                                .permission(Permission.Group.STORAGE)
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean all) {
                                        // all is true only when every requested permission was
                                        // granted; when StringUtils.isNotEmpty rejects id, nothing
                                        // happens and no message is shown.
                                        if (all) {
                                            if (StringUtils.isNotEmpty(id)

                                            ) {
                                                // mActivity must be an RxFragmentActivity, because
                                                // initShare binds the request to its lifecycle.
                                                initShare((RxFragmentActivity) mActivity, type, id);
                                            }
                                        } else {
                                            ToastUtil.showToastShort("获取权限成功，部分权限未正常授予");
                                        }
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean quick) {
                                        // quick true opens the app's permission settings page
                                        // through gotoPermissionSettings; otherwise only a failure
                                        // toast is shown.
                                        if (quick) {
                                           XXPermissions.gotoPermissionSettings(mActivity);
                                        } else {
                                            ToastUtil.showToast("获取存储卡权限失败");
                                        }
                                    }
                                });
                        break;
                    case R.id.view_share_sina:
                        ShareUtil.getInstance().openSingleShare(mActivity, shareEntity, SHARE_MEDIA.SINA);
                        break;
                    case R.id.view_share_qq:
                        ShareUtil.getInstance().openSingleShare(mActivity, shareEntity, SHARE_MEDIA.QQ);
                        break;
                    case R.id.view_share_weixin_friends:
                        ShareUtil.getInstance().openSingleShare(mActivity, shareEntity, SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.view_share_weixin_circle:
                        ShareUtil.getInstance().openSingleShare(mActivity, shareEntity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        ViewGroup mViewSharePic = (ViewGroup) view.findViewById(R.id.view_share_pic);
        ViewGroup mViewWeixinCircle = (ViewGroup) view
                .findViewById(R.id.view_share_weixin_circle);
        ViewGroup mViewSina = (ViewGroup) view.findViewById(R.id.view_share_sina);
        ViewGroup mViewQQ = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup mViewFriends = (ViewGroup) view.findViewById(R.id.view_share_weixin_friends);
        view.findViewById(R.id.tvCancel).setOnClickListener(shareListener);
        mViewSharePic.setOnClickListener(shareListener);
        mViewSina.setOnClickListener(shareListener);
        mViewWeixinCircle.setOnClickListener(shareListener);
        mViewQQ.setOnClickListener(shareListener);
        mViewFriends.setOnClickListener(shareListener);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.Animation);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Fetches share content for id and opens a share screen with it: type 11 selects the
     * quick-message request and ShareActivity_, and any other type, e.g. 3, the main-article
     * request and MainShareActivity_.
     */
    public void initShare(RxFragmentActivity mActivity, int type, String id) {

        if (type == 11) {
            // bindToLifecycle ends the subscription at the matching lifecycle event of mActivity,
            // and handleWebDataLevelOne is applied before WebObserve receives the result.
            WebServiceManager.getInstance().getApiPostServiceN().getQuickMsgShare(type, id)
                    .compose(mActivity.bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<NewsShareEntity>(mActivity) {
                        @Override
                        public void onSuccess(NewsShareEntity stockIsShowEntity) {
                            // cancelDialog runs before the null check, so it is called on every
                            // successful response; a null entity starts no screen.
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                // Only the entity's getData() value is passed on, under the "data"
                                // extra.
                                mActivity.startActivity(new Intent(mActivity, ShareActivity_.class)
                                        .putExtra("data", stockIsShowEntity.getData()));
                            }
                        }
                    });
        } else {
            WebServiceManager.getInstance().getApiPostServiceN().getMainArticleShare(type, id)
                    .compose(mActivity.bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<MainArticleEntity>(mActivity) {
                        @Override
                        public void onSuccess(MainArticleEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                mActivity.startActivity(new Intent(mActivity, MainShareActivity_.class)
                                        .putExtra("data", stockIsShowEntity.getData()));
                            }
                        }
                    });
        }
    }
    /**
     * First-run guide built on the given activity, not the top activity, and not cancelable;
     * however it is dismissed, the dismiss listener records false through UserUtils.saveFirstOpen.
     */
    public void dialogGuide(Activity activity



    ) {
        // Prints the top activity and whether it is finishing; the second line needs
        // getTopActivity() to be non-null here.
        System.out.println("MainApplication.getInstance().getCurrentActivity(): "+MainApplication.getInstance().getTopActivity());
        System.out.println("MainApplication.getInstance().getCurrentActivity(): "+MainApplication.getInstance().getTopActivity().isFinishing());
        AlertDialog alertDialog =new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
        Window window = alertDialog.getWindow();

        window.setContentView(R.layout.dialog_recommend);


        GradientDrawable windowGd = new GradientDrawable();
        windowGd.setColor(Color.TRANSPARENT);
        // 40 dp converted to pixels, e.g. density 2.75 gives 110 px, used as left and right inset
        // around a transparent background so the dialog keeps a margin from the screen sides.
        int inset = (int)(40 * ScreenUtil.getScreenDensity());
        window.setBackgroundDrawable(new InsetDrawable(windowGd, inset, 0, inset, 0));
        //设置自定义View控件和业务逻辑
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        decorView.findViewById(android.R.id.content).setBackgroundColor(
                Color.TRANSPARENT);
        window.findViewById(R.id.dialog_update_close).setOnClickListener(view->{
            alertDialog.dismiss();
        });
        // Any exception from goServiceActivity is caught and ignored, and the dismiss after the
        // try runs either way, so the guide closes even when the service screen cannot open.
        window.findViewById(R.id.iconGuide).setOnClickListener(view -> {
            try {
                ActivityUtil.goServiceActivity(activity,true,"400-000-0000","","");
                alertDialog.dismiss();
            } catch (Exception e) {

            }


            alertDialog.dismiss();

        });
        // Set after show(), but it applies to every later dismiss, including both button paths
        // above.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserUtils.saveFirstOpen(false);
            }
        });


    }
}
