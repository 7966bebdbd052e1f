/*
 * Shows a share card for the article passed in the intent under "data": its HTML title, its cover
 * image and a QR code, with the cover hidden when there is no cover URL. When a save or share
 * button is tapped, root_view is drawn into a bitmap. That bitmap is either written as a JPEG into
 * the DCIM/Camera folder of external storage and announced to the media scanner, or handed to
 * ShareUtil with the chosen social platform. The snapshot is taken at tap time, so it contains
 * only what Glide has loaded by then.
 */
package com.sysato.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.module.MainArticleEntity;
import com.sysato.utils.ShareUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.main_share)
public class MainShareActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView toolbar_username;
    @ViewById
    ImageView iv_back;
    @ViewById
    LinearLayout view_back;
    @ViewById
    ImageView ivPicture;
    @ViewById
    TextView tv_card_content;
    @ViewById
    ImageView iv_card_qrcode;
    @ViewById
    FrameLayout root_view;
    @ViewById
    View status_bar_view;
    @ViewById
    LinearLayout view_vip;
    @ViewById
    LinearLayout layoutPressDownLoad;
    @ViewById
    TextView tvPressContent;

    /**
     * Last card snapshot, replaced on every button tap in onClick before it is saved or shared.
     */
    private Bitmap bitmap;

    @AfterViews
    void initView() {
        initViews();
    }

    private void initViews() {

        fitsLayoutOverlap();
        toolbar_username.setText("分享");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);

        view_back.setOnClickListener((v) -> {
            finish();
        });

        // The extra is cast and used without a null check, so the launching code must always put a
        // MainArticleEntity.DataBean under the "data" key.
        MainArticleEntity.DataBean entity = (MainArticleEntity.DataBean) getIntent().getSerializableExtra("data");

        // An empty cover string hides the picture view, so the captured card then has no picture
        // area at all.
        if (StringUtils.isNotEmpty(entity.getCover())) {
            ivPicture.setVisibility(View.VISIBLE);
        } else {
            ivPicture.setVisibility(View.GONE);
        }

        // The title is parsed as HTML, so markup in it is rendered as formatting rather than shown
        // as literal tags.
        tv_card_content.setText(Html.fromHtml(entity.getTitle()));
        // Both images load asynchronously; a button tapped before they arrive produces a snapshot
        // without them.
        Glide.with(this).load(entity
                .getQrcode()).into(iv_card_qrcode);
        Glide.with(this).load(entity
                .getCover()).into(ivPicture);

    }

    @Click({R.id.tv_save_pic, R.id.tv_save_qq, R.id.tv_save_chat, R.id.tv_save_circle, R.id.tv_save_sina})
    void onClick(View mView) {
        // The snapshot is taken once, before the switch, so every branch works with the same
        // current rendering of root_view.
        bitmap = loadBitmapFromView(root_view);
        switch (mView.getId()) {
            case R.id.tv_save_pic:
                // The name is the current millisecond time plus a fixed suffix, for example
                // 1234567890123hgp, to which saveBmp2Gallery appends ".jpg".
                MainShareActivity.saveBmp2Gallery(this, bitmap, System.currentTimeMillis() + "hgp");
                break;
            case R.id.tv_save_chat:
                ShareUtil.getInstance().openSingleShareImage(this, bitmap, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_save_circle:
                ShareUtil.getInstance().openSingleShareImage(this, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_save_sina:
                ShareUtil.getInstance().openSingleShareImage(this, bitmap, SHARE_MEDIA.SINA);
                break;
            case R.id.tv_save_qq:
                ShareUtil.getInstance().openSingleShareImage(this, bitmap, SHARE_MEDIA.QQ);
                break;
        }

    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap; Bitmap.createBitmap
     * throws IllegalArgumentException for a zero width or height, so this only works once the view
     * has been laid out.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.draw(c);
        return bmp;
    }


    /**
     * 保存图片到本地相册
     */
    public static void saveBmp2Gallery(Context mContext, Bitmap bmp, String picName) {
        // The path is the external storage root followed by DCIM/Camera/. The folder is not
        // created here, so if it is missing, opening the stream fails and the code reaches the
        // failure toast.
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;

        try {
            // 获得以picName为名称的文件对象
            file = new File(galleryPath, picName + ".jpg");
            file.toString();
            // 获得输出流
            outStream = new FileOutputStream(file);
            if (null != outStream) {
                // Quality is 90 out of 100. A false return from compress is turned into an
                // IOException, so it ends at the same failure toast as an open error.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream)) {
                    throw new IOException("compress failed");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastShort("保存失败");
            // Returning skips the media scan and the success toast, but the finally block still
            // runs first and closes the stream.
            return;
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The scan broadcast for the new file URI makes the saved picture appear in gallery apps
        // without waiting for a full rescan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
        ToastUtil.showToastShort("已保存至手机相册");
    }


    /**
     * Uses the dedicated status-bar view when the layout provides one, otherwise falls back to the
     * toolbar.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }

}
