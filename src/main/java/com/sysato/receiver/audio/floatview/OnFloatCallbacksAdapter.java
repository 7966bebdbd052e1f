/*
 * Implements OnFloatCallbacks with empty bodies for all seven shown callbacks, so a subclass such
 * as the one in AudioPlayerFloatViewManager overrides only the ones it needs. Subclasses calling
 * super get a no-op.
 */
package com.sysato.receiver.audio.floatview;

import android.view.MotionEvent;
import android.view.View;

import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OnFloatCallbacksAdapter implements OnFloatCallbacks{

    @Override
    public void a(boolean isCreated, @Nullable String view, @Nullable View mobileViewView) {

    }

    @Override
    public void a() {

    }

    @Override
    public void a(@NotNull View view, @NotNull MotionEvent motionEvent) {

    }

    @Override
    public void c(@NotNull View view) {

    }

    @Override
    public void b(@NotNull View view) {

    }

    @Override
    public void a(@NotNull View view) {

    }

    @Override
    public void b(@NotNull View view, @NotNull MotionEvent motionEvent) {

    }
}
