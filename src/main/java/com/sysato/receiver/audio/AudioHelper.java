/*
 * Wraps the music library's player singleton in static helpers. init configures the player with a
 * URL-request hook, binds its service and registers a broadcast receiver for the library's
 * actions. The static initialized flag is set and cleared by the bind callbacks and decides
 * whether play() must bind first; a pending Runnable carries that play request until a() fires.
 * The URL hook records the current class id, loads the cover through Glide and hands the bitmap to
 * the request callback. The progress helpers clamp negative player values and convert between a
 * position and a 0–1 ratio.
 */
package com.sysato.receiver.audio;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysato.MainApplication;
import com.sysato.module.AudioPlayInfo;
import com.sysato.receiver.audio.widget.AudioSeekBar;
import com.music.lake.musiclib.MusicPlayerConfig;
import com.music.lake.musiclib.MusicPlayerManager;
import com.music.lake.musiclib.bean.BaseMusicInfo;
import com.music.lake.musiclib.listener.BindServiceCallBack;
import com.music.lake.musiclib.listener.MusicRequestCallBack;
import com.music.lake.musiclib.listener.MusicUrlRequest;
import com.music.lake.musiclib.utils.LogUtil;

import java.util.List;

/**
 * 音频帮助类
 */
public class AudioHelper {
    /**
     * Set by the bind callback and cleared by unbindService and by b(); play() reads it to decide
     * whether to bind before playing.
     */
    private static boolean initialized = false;
    /**
     * Taken from d() of the last item passed to the URL request hook.
     */
    private static String currentClassId;

    public static void init(final Application app) {
        setupPlayer(app);
        MPBroadcastReceiver mpBroadcastReceiver = new MPBroadcastReceiver();
        IntentFilter filter = new IntentFilter("com.cyl.music_lake.service");
        filter.addAction("com.cyl.music_lake.meta_changed");
        filter.addAction("com.cyl.music_lake.play_queue_change");
        filter.addAction("com.cyl.music_lake.notify");
        filter.addAction("com.cyl.music_lake.notify.close");
        filter.addAction("com.cyl.music_lake.notify.lyric");
        app.registerReceiver(mpBroadcastReceiver, filter);
    }

    private static void setupPlayer(final Application app) {
        MusicPlayerConfig config = new MusicPlayerConfig.Builder()
                .b(true)
                .a(false)
                .a(createUrlRequest(app))
                .a();
        MusicPlayerManager.a().a(app, config);
        // No pending task here, so the first bind only marks the helper ready and starts the state
        // manager.
        bindService(app, null);
    }

    private static void bindService(Context context, final Runnable pendingTask) {
        // A previous binding is released first through the token from d(), which also clears
        // initialized until the new bind callback sets it.
        if (initialized) {
            unbindService(MusicPlayerManager.a().d());
        }
        MusicPlayerManager.a().a(context.getApplicationContext(), new BindServiceCallBack(){
            @Override
            public void a() {
                LogUtil.c("audio-test", "initialize onSuccess");
                // Only this callback runs pendingTask, so a deferred play request is dropped if
                // b() fires instead.
                initialized = true;
                MainApplication.getAudioPlayStateManager().start();
                if (pendingTask != null) {
                    pendingTask.run();
                }
            }

            @Override
            public void b() {
                LogUtil.c("audio-test", "initialize onFailed");
                initialized = false;
            }
        });
    }

    private static void unbindService(MusicPlayerManager.ServiceToken token) {
        MusicPlayerManager.a().a(token);
        initialized = false;
    }

    private static MusicUrlRequest createUrlRequest(final Application app) {
        return new MusicUrlRequest(){
            @Override
            public void a(BaseMusicInfo musicInfo, MusicRequestCallBack call) {
                // call.a() is invoked first; the cover bitmap reaches call.a(resource) later and
                // asynchronously, through loadCover.
                call.a();
                currentClassId = normalizeClassId(musicInfo.d());
                Log.d("zzz", "getCoverBig" + musicInfo.q());
                loadCover(app.getApplicationContext(), musicInfo.q(), call);
                MainApplication.getAudioPlayerFloatViewManager().updateCover(musicInfo.r());
                // When w() is true, the player's a(false) is called and a short toast built from
                // e() is shown, after the class id and cover have already been updated.
                if (musicInfo.w()) {
                    MusicPlayerManager.a().a(false);
                    Toast.makeText(app, musicInfo.e() + " 需付费", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private static void loadCover(Context context, String coverBig, final MusicRequestCallBack call) {
        // With a null context nothing is loaded, so call.a(resource) is never invoked for this
        // item.
        if (context != null) {
            // Glide loads the URL as a Bitmap, falls back to the column_def drawable on error, and
            // caches both source and transformed data on disk.
            Glide.with(context)
                    .asBitmap()
                    .load(coverBig)
                    .error(com.sysato.R.drawable.column_def)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget() {

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            // asBitmap() makes the resource a Bitmap, so the cast holds.
                            showCover((Bitmap) resource, transition);
                        }

                        public void showCover(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            call.a(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    public static void updateSeekBar(AudioSeekBar seekBar) {
        MusicPlayerManager manager = MusicPlayerManager.a();
        long duration  = manager.r();
        // Negative readings are treated as 0, so the seek bar never receives a negative value.
        if (duration < 0) {
            duration = 0;
        }
        long position =  manager.n();
        if (position < 0) {
            position = 0;
        }
        seekBar.updateProgress(position, duration);
    }

    public static float getProgressRatio() {
        MusicPlayerManager manager = MusicPlayerManager.a();
        long duration  = manager.r();
        if (duration < 0) {
            duration = 0;
        }
        long position =  manager.n();
        if (position < 0) {
            position = 0;
        }
        // For example, position 30000 and duration 120000 give 0.25; a duration of 0 returns 0
        // rather than dividing by zero.
        final float progressRatio = duration != 0 ? (position * 1.0f / duration) : 0f;
        return progressRatio;
    }

    public static void seekToRatio(float progressRatio) {
        MusicPlayerManager manager = MusicPlayerManager.a();
        long duration  = manager.r();
        // The ratio scales the unclamped duration: 0.25 of 120000 seeks to 30000.
        manager.a((long) (duration * progressRatio));
    }

    public static void play(final Context context, final List<BaseMusicInfo> audioList, final AudioPlayInfo info) {
        // Before any successful bind, playback waits in a Runnable that the bind callback runs
        // once it is ready.
        if (!initialized && context != null) {
            bindService(context.getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    MainApplication.getAudioPlayerFloatViewManager().showFloatView(context);
                    playFromList(audioList, info);
                }
            });
        } else {
            // Already bound, or no context to bind with: show the floating view and play at once.
            MainApplication.getAudioPlayerFloatViewManager().showFloatView(context);
            playFromList(audioList, info);
        }
    }

    private static void playFromList(List<BaseMusicInfo> audioList, AudioPlayInfo info) {
        if (audioList != null) {
            int position = -1;
            // The loop does not stop at a match, so the last item with the same audio id wins;
            // with no match nothing is played.
            for (int i = 0; i < audioList.size(); i++) {
                BaseMusicInfo musicInfo = audioList.get(i);
                if (AudioUtils.isSameAudio(musicInfo, info)) {
                    position = i;
                }
            }

            if (position >= 0) {
                MusicPlayerManager.a().a(audioList, position);
            }
        }

    }

    public static void pause() {
        MusicPlayerManager.a().h();
    }

    public static void resume() {
        MusicPlayerManager.a().g();
    }

    public static void stop() {
        MusicPlayerManager.a().i();
    }

    public static void setLoopMode(int loopMode) {
        MusicPlayerManager.a().c(loopMode);
    }

    public static String getNowPlayingId() {
        BaseMusicInfo info = MusicPlayerManager.a().k();
        // Null when the player has no current item.
        return info != null ? info.r() : null;
    }

    public static String getCurrentClassId() {
        return currentClassId;
    }

    private static String normalizeClassId(String classid) {
        return classid;
    }
}
