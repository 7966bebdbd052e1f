/*
 * Exercises the splash screen's routing under Robolectric. A first open shows a privacy dialog
 * whose agree button leads to GuideActivity and leaves a token stored. A later open goes to
 * MainActivity_ and finishes the splash, and a refused permission still ends on the main screen.
 * setUp starts the server and grants the start permissions; each test then builds SplashActivity_
 * and reads the Intents it starts through nextStarted, in the order they were queued. The last
 * test shows the first-open flag staying set until the main screen's guide dialog is closed.
 */
package com.sysato;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.sysato.activity.GuideActivity;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.SplashActivity_;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: SplashActivity to the guide on a first open, to the main screen later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.grantStartPermissions();
    }

    /**
     * Waits until the splash has queued an Intent, then removes it from the queue, so successive
     * calls return the started screens in order.
     */
    private Intent nextStarted(SplashActivity_ splash) {
        AppTestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstOpenAgreesToPrivacyThenReachesGuide() {
        // No saveFirstOpen(false) here: this test expects the flag to start set.
        assertTrue(UserUtils.isFirstOpen());
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(privacy);
        // The agree button sits in the dialog's custom layout and is reached through the window's
        // decor view.
        privacy.getWindow().getDecorView().findViewById(R.id.dialog_news_read).performClick();

        Intent next = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserUtils.hasToken());
    }

    @Test
    public void laterOpenReachesMainWithBottomBar() {
        UserUtils.saveFirstOpen(false);
        // The count of listeners on the "flush" event is taken before any screen exists, to
        // compare against after the main screen is destroyed.
        int flushListeners = AppTestSupport.listeners("flush");
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started the main screen.
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class, next).setup();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottomBar).getVisibility());
        // closed, the main screen's tabs leave no listener on the event bus
        main.pause().stop().destroy();
        assertEquals(flushListeners, AppTestSupport.listeners("flush"));
    }

    @Test
    public void oneRefusedPermissionStillReachesMain() {
        UserUtils.saveFirstOpen(false);
        // Only RECORD_AUDIO is denied here.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The first queued Intent is the system permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(splash).getAction());
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the RECORD_AUDIO
        // slot needs setting to DENIED.
        int[] answers = new int[asked.requestedPermissions.length];
        answers[Arrays.asList(asked.requestedPermissions).indexOf(Manifest.permission.RECORD_AUDIO)] = PackageManager.PERMISSION_DENIED;
        // The answer is delivered by hand, with the same request code and permission list the
        // splash asked for, to drive its result handling.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // refused for good (the system gives no rationale), it opens the app's settings too
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(splash).getAction());
        // After the settings screen, the splash still moves on to the main screen.
        assertEquals(MainActivity_.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheWaitOpensNoScreen() {
        UserUtils.saveFirstOpen(false);
        ActivityController<SplashActivity_> splash = Robolectric.buildActivity(SplashActivity_.class).setup();
        // Destroyed before its wait ends, the splash must queue nothing, even after the main
        // looper is run 2 seconds ahead.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void mainClearsTheFirstOpenFlagThroughItsGuideDialog() {
        // The first-open flag is not cleared first, so the main screen puts up its guide dialog.
        Robolectric.buildActivity(MainActivity_.class).setup();
        AlertDialog guide = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(guide);
        assertTrue(UserUtils.isFirstOpen());
        // Closing that dialog is what clears the flag; the await allows the write to land after
        // the click returns.
        guide.getWindow().findViewById(R.id.dialog_update_close).performClick();
        assertTrue(AppTestSupport.await(() -> !UserUtils.isFirstOpen()));
    }
}
