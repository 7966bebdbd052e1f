// Stand-in for the music.lake player library (com.music.lake.musiclib): the player front end. An audio
// player is a device, so no sound is made: it keeps the play queue, the current item, the play state,
// position and duration (0: unknown without a decoder), and reports each change to its listeners.
package com.music.lake.musiclib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.music.lake.musiclib.bean.BaseMusicInfo;
import com.music.lake.musiclib.listener.BindServiceCallBack;
import com.music.lake.musiclib.listener.MusicPlayEventListener;
import com.music.lake.musiclib.listener.MusicRequestCallBack;
import com.music.lake.musiclib.listener.MusicUrlRequest;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    private static MusicPlayerManager sInstance;
    private MusicPlayerConfig mConfig;
    private ServiceToken mToken;
    private final List<BaseMusicInfo> mPlayQueue = new ArrayList<>();
    private final List<MusicPlayEventListener> mListeners = new ArrayList<>();
    private int mIndex = -1;
    private int mState = STATE_IDLE;
    private int mLoopMode;
    private long mPosition;
    private long mDuration;
    private boolean mPlayWhenReady = true;
    private Bitmap mCover;

    /** A bound player service. */
    public static class ServiceToken {
        public final Context context;

        ServiceToken(Context context) {
            this.context = context;
        }
    }

    /** getInstance */
    public static synchronized MusicPlayerManager a() {
        if (sInstance == null) {
            sInstance = new MusicPlayerManager();
        }
        return sInstance;
    }

    /** init */
    public void a(Context context, MusicPlayerConfig config) {
        mConfig = config;
    }

    /** bindService: reports success on the main thread (failure when context is null). */
    public ServiceToken a(Context context, final BindServiceCallBack callBack) {
        final ServiceToken token = context != null ? new ServiceToken(context) : null;
        mToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (token != null) {
                    callBack.a();
                } else {
                    callBack.b();
                }
            }
        });
        return token;
    }

    /** getServiceToken: the current binding, or null. */
    public ServiceToken d() {
        return mToken;
    }

    /** unbindService */
    public void a(ServiceToken token) {
        if (token != null && token == mToken) {
            mToken = null;
        }
    }

    /** addMusicPlayerEventListener */
    public void a(MusicPlayEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** removeMusicPlayerEventListener */
    public void b(MusicPlayEventListener listener) {
        mListeners.remove(listener);
    }

    private List<MusicPlayEventListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    /**
     * playMusic: replaces the queue and starts item index. The item goes loading, the url request
     * (if configured) is asked, and its call.a() starts it.
     */
    public void a(List<BaseMusicInfo> queue, int index) {
        if (queue == null || index < 0 || index >= queue.size()) {
            return;
        }
        mPlayQueue.clear();
        mPlayQueue.addAll(queue);
        for (MusicPlayEventListener l : listeners()) {
            l.a(new ArrayList<>(mPlayQueue));
        }
        playIndex(index);
    }

    private void playIndex(int index) {
        mIndex = index;
        mPosition = 0;
        mDuration = 0;
        mCover = null;
        mPlayWhenReady = true;
        mState = STATE_LOADING;
        for (MusicPlayEventListener l : listeners()) {
            l.a(true);
        }
        final BaseMusicInfo info = mPlayQueue.get(index);
        MusicUrlRequest request = mConfig != null ? mConfig.getUrlRequest() : null;
        if (request == null) {
            onUrlReady(info);
            return;
        }
        request.a(info, new MusicRequestCallBack() {
            @Override
            public void a() {
                onUrlReady(info);
            }

            @Override
            public void a(Bitmap cover) {
                if (info == k()) {
                    mCover = cover;
                }
            }
        });
    }

    /** The item is ready: without a url it fails, else it plays (or waits paused, see a(boolean)). */
    private void onUrlReady(BaseMusicInfo info) {
        if (info != k() || mState != STATE_LOADING) {
            return;
        }
        if (TextUtils.isEmpty(info.getUri())) {
            mState = STATE_IDLE;
            for (MusicPlayEventListener l : listeners()) {
                l.a(new IllegalStateException("no audio url"));
            }
            return;
        }
        mState = mPlayWhenReady ? STATE_PLAYING : STATE_PAUSED;
        for (MusicPlayEventListener l : listeners()) {
            l.a(false);
            if (mPlayWhenReady) {
                l.d();
            }
            l.b(mPlayWhenReady);
        }
    }

    /** setPlayWhenReady for the current item: false pauses it, true plays it again. */
    public void a(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (!playWhenReady) {
            h();
        } else {
            g();
        }
    }

    /** pause */
    public void h() {
        if (mState == STATE_PLAYING || mState == STATE_LOADING) {
            mState = STATE_PAUSED;
            for (MusicPlayEventListener l : listeners()) {
                l.b(false);
            }
        }
    }

    /** resume: a paused item plays on; a stopped current item is started again. */
    public void g() {
        if (mState == STATE_PAUSED) {
            mState = STATE_PLAYING;
            for (MusicPlayEventListener l : listeners()) {
                l.b(true);
            }
        } else if (mState == STATE_IDLE && k() != null) {
            playIndex(mIndex);
        }
    }

    /** stop */
    public void i() {
        if (mState != STATE_IDLE) {
            mState = STATE_IDLE;
            mPosition = 0;
            for (MusicPlayEventListener l : listeners()) {
                l.e();
            }
        }
    }

    /** setLoopMode */
    public void c(int loopMode) {
        mLoopMode = loopMode;
    }

    public int getLoopMode() {
        return mLoopMode;
    }

    public int getPlayState() {
        return mState;
    }

    public Bitmap getCover() {
        return mCover;
    }

    /** getNowPlayingMusic, or null. */
    public BaseMusicInfo k() {
        return mIndex >= 0 && mIndex < mPlayQueue.size() ? mPlayQueue.get(mIndex) : null;
    }

    /** getDuration in ms (0: unknown). */
    public long r() {
        return mDuration;
    }

    /** getPlayingPosition in ms. */
    public long n() {
        return mPosition;
    }

    /** seekTo: moves the position (not below 0, not past a known duration) and reports progress. */
    public void a(long position) {
        if (k() == null) {
            return;
        }
        mPosition = Math.max(0, mDuration > 0 ? Math.min(position, mDuration) : position);
        int percent = mDuration > 0 ? (int) (mPosition * 100 / mDuration) : 0;
        for (MusicPlayEventListener l : listeners()) {
            l.a(mPosition, mDuration, percent);
        }
    }
}
