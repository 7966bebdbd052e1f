package com.sysato;

import android.Manifest;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sysato.net.rx.RxManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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

    /**
     * Collects from now on what RxJava reports as thrown past an observer (printed too): on a
     * phone such an error closes the app, under Robolectric the test goes on.
     */
    public static List<Throwable> rxErrors() {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(e -> {
            e.printStackTrace();
            errors.add(e);
        });
        return errors;
    }

    /** How many listeners of event the app's event bus holds, over all screens. */
    public static int listeners(String event) {
        try {
            Field bus = RxManager.class.getDeclaredField("BUS");
            bus.setAccessible(true);
            List<?> subjects = ((Map<?, List<?>>) bus.get(null)).get(event);
            return subjects == null ? 0 : subjects.size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** Waits out the app's 300 ms double-tap filter (ClickFiter), so that the next guarded tap is taken. */
    public static void waitOutTapFilter() {
        long end = System.currentTimeMillis() + 350;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Asserts that the list, laid out at the screen's size, has its first row on screen (height
     * above zero), as a person would see it: a ListView's first row past its header frames.
     */
    public static void assertFirstRowShown(ViewGroup list) {
        list.requestLayout();
        await(() -> list.getChildCount() > 0 && !list.isLayoutRequested());
        int first = list instanceof ListView
                ? Math.max(0, ((ListView) list).getHeaderViewsCount() - ((ListView) list).getFirstVisiblePosition()) : 0;
        assertTrue("no rows laid out in " + list, list.getChildCount() > first);
        assertShown(list.getChildAt(first));
    }

    /** Asserts that the view is laid out on screen with a height above zero, as a person would see it. */
    public static void assertShown(View view) {
        await(() -> !view.isLayoutRequested());
        Rect seen = new Rect();
        assertTrue(view + " not on screen: " + view.getHeight() + "px high",
                view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() > 0);
    }
}
