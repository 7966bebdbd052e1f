// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): collects a player's options and applies them
// to a player in a(player) (build).
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

public class GSYVideoOptionBuilder {
    private View mThumbImageView;
    private String mUrl;
    private String mVideoTitle;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private Map<String, String> mMapHeadData;
    private GSYSampleCallBack mCallBack;
    private boolean mCacheWithPlay;
    /** Gesture, rotation and fullscreen flags: kept, with no effect without a media engine. */
    private boolean mIsTouchWiget = true;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand;
    private boolean mShowFullAnimation = true;
    private boolean mNeedLockFull;

    /** setIsTouchWiget */
    public GSYVideoOptionBuilder h(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    /** setThumbImageView */
    public GSYVideoOptionBuilder a(View view) {
        mThumbImageView = view;
        return this;
    }

    /** setUrl */
    public GSYVideoOptionBuilder b(String url) {
        mUrl = url;
        return this;
    }

    /** setVideoTitle */
    public GSYVideoOptionBuilder c(String title) {
        mVideoTitle = title;
        return this;
    }

    /** setRotateViewAuto */
    public GSYVideoOptionBuilder m(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    /** setLockLand */
    public GSYVideoOptionBuilder d(boolean lockLand) {
        mLockLand = lockLand;
        return this;
    }

    /** setShowFullAnimation */
    public GSYVideoOptionBuilder e(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    /** setPlayTag */
    public GSYVideoOptionBuilder a(String playTag) {
        mPlayTag = playTag;
        return this;
    }

    /** setMapHeadData */
    public GSYVideoOptionBuilder a(Map<String, String> headData) {
        mMapHeadData = headData;
        return this;
    }

    /** setCacheWithPlay */
    public GSYVideoOptionBuilder b(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    /** setNeedLockFull */
    public GSYVideoOptionBuilder q(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    /** setPlayPosition */
    public GSYVideoOptionBuilder c(int playPosition) {
        mPlayPosition = playPosition;
        return this;
    }

    /** setVideoAllCallBack */
    public GSYVideoOptionBuilder a(GSYSampleCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /** build: applies the options to the player. */
    public void a(StandardGSYVideoPlayer player) {
        // Only six options reach the player here; the library's build also applies the gesture,
        // rotation, lock and fullscreen flags kept above.
        player.setThumbImageView(mThumbImageView);
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
        player.setPlayTag(mPlayTag);
        player.setPlayPosition(mPlayPosition);
        player.setMapHeadData(mMapHeadData);
        player.setVideoAllCallBack(mCallBack);
    }
}
