/*
 * Pushes the player's state and progress to every registered AudioOwner. dispatchToOwner walks an
 * owner's data list from a start index, skips non-audio items and hands each item's AudioPlayInfo
 * to a filter. applyPlayState stores the new code and notifies the observer at that index only
 * when the code changed. Play-state changes reach matching items in all owners and then the
 * floating view; progress goes to each observer and the floating view.
 */
package com.sysato.receiver.audio;

import android.support.annotation.NonNull;

import com.sysato.MainApplication;
import com.sysato.module.AudioPlayInfo;
import com.music.lake.musiclib.MusicPlayerManager;
import com.music.lake.musiclib.bean.BaseMusicInfo;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayStateManager extends AudioPlayEventListener {
    /**
     * Created lazily by addOwner; remove and clear keep the list, so it is null only before the
     * first add.
     */
    private List<AudioOwner> owners;
    /**
     * Starts at -1 so the first progress callback with any non-negative position is forwarded.
     */
    private long lastPosition = -1;

    public void addOwner(AudioOwner owner) {
        if (owners == null) {
            owners = new ArrayList<>();
        }

        // Null and already-registered owners are ignored, so each owner is visited once per
        // dispatch.
        if (owner != null && !owners.contains(owner)) {
            owners.add(owner);
        }
    }

    public void removeOwner(AudioOwner owner) {
        if (owners != null) {
            owners.remove(owner);
        }
    }

    public void clearOwners() {
        if (owners != null) {
            owners.clear();
        }
    }

    /**
     * Across all owners, items with info's audio id become 1 and every other audio item becomes 0,
     * so only the requested item shows as loading.
     */
    public void updatePlayStateForInfo(@NonNull final AudioPlayInfo info) {
        dispatchToOwners(owners, new AudioPlayInfoFilter() {
            @Override
            public boolean matches(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo) {
                return AudioUtils.isSameAudio(audioPlayInfo, info);
            }

            @Override
            public void onMatched(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo, int index) {
                // loading
                applyPlayState(audioOwner, audioPlayInfo, index, 1);
            }

            @Override
            public void onUnmatched(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo, int index) {
                // idle
                applyPlayState(audioOwner, audioPlayInfo, index, 0);
            }
        });
    }

    /**
     * Only this owner, from fromIndex on, gets the current play state on items matching the
     * current track; with no onUnmatched override, other items keep their state.
     */
    public void updatePlayStateFrom(AudioOwner owner, int fromIndex) {
        final BaseMusicInfo nowPlayingMusic =  MusicPlayerManager.a().k();
        // Nothing is done unless there is a current track with a non-null c(), the value
        // isSameAudio compares with getAudioId().
        if (nowPlayingMusic == null || nowPlayingMusic.c() == null) {
            return;
        }
        dispatchToOwner(owner, fromIndex, new AudioPlayInfoFilter() {
            @Override
            public boolean matches(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo) {
                return AudioUtils.isSameAudio(nowPlayingMusic, audioPlayInfo);
            }

            @Override
            public void onMatched(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo, int index) {
                applyPlayState(audioOwner, audioPlayInfo, index, getPlayState());
            }
        });
    }

    @Override
    protected void onPlayStateChanged(final int audioPlayState) {
        super.onPlayStateChanged(audioPlayState);
        final BaseMusicInfo nowPlayingMusic =  MusicPlayerManager.a().k();
        if (nowPlayingMusic != null && nowPlayingMusic.c() != null) {
            dispatchToOwners(owners, new AudioPlayInfoFilter() {
                @Override
                public boolean matches(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo) {
                    return AudioUtils.isSameAudio(nowPlayingMusic, audioPlayInfo);
                }

                @Override
                public void onMatched(AudioOwner audioOwner, AudioPlayInfo audioPlayInfo, int index) {
                    applyPlayState(audioOwner, audioPlayInfo, index, audioPlayState);
                }
            });
        }

        // The floating view gets the new code even when no current track was found.
        MainApplication.getAudioPlayerFloatViewManager().updatePlayState(audioPlayState);
    }

    @Override
    public void a(long curPosition, long totalDuration, int percent) {
        super.a(curPosition, totalDuration, percent);
        // Only a changed position triggers updates; a callback that repeats the last position but
        // changes percent or totalDuration is dropped.
        if (lastPosition != curPosition) {
            if (owners != null) {
                for (AudioOwner owner : owners) {
                    if (owner != null) {
                        AudioPlayStateObserver observer = owner.getAudioPlayStateObserver();
                        if (observer != null) {
                            observer.notifyAudioProgressChanged(curPosition, totalDuration, percent);
                        }
                    }
                }
            }

            // For example, 45000 of 180000 gives 0.25; a totalDuration of 0 gives 0 instead of
            // dividing by zero.
            MainApplication.getAudioPlayerFloatViewManager().setProgress(totalDuration != 0 ? curPosition * 1.0f / totalDuration : 0f);

            lastPosition = curPosition;
        }
    }

    private void dispatchToOwners(List<AudioOwner> audioOwners, AudioPlayInfoFilter filter) {
        if (audioOwners != null) {
            for (AudioOwner audioOwner: audioOwners) {
                dispatchToOwner(audioOwner, 0, filter);
            }
        }
    }

    private void dispatchToOwner(AudioOwner audioOwner, int fromIndex, AudioPlayInfoFilter filter) {
        if (audioOwner != null) {
            List dataList = audioOwner.getDataList();
            if (dataList != null) {
                final int audioDataListSize = dataList.size();
                // An out-of-range start falls back to 0: with 5 items, fromIndex 7 walks all five.
                // An empty list leaves the loop nothing to do.
                if (fromIndex < 0 || fromIndex >= audioDataListSize) {
                    fromIndex = 0;
                }
                for (int i = fromIndex; i < audioDataListSize; i++) {
                    Object data = dataList.get(i);
                    if (audioOwner.isAudioData(data)) {
                        AudioPlayInfo audioPlayInfo = audioOwner.getAudioPlayInfoFromData(data);
                        if (filter.matches(audioOwner, audioPlayInfo)) {
                            filter.onMatched(audioOwner, audioPlayInfo, i);
                        } else {
                            filter.onUnmatched(audioOwner, audioPlayInfo, i);
                        }
                    }
                }
            }
        }
    }

    private void applyPlayState (AudioOwner owner, @NonNull AudioPlayInfo info, int audioDataPosition, int state) {
        // Writing and notifying only on a change keeps repeated dispatches of the same code from
        // refreshing rows again.
        if (info.getAudioPlayState() != state) {
            info.setAudioPlayState(state);
            AudioPlayStateObserver observer = owner.getAudioPlayStateObserver();
            if (observer != null) {
                observer.notifyPlayStateChanged(audioDataPosition);
            }
        }
    }
}
