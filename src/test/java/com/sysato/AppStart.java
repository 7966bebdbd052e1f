/*
 * Starts the app from its launch intent and follows each activity it starts until MainActivity_
 * appears, clicking through the privacy dialog, the guide pages and any view with id ok on the
 * way. Each screen reached is printed as its visible texts and saved as a PNG, numbered by the
 * shot counter so the files sort in the order the screens appeared. settle waits for the screen's
 * requests before each snapshot.
 */
package com.sysato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.activity.GuideActivity;
import com.sysato.activity.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in Robolectric from the manifest's launcher activity
 * against the stand-in server, lets the start run its course to MainActivity, and for each screen
 * prints the texts shown and saves a PNG under target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counts snapshots; it is incremented before printing, so the first screen is numbered 1.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        AppTestSupport.grantStartPermissions();
        // The package manager resolves the launcher activity from the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = open(launch);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The dialog is read and dismissed only when it is actually showing.
        if (privacy != null && privacy.isShowing()) {
            show("privacy dialog", privacy.getWindow().getDecorView());
            privacy.findViewById(R.id.dialog_news_read).performClick();
        }
        // Each pass opens the activity the current one started, so the loop ends only when a
        // MainActivity_ has been built.
        while (!(activity instanceof MainActivity_)) {
            Activity current = activity;
            AppTestSupport.await(() -> shadowOf(current).peekNextStartedActivity() != null);
            activity = open(shadowOf(current).getNextStartedActivity());
            if (activity instanceof GuideActivity) {
                ViewPager pages = activity.findViewById(R.id.guidePages);
                // Jumps straight to the last guide page without animation.
                pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
                settle(300);
                show("GuideActivity (last page)", activity.getWindow().getDecorView());
                // Every page child is clicked, the last page included, to pass the guide.
                for (int i = 0; i < pages.getChildCount(); i++) {
                    pages.getChildAt(i).performClick();
                }
            } else if (!(activity instanceof MainActivity_)) {
                // Other screens on the way are passed by their ok view when they have one.
                View ok = activity.findViewById(R.id.ok);
                if (ok != null) {
                    ok.performClick();
                }
            }
        }
        // The home screen gets a longer wait so its requests can fill it before the final
        // snapshot.
        settle(3000);
        show(activity.getClass().getSimpleName() + " (loaded)", activity.getWindow().getDecorView());
    }

    private Activity open(Intent intent) throws Exception {
        // asSubclass throws if the started component is not an activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(500);
        show(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets the screen's requests and the main looper run for a while. */
    private void settle(long millis) {
        // Waits on wall-clock time: settle(500) keeps polling about half a second.
        long end = System.currentTimeMillis() + millis;
        AppTestSupport.await(() -> System.currentTimeMillis() > end);
    }

    private void show(String name, View root) throws IOException {
        System.out.println("=== screen " + (++shot) + ": " + name);
        printTexts(root);
        // A root not yet laid out has zero size, so 720 by 1280 is drawn instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Runs of non-word characters become one underscore: the third shot named "GuideActivity
        // (last page)" saves as 03-GuideActivity_last_page_.png.
        File file = new File(dir, String.format("%02d-%s.png", shot, name.replaceAll("\\W+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    saved " + file.getPath());
    }

    private void printTexts(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("    " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
