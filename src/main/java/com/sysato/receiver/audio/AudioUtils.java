/*
 * Converts five kinds of list entries into the music library's BaseMusicInfo, maps a SeekBar's
 * position to and from a 0–1 ratio, and compares items by audio id. The five converters run the
 * same setter sequence, and only the cover source differs between them. The isSameAudio overloads
 * are the matching rule used by the helper's play lookup and by the state manager's filters.
 */
package com.sysato.receiver.audio;

import android.os.Build;
import android.widget.SeekBar;

import com.sysato.module.AudioListEntity;
import com.sysato.module.AudioPlayInfo;
import com.sysato.module.ColumnMainEntity;
import com.sysato.module.LiveEntity;
import com.sysato.module.LiveRecommendEntity;
import com.sysato.module.MyFollowEntity;
import com.music.lake.musiclib.bean.BaseMusicInfo;

public class AudioUtils {
    /**
     * Copies audio id, class id, title, content, audio URL and the class cover (into three
     * setters) from the bean, and every other setter gets a fixed default. Setters are overloaded
     * by argument type, so c(classid), c(0L), c(boolean) and c(0) are four different calls, as are
     * b(id), b(0L), b(true) and b(128000).
     */
    public static BaseMusicInfo toMusicInfo(LiveEntity.DataBean.ListBean audioBean) {
        BaseMusicInfo info = new BaseMusicInfo();
        info.a(0L);
        info.a("");
        info.b(audioBean.getAudioId());
        info.c(audioBean.getClassid());
        info.d(audioBean.getTitle());
        info.e(audioBean.getContent());
        info.f("");
        info.g("");
        info.h("");
        info.a(0);
        info.b(0L);
        info.a(false);
        info.b(true);
        info.i(audioBean.getAudio_url());
        info.j("");
        info.k(audioBean.getClasscover());
        info.l(audioBean.getClasscover());
        info.m(audioBean.getClasscover());
        info.n("");
        info.c(0L);
        info.o("");
        info.d(0L);
        // True only when getShow() is 2; a value of 1 or 0 gives false.
        info.c(audioBean.getShow() == 2);
        info.d(false);
        info.p("");
        info.b(128000);
        info.e(false);
        info.f(false);
        info.g(false);
        info.c(0);
        return info;
    }

    /**
     * Same mapping as the LiveEntity overload, read from a MyFollowEntity item.
     */
    public static BaseMusicInfo toMusicInfo(MyFollowEntity.DataBean.ListBean audioBean) {
        BaseMusicInfo info = new BaseMusicInfo();
        info.a(0L);
        info.a("");
        info.b(audioBean.getAudioId());
        info.c(audioBean.getClassid());
        info.d(audioBean.getTitle());
        info.e(audioBean.getContent());
        info.f("");
        info.g("");
        info.h("");
        info.a(0);
        info.b(0L);
        info.a(false);
        info.b(true);
        info.i(audioBean.getAudio_url());
        info.j("");
        info.k(audioBean.getClasscover());
        info.l(audioBean.getClasscover());
        info.m(audioBean.getClasscover());
        info.n("");
        info.c(0L);
        info.o("");
        info.d(0L);
        info.c(audioBean.getShow() == 2);
        info.d(false);
        info.p("");
        info.b(128000);
        info.e(false);
        info.f(false);
        info.g(false);
        info.c(0);
        return info;
    }

    /**
     * Same mapping as the LiveEntity overload, read from a LiveRecommendEntity item.
     */
    public static BaseMusicInfo toMusicInfo(LiveRecommendEntity.DataBean.ListBean audioBean) {
        BaseMusicInfo info = new BaseMusicInfo();
        info.a(0L);
        info.a("");
        info.b(audioBean.getAudioId());
        info.c(audioBean.getClassid());
        info.d(audioBean.getTitle());
        info.e(audioBean.getContent());
        info.f("");
        info.g("");
        info.h("");
        info.a(0);
        info.b(0L);
        info.a(false);
        info.b(true);
        info.i(audioBean.getAudio_url());
        info.j("");
        info.k(audioBean.getClasscover());
        info.l(audioBean.getClasscover());
        info.m(audioBean.getClasscover());
        info.n("");
        info.c(0L);
        info.o("");
        info.d(0L);
        info.c(audioBean.getShow() == 2);
        info.d(false);
        info.p("");
        info.b(128000);
        info.e(false);
        info.f(false);
        info.g(false);
        info.c(0);
        return info;
    }

    /**
     * Differs from the other converters only in filling the three cover setters from getImg()
     * rather than getClasscover().
     */
    public static BaseMusicInfo toMusicInfo(AudioListEntity.DataBean.ListBean audioBean) {
        BaseMusicInfo info = new BaseMusicInfo();
        info.a(0L);
        info.a("");
        info.b(audioBean.getAudioId());
        info.c(audioBean.getClassid());
        info.d(audioBean.getTitle());
        info.e(audioBean.getContent());
        info.f("");
        info.g("");
        info.h("");
        info.a(0);
        info.b(0L);
        info.a(false);
        info.b(true);
        info.i(audioBean.getAudio_url());
        info.j("");
        info.k(audioBean.getImg());
        info.l(audioBean.getImg());
        info.m(audioBean.getImg());
        info.n("");
        info.c(0L);
        info.o("");
        info.d(0L);
        info.c(audioBean.getShow() == 2);
        info.d(false);
        info.p("");
        info.b(128000);
        info.e(false);
        info.f(false);
        info.g(false);
        info.c(0);
        return info;
    }

    /**
     * Same mapping as the LiveEntity overload, read from a ColumnMainEntity item.
     */
    public static BaseMusicInfo toMusicInfo(ColumnMainEntity.DataBean.ListBean audioBean) {
        BaseMusicInfo info = new BaseMusicInfo();
        info.a(0L);
        info.a("");
        info.b(audioBean.getAudioId());
        info.c(audioBean.getClassid());
        info.d(audioBean.getTitle());
        info.e(audioBean.getContent());
        info.f("");
        info.g("");
        info.h("");
        info.a(0);
        info.b(0L);
        info.a(false);
        info.b(true);
        info.i(audioBean.getAudio_url());
        info.j("");
        info.k(audioBean.getClasscover());
        info.l(audioBean.getClasscover());
        info.m(audioBean.getClasscover());
        info.n("");
        info.c(0L);
        info.o("");
        info.d(0L);
        info.c(audioBean.getShow() == 2);
        info.d(false);
        info.p("");
        info.b(128000);
        info.e(false);
        info.f(false);
        info.g(false);
        info.c(0);
        return info;
    }

    /**
     * Maps the ratio onto the bar's min..max range and truncates: with min 0, max 100 and 0.375,
     * the progress becomes 37.
     */
    public static void setSeekBarProgressRatio(SeekBar seekBar, float progressRatio) {
        int min = 0;
        // SeekBar.getMin() exists only from API 26, so older devices use 0 as the lower bound.
        if (Build.VERSION.SDK_INT >= 26) {
            min = seekBar.getMin();
        }
        int max = seekBar.getMax();
        int range = max - min;
        seekBar.setProgress((int) (min + range * progressRatio));
    }

    public static float getSeekBarProgressRatio(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int min = 0;
        if (Build.VERSION.SDK_INT >= 26) {
            min = seekBar.getMin();
        }
        int max = seekBar.getMax();
        int range = max - min;
        // Inverse of the setter: min 10, max 110 and progress 60 give 0.5. A range of zero or less
        // returns -1 instead of dividing by zero.
        return range > 0 ? ((progress - min) * 1.0f / range) : -1f;
    }

    public static boolean isSameAudio(AudioPlayInfo info1, AudioPlayInfo info2) {
        // A null id on info1 never matches, so two items that both lack an id are not the same
        // audio; info2's id may be null, which simply fails equals.
        return info1 != null && info2 != null
                && info1.getAudioId() != null && info1.getAudioId().equals(info2.getAudioId());
    }

    public static boolean isSameAudio(BaseMusicInfo audioInfo, AudioPlayInfo audioPlayInfo) {
        // Compares the library item's c() with the play info's audio id under the same null rules.
        return audioInfo != null && audioPlayInfo != null
                && audioInfo.c() != null && audioInfo.c().equals(audioPlayInfo.getAudioId());
    }
}
