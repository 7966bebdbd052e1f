// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a list/fullscreen video player view. A video
// player is a device, so nothing is decoded: the view keeps its url, title, tag, position and play
// state, shows a cover with title, back, start and fullscreen buttons, and reports the callbacks.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    /** View id of the fullscreen player added to the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private final FrameLayout mThumbLayout;
    private final TextView mTitleTextView;
    private final ImageView mBackButton;
    private final ImageView mStartButton;
    private final ImageView mFullscreenButton;
    private String mUrl;
    private String mTitle;
    private boolean mCacheWithPlay;
    private Map<String, String> mMapHeadData;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private GSYSampleCallBack mCallBack;
    private int mCurrentState = CURRENT_STATE_NORMAL;
    private boolean mIfCurrentIsFullscreen;
    private StandardGSYVideoPlayer mFullPlayer;
    private StandardGSYVideoPlayer mSourcePlayer;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // The controls are built in code and limited to cover, back, title, start and fullscreen;
        // the library inflates a layout that also has a seek bar, time texts and a loading view.
        mThumbLayout = new FrameLayout(context);
        addView(mThumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        titleParams.leftMargin = (int) (48 * getResources().getDisplayMetrics().density);
        addView(mTitleTextView, titleParams);
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else {
                    startPlayLogic();
                }
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    quitWindowFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    /** The cover shown before playing; it is moved into this player. */
    public void setThumbImageView(View view) {
        mThumbLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setMapHeadData(Map<String, String> headData) {
        mMapHeadData = headData;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mCallBack = callBack;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The fullscreen copy while one is shown, else this player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /**
     * Becomes the manager's current player and goes preparing; with no media engine the
     * preparation completes on the next main-loop turn (state playing, onPrepared reported).
     */
    public void startPlayLogic() {
        StandardGSYVideoPlayer source = mSourcePlayer != null ? mSourcePlayer : this;
        GSYVideoManager.instance().setCurrentPlayer(source, source.mPlayPosition, source.mPlayTag);
        setState(CURRENT_STATE_PREPAREING);
        post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState == CURRENT_STATE_PREPAREING) {
                    setState(CURRENT_STATE_PLAYING);
                    if (mCallBack != null) {
                        mCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
                    }
                }
            }
        });
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            getCurrentPlayer().setState(CURRENT_STATE_PAUSE);
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            getCurrentPlayer().setState(CURRENT_STATE_PLAYING);
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and goes back to the cover; a fullscreen copy is closed. */
    public void release() {
        if (mFullPlayer != null) {
            mFullPlayer.quitWindowFullscreen();
        }
        setState(CURRENT_STATE_NORMAL);
    }

    private void setState(int state) {
        mCurrentState = state;
        mThumbLayout.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : INVISIBLE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Shows a fullscreen copy of this player over the activity's content view and reports
     * onEnterFullscreen(url, title, copy). Returns the copy (null without an activity).
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar arguments are ignored here, while the library hides those
        // bars when they are true.
        Activity activity = GSYVideoManager.findActivity(context);
        if (activity == null || mFullPlayer != null) {
            return mFullPlayer;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.setId(FULLSCREEN_ID);
        full.setUp(mUrl, mCacheWithPlay, mTitle);
        full.mMapHeadData = mMapHeadData;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mCallBack = mCallBack;
        full.mIfCurrentIsFullscreen = true;
        full.mSourcePlayer = this;
        full.setState(mCurrentState);
        full.mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                full.quitWindowFullscreen();
            }
        });
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (mCallBack != null) {
            mCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Closes this fullscreen copy (no-op on an inline player) and reports onQuitFullscreen. */
    public void quitWindowFullscreen() {
        if (!mIfCurrentIsFullscreen || mSourcePlayer == null) {
            return;
        }
        StandardGSYVideoPlayer source = mSourcePlayer;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        source.mFullPlayer = null;
        source.setState(mCurrentState);
        mSourcePlayer = null;
        if (mCallBack != null) {
            mCallBack.onQuitFullscreen(mUrl, mTitle, source);
        }
    }
}
