/*
 * Shows a shareable card for a news item passed in the launching intent, and lets the user save
 * the card as a picture or share it to the QQ, WEIXIN, WEIXIN_CIRCLE or SINA targets. After the
 * views are bound, initViews fills in the card text, loads the QR code with Glide, and chooses
 * which content and paywall views show from show_rule, price and is_buy. Every save or share click
 * first renders root_view into a bitmap with a white background. It then hands that bitmap to
 * ShareUtil or to saveBmp2Gallery, which writes a JPEG under DCIM/Camera and asks the media
 * scanner to index it.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.module.NewsShareEntity;
import com.sysato.utils.ShareUtil;
import com.sysato.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_share)
public class ShareActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView toolbar_username;
    @ViewById
    ImageView iv_back;
    @ViewById
    View status_bar_view;
    @ViewById
    FrameLayout root_view;
    @ViewById
    TextView tv_card_content;
    @ViewById
    TextView tv_card_date;
    @ViewById
    ImageView iv_card_qrcode;
    @ViewById
    LinearLayout view_vip;
    @ViewById
    TextView tvPressContent;
    @ViewById
    LinearLayout layoutPressDownLoad;

    @AfterViews
    void initView() {

        initViews();
    }

    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("分享");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        iv_back.setOnClickListener(v -> finish());

        // The launching intent must carry a serializable NewsShareEntity.DataBean under the key
        // "data", since the lines below read from it directly.
        NewsShareEntity.DataBean data = (NewsShareEntity.DataBean) getIntent().getSerializableExtra("data");
        tv_card_content.setText(data.getContent());
        tv_card_date.setText(data.getPublish_date() + " 星期" + data.getWeek());
        Glide.with(this).load(data.getQrcode()).into(iv_card_qrcode);
        // Under show_rule 2 only is_buy counts: with 1 the VIP and download views hide and both
        // content texts show, and with 0 the VIP and download views show and both content texts
        // hide.
        if (data.getShow_rule() == 2) {
            view_vip.setVisibility(data.getIs_buy()==1?View.GONE:View.VISIBLE);
            tv_card_content.setVisibility(data.getIs_buy()==0?View.GONE:View.VISIBLE);
            layoutPressDownLoad.setVisibility(data.getIs_buy()==1?View.GONE:View.VISIBLE);
            tvPressContent.setVisibility(data.getIs_buy()==1?View.VISIBLE:View.GONE);

        } else {

            // Rounding up to two decimals keeps any positive amount positive: 0.001 becomes 0.01
            // and counts as paid, while 0 stays 0 and falls to the show-all branch.
            BigDecimal price = new BigDecimal(data.getPrice()).setScale(2, BigDecimal.ROUND_UP);
            // BigDecimal.compareTo returns exactly -1, 0 or 1, so this tests for a price above
            // zero.
            if (price.compareTo(BigDecimal.ZERO) == 1) {
                view_vip.setVisibility(data.getIs_buy() == 1 ? View.GONE : View.VISIBLE);
                view_vip.setVisibility(data.getIs_buy() == 1 ? View.GONE : View.VISIBLE);
                tv_card_content.setVisibility(data.getIs_buy() == 0 ? View.GONE : View.VISIBLE);
                // For an is_buy value other than 0 and 1, such as 2, this branch hides the
                // download view and shows tvPressContent, while the show_rule 2 branch above does
                // the opposite for both.
                layoutPressDownLoad.setVisibility(data.getIs_buy() == 0 ? View.VISIBLE : View.GONE);
                tvPressContent.setVisibility(data.getIs_buy() != 0 ? View.VISIBLE : View.GONE);
            } else { //否则全部显示
                view_vip.setVisibility(View.GONE);
                tv_card_content.setVisibility(View.VISIBLE);
                layoutPressDownLoad.setVisibility(View.GONE);
                tvPressContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Click({R.id.tv_save_pic, R.id.tv_save_qq, R.id.tv_save_chat, R.id.tv_save_circle,R.id.tv_save_sina})
    void onClick(View mView) {
        // The snapshot is taken on every click, before the switch, so the saved or shared image
        // matches the card as shown; root_view must already be laid out.
        bitmap = loadBitmapFromView(root_view);
        switch (mView.getId()) {
            case R.id.tv_save_pic:
                saveBmp2Gallery(this, bitmap, System.currentTimeMillis() + "hgp");
                break;
            case R.id.tv_save_qq:
                ShareUtil.getInstance().openSingleShareImage(this, bitmap, SHARE_MEDIA.QQ);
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
        }

    }

    private Bitmap bitmap;

    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        // createBitmap throws on a zero width or height, so this works only after layout has given
        // the view a size.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.draw(c);

        return bmp;
    }

    /**
     * 保存图片至相册
     */
    public static void saveBmp2Gallery(Context mContext, Bitmap bmp, String picName) {
        // 首先保存图片
        File file = null;
        // Points at the shared DCIM/Camera folder on external storage; the folder is not created
        // here, so the write depends on it existing and on write access to storage.
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        FileOutputStream fos = null;
        try {
            // onClick passes the current time in milliseconds plus a suffix as picName, so each
            // click gets its own file name.
            file = new File(galleryPath, picName + ".jpg");
            file.toString();
            fos = new FileOutputStream(file);
            if (null != fos) {
                // JPEG keeps no alpha channel, and the white fill in loadBitmapFromView gives
                // transparent areas a set colour.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastShort("保存失败");
            // Returning from the catch still runs finally to close the stream, but skips the
            // media-scan broadcast and the success toast.
            return;
        } finally {
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // 最后通知图库更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Broadcasting the file URI asks the media scanner to add the new picture so that gallery
        // apps can list it.
        Uri uri = Uri.fromFile(file);
        mediaScanIntent.setData(uri);
        mContext.sendBroadcast(mediaScanIntent);
        ToastUtil.showToastShort("已保存至手机相册");

    }

    private void fitsLayoutOverlap() {
        // The layout may lack status_bar_view; in that case toolbar1 is passed instead.
        if (status_bar_view != null)
            ImmersionBar.c(this, new View[]{status_bar_view});
        else
            ImmersionBar.a(this, new View[]{toolbar1});
    }
}
