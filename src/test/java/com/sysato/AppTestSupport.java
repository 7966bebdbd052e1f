package com.sysato;

import android.Manifest;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once for the test run and points the app at it (sysato.server);
 * waits for the app's background requests while the main looper runs.
 */
public final class AppTestSupport {
    public static StubServer server;

    private AppTestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("sysato.server", server.baseUrl());
        }
        return server;
    }

    /** Grants the permissions that SplashActivity asks for, as a user would. */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper (its clock 50 ms a step) until the condition holds or 15 s pass. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Asserts that the list is laid out with its first row on screen (height above zero), as a person would see it. */
    public static void assertFirstRowShown(ViewGroup list) {
        ShadowLooper.idleMainLooper();
        assertTrue("no rows laid out in " + list, list.getChildCount() > 0);
        View first = list.getChildAt(0);
        Rect seen = new Rect();
        assertTrue("first row not on screen in " + list + ": " + first.getHeight() + "px high",
                first.isShown() && first.getHeight() > 0 && first.getGlobalVisibleRect(seen) && seen.height() > 0);
    }
}
