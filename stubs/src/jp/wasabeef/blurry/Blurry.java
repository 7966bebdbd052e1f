// Stand-in for Blurry (jp.wasabeef.blurry): puts a blurred copy of a bitmap into an ImageView.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class Blurry {
    /**
     * Fixed in this stub, which has no way to change them; Blurry's Composer lets callers set both
     * through radius() and sampling().
     */
    private static final int RADIUS = 25;
    private static final int SAMPLING = 8;

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static Composer a(Context context) {
        return with(context);
    }

    public static final class Composer {
        private final Context context;

        Composer(Context context) {
            this.context = context;
        }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(bitmap);
        }

        public BitmapComposer a(Bitmap bitmap) {
            return from(bitmap);
        }
    }

    public static final class BitmapComposer {
        private final Bitmap bitmap;

        BitmapComposer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void into(ImageView target) {
            target.setImageBitmap(blur(bitmap));
        }

        public void a(ImageView target) {
            into(target);
        }
    }

    /** Scales the bitmap down by SAMPLING, box-blurs it with radius RADIUS / SAMPLING, and scales it back up. */
    static Bitmap blur(Bitmap source) {
        // Blurry blurs with RenderScript or a stack blur; this stub runs two box-blur passes on a
        // copy scaled down by SAMPLING, so a 400x200 bitmap is blurred at 50x25 with radius 25 / 8
        // = 3.
        int w = Math.max(1, source.getWidth() / SAMPLING);
        int h = Math.max(1, source.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, RADIUS / SAMPLING);
        boxBlur(pixels, w, h, r, true);
        boxBlur(pixels, w, h, r, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = px[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
            for (int i = 0; i < len; i++) {
                px[horizontal ? line * w + i : i * w + line] = out[i];
            }
        }
    }
}
