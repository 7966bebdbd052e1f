/*
 * Tests column audio and video under Robolectric against the StubServer that
 * AppTestSupport.server() starts. Each test opens a column page or the live hall through the
 * ColumnTest and LiveHallTest helpers, clicks a play control on a list row, then polls with
 * AppTestSupport.await until the row's play state, the shared player, the float window or a server
 * play count changes. The helpers audio, state and indexOfType read rows straight from each
 * BaseQuickAdapter's data, so their positions leave header rows out. The player and the float
 * window live for the whole process, so setUp resets both before every test.
 */
package com.sysato;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzf.easyfloat.EasyFloat;
import com.music.lake.musiclib.MusicPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.LiveRecommendActivity_;
import com.sysato.fragment.AudioFragment;
import com.sysato.fragment.ColumnMainFragment;
import com.sysato.fragment.LiveListFragment;
import com.sysato.module.AudioPlayInfo;
import com.sysato.module.ColumnMainEntity;
import com.sysato.module.FlashMultipleItem;
import com.sysato.module.SectionMultipeColumnMainItem;
import com.sysato.module.SectionMultipleMyFollowItem;
import com.sysato.module.SectionMultipleVideoChildItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import static com.sysato.ColumnTest.openColumn;
import static com.sysato.ColumnTest.page;
import static com.sysato.ColumnTest.row;
import static com.sysato.ColumnTest.rows;
import static com.sysato.LiveHallTest.openHall;
import static com.sysato.LiveHallTest.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Column audio and video: play state across items and owners, float window, notification, play counts. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Tag under which EasyFloat tracks the audio float window; setUp, show checks and dismissal
     * all use this key.
     */
    static final String FLOAT = "audio_player_float_view";

    @Before
    public void setUp() {
        AppTestSupport.server();
        UserUtils.saveFirstOpen(false);
        // the player is one per process: each test starts with it stopped
        MusicPlayerManager.a().i();
        // A float left showing by an earlier test would otherwise make the first appFloatIsShow
        // check fail.
        EasyFloat.dismissAppFloat(FLOAT);
    }

    /**
     * Finds the play-state bean of a row by its item class, covering the four row types these
     * lists use; an item of any other class reaches the final cast and throws ClassCastException.
     */
    static AudioPlayInfo audio(RecyclerView rv, int position) {
        Object item = ((BaseQuickAdapter) rv.getAdapter()).getData().get(position);
        if (item instanceof SectionMultipleVideoChildItem) {
            return ((SectionMultipleVideoChildItem) item).getAudio();
        } else if (item instanceof SectionMultipeColumnMainItem) {
            return ((SectionMultipeColumnMainItem) item).getVideo();
        } else if (item instanceof FlashMultipleItem) {
            return ((FlashMultipleItem) item).getLive();
        }
        return ((SectionMultipleMyFollowItem) item).getLiveBean();
    }

    static int state(RecyclerView rv, int position) {
        return audio(rv, position).getAudioPlayState();
    }

    /**
     * Returns the first data index whose item type equals type, or -1 if no item has it; every
     * item is cast to MultiItemEntity, so an item of another class throws.
     */
    static int indexOfType(RecyclerView rv, int type) {
        List<?> data = ((BaseQuickAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((com.chad.library.adapter.base.entity.MultiItemEntity) data.get(i)).getItemType() == type) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void audioTabPlaysPausesResumesAndCountsPlays() {
        ColumnActivity_ column = openColumn("11");
        Fragment tab = page(column, 14);
        assertEquals(AudioFragment.class, tab.getClass());
        RecyclerView rv = rows(tab);
        // Read before the click so it can be compared with the id the shared player holds
        // afterwards.
        String first = audio(rv, 0).getAudioId();
        // Page 1 of the audio list is fetched before the click, so a later poll can tell any
        // change; the poll only needs a different string, not a given count.
        String played = WebServiceManager.getInstance().getApiPostServiceN().getAudioList(125, 1).blockingFirst()
                .getData().getList().get(0).getPlay_view();

        row(rv, 0, R.id.imgColumnCover).performClick();
        assertTrue(AppTestSupport.await(() -> state(rv, 0) == 2));
        assertEquals(first, MusicPlayerManager.a().k().c());
        // Row 1 stays at 0 while row 0 is at 2, so only the clicked row takes the new state.
        assertEquals(0, state(rv, 1));
        // the server counts the play
        assertTrue(AppTestSupport.await(() -> !played.equals(WebServiceManager.getInstance().getApiPostServiceN()
                .getAudioList(125, 1).blockingFirst().getData().getList().get(0).getPlay_view())));

        // the player reports its position: the row's seek bar shows it
        TextView position = (TextView) row(rv, 0, R.id.tv_current_position);
        // 30000 ms is 30 s, which the row is expected to show as minutes and seconds, 00:30.
        MusicPlayerManager.a().a(30000L);
        assertEquals("00:30", position.getText().toString());

        // another item of the list takes over
        row(rv, 1, R.id.imgColumnCover).performClick();
        assertTrue(AppTestSupport.await(() -> state(rv, 1) == 2));
        // Moving play to row 1 resets row 0 to 0.
        assertEquals(0, state(rv, 0));
        // Two more taps on the same row take its state from 2 to 3 and back to 2.
        row(rv, 1, R.id.imgColumnCover).performClick();
        assertTrue(AppTestSupport.await(() -> state(rv, 1) == 3));
        row(rv, 1, R.id.imgColumnCover).performClick();
        assertTrue(AppTestSupport.await(() -> state(rv, 1) == 2));
    }

    @Test
    public void playStateMovesBetweenOwners() {
        // Three lists in two activities show items of the same player; every index is looked up
        // before any click, and each click must move the state to its own row and set it back to 0
        // in the other lists.
        ColumnActivity_ column = openColumn("11");
        RecyclerView audios = rows(page(column, 14));
        Fragment main = page(column, 15);
        assertEquals(ColumnMainFragment.class, main.getClass());
        RecyclerView feed = rows(main);
        int mainAudio = indexOfType(feed, 5);
        LiveRecommendActivity_ hall = openHall();
        RecyclerView hallFeed = hall.findViewById(R.id.recyclerViewList);
        // The hall feed's audio rows have item type 3, while the column main feed's have type 5.
        int hallAudio = indexOfType(hallFeed, 3);

        row(audios, 0, R.id.imgColumnCover).performClick();
        assertTrue(AppTestSupport.await(() -> state(audios, 0) == 2));
        assertEquals(0, state(feed, mainAudio));
        assertEquals(0, state(hallFeed, hallAudio));

        row(feed, mainAudio, R.id.imgColumnCover).performClick();
        assertTrue(AppTestSupport.await(() -> state(feed, mainAudio) == 2));
        assertEquals(0, state(audios, 0));

        // In the hall feed the play control is R.id.play_state, not the cover image.
        row(hallFeed, hallAudio, R.id.play_state).performClick();
        assertTrue(AppTestSupport.await(() -> state(hallFeed, hallAudio) == 2));
        assertEquals(0, state(feed, mainAudio));
        assertEquals(0, state(audios, 0));
        assertEquals(audio(hallFeed, hallAudio).getAudioId(), MusicPlayerManager.a().k().c());

        // a new owner showing the playing item picks up its state
        LiveRecommendActivity_ again = openHall();
        // Reads the new hall's data at the index found in the first hall, so both halls must list
        // their posts in the same order.
        assertEquals(2, ((SectionMultipleMyFollowItem) posts(again).get(hallAudio)).getLiveBean().getAudioPlayState());
    }

    @Test
    public void liveTabAudioShowsTheFloatWindowAndTheNotificationStopsIt() {
        // Robolectric's Settings.canDrawOverlays then answers true; it is set before the column
        // opens and before the click that must show the float window.
        ShadowSettings.setCanDrawOverlays(true);
        ColumnActivity_ column = openColumn("11");
        Fragment tab = page(column, 5);
        assertEquals(LiveListFragment.class, tab.getClass());
        RecyclerView rv = rows(tab);
        // Live-tab audio rows have item type 4 in this list.
        int audio = indexOfType(rv, 4);
        assertFalse(EasyFloat.appFloatIsShow(FLOAT));
        row(rv, audio, R.id.imgColumnCover).performClick();
        assertTrue(AppTestSupport.await(() -> state(rv, audio) == 2));
        assertTrue(EasyFloat.appFloatIsShow(FLOAT));

        // the notification's close action stops the player, and the row goes idle
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cyl.music_lake.notify.close"));
        assertTrue(AppTestSupport.await(() -> state(rv, audio) == 0));
        // The application-wide play-state manager must be back at 0 as well, not only the row.
        assertEquals(0, MainApplication.getAudioPlayStateManager().getPlayState());
    }

    @Test
    public void columnVideoCountsAPlayWhenItStarts() {
        ColumnActivity_ column = openColumn("11");
        RecyclerView feed = rows(page(column, 15));
        int video = indexOfType(feed, 4);
        // The video id is taken before the start click so the poll below can find the same item on
        // the server.
        String id = ((SectionMultipeColumnMainItem) ((BaseQuickAdapter) feed.getAdapter()).getData().get(video)).getVideo().getId();
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) row(feed, video, R.id.video_item_player);
        player.getStartButton().performClick();
        // Each poll fetches page 1 of the column's main feed and needs that item's play_view to be
        // exactly "1"; if the id is not on page 1 the lambda returns false and await runs out its
        // 15 s.
        assertTrue(AppTestSupport.await(() -> {
            for (ColumnMainEntity.DataBean.ListBean item : WebServiceManager.getInstance().getApiPostServiceN()
                    .getColumnMainData("11", 1).blockingFirst().getData().getList()) {
                if (item.getId().equals(id)) {
                    return "1".equals(item.getPlay_view());
                }
            }
            return false;
        }));
    }
}
