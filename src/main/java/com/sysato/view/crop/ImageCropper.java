package com.sysato.view.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sysato.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture from the camera or the gallery, crops gallery pictures to a square with the
 * system crop screen when asked to and one is installed, scales the result down to the maximum
 * size and saves it as a JPEG in the temp folder. ICropListener gets that file's name.
 */
public class ImageCropper {
    private static final int REQUEST_CAMERA = 3301;
    private static final int REQUEST_GALLERY = 3302;
    private static final int REQUEST_CROP = 3303;

    private final Activity activity;
    private ICropListener listener;
    private int maxSize = 800;
    private boolean crop;
    private int index;

    public ImageCropper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Longest side of the saved picture in pixels; crop asks for a square crop of gallery pictures.
     */
    public void setMaxSize(int maxSize, boolean crop) {
        this.maxSize = maxSize;
        this.crop = crop;
    }

    public void setCropListener(ICropListener listener) {
        this.listener = listener;
    }

    /**
     * Offers camera, gallery and, with canClean, removing the picture. index comes back in the
     * listener calls.
     */
    public void show(boolean canClean, final int index) {
        this.index = index;
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从相册选择");
        if (canClean) {
            items.add("删除图片");
        }
        new AlertDialog.Builder(activity).setItems(items.toArray(new String[0]), (dialog, which) -> {
            if (which == 0) {
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else if (which == 1) {
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
            } else if (listener != null) {
                listener.onCleanImage(index);
            }
        }).setNegativeButton("取消", null).show();
    }

    public boolean isMyResult(int requestCode) {
        return requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY || requestCode == REQUEST_CROP;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            Intent cropIntent = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(data.getData(), "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                    .putExtra("outputX", maxSize).putExtra("outputY", maxSize).putExtra("return-data", true);
            if (crop && cropIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(cropIntent, REQUEST_CROP);
            } else {
                deliver(decode(data.getData()));
            }
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // The camera and the crop screen both hand back the picture as a bitmap extra.
            deliver((Bitmap) data.getExtras().get("data"));
        } else if (data.getData() != null) {
            deliver(decode(data.getData()));
        }
    }

    /**
     * Reads a picture, subsampled by powers of two while it is still twice the maximum size.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private void deliver(Bitmap bitmap) {
        if (bitmap == null || listener == null) {
            return;
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(FileUtils.getTempPath(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            file.delete();
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        listener.onFinish(file.getName(), index);
    }

    public interface ICropListener {
        /** The user chose to remove the picture at index. */
        void onCleanImage(int index);

        /** fileName is in FileUtils.getTempPath(). */
        void onFinish(String fileName, int index);
    }
}
