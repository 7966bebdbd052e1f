/*
 * Opens LiveRecommendActivity_ through ActivityUtil.goLiveRecommendActivity and checks its feed of
 * four posts against the test server. openHall waits for the feed, and posts reads the adapter's
 * items. The first test checks the banner, the column strip's names, each post's item type and the
 * column link. It also checks that the "flush" listener count returns to its start once the hall
 * closes. The second test logs in, likes the first post and reopens the hall to see the like kept,
 * then opens the share dialog, the unlock order and the photo browser.
 */
package com.sysato;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.ConfirmOrderActivity_;
import com.sysato.activity.LiveRecommendActivity_;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.module.SectionMultipleMyFollowItem;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sysato.ColumnTest.layout;
import static com.sysato.ColumnTest.login;
import static com.sysato.ColumnTest.next;
import static com.sysato.ColumnTest.open;
import static com.sysato.ColumnTest.row;
import static com.sysato.ColumnTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live hall: banner, column strip, text, photo, audio and video posts, like, share, unlock. */
@RunWith(RobolectricTestRunner.class)
public class LiveHallTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
        UserUtils.saveFirstOpen(false);
    }

    /**
     * Waits for exactly four posts; a feed of another size fails here instead of in the callers.
     */
    static LiveRecommendActivity_ openHall() {
        LiveRecommendActivity_ hall = open(LiveRecommendActivity_.class, started(ActivityUtil::goLiveRecommendActivity));
        RecyclerView feed = hall.findViewById(R.id.recyclerViewList);
        assertTrue(AppTestSupport.await(() -> ((BaseQuickAdapter) feed.getAdapter()).getData().size() == 4));
        return hall;
    }

    static List<SectionMultipleMyFollowItem> posts(LiveRecommendActivity_ hall) {
        // The adapter is cast raw, so the returned list is unchecked and assumed to hold
        // SectionMultipleMyFollowItem.
        return ((BaseQuickAdapter) ((RecyclerView) hall.findViewById(R.id.recyclerViewList)).getAdapter()).getData();
    }

    @Test
    public void hallShowsBannerColumnStripAndPostsOfEachKind() {
        // Counted before the hall opens and compared after it closes, so anything the hall
        // registers for "flush" must be removed again.
        int flushListeners = AppTestSupport.listeners("flush");
        LiveRecommendActivity_ hall = openHall();
        RecyclerView feed = hall.findViewById(R.id.recyclerViewList);
        AppTestSupport.assertFirstRowShown(feed);
        // the column strip lays out each of its columns side by side
        assertEquals(3, ((RecyclerView) feed.findViewById(R.id.recyclerView)).getChildCount());
        // ColumnTest.layout is applied to the feed before the banner and strip are read.
        layout(feed);
        ViewPager banner = feed.findViewById(R.id.viewPager);
        assertEquals(2, banner.getAdapter().getCount());
        RecyclerView strip = feed.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> columns = strip.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < columns.getItemCount(); i++) {
            // A holder is created and bound for every position directly, so every column's name is
            // read even if that column is not laid out.
            RecyclerView.ViewHolder holder = columns.createViewHolder(strip, columns.getItemViewType(i));
            columns.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.video_name)).getText().toString());
        }
        assertEquals(Arrays.asList("主力追踪", "涨停先锋", "趋势掘金"), names);
        // text, text with photos, audio, video
        List<Integer> kinds = new ArrayList<>();
        for (SectionMultipleMyFollowItem post : posts(hall)) {
            kinds.add(post.getItemType());
        }
        // Item types in feed order: two text posts, then the audio post's type 3, then the video
        // post's type 2.
        assertEquals(Arrays.asList(1, 1, 3, 2), kinds);

        row(feed, 3, R.id.column_title).performClick();
        Intent column = next(hall);
        assertEquals(ColumnActivity_.class.getName(), column.getComponent().getClassName());
        assertEquals("11", column.getStringExtra("classid"));
        // Closing the hall is what must bring the "flush" count back to its starting value.
        ColumnTest.close(hall);
        assertEquals(flushListeners, AppTestSupport.listeners("flush"));
    }

    @Test
    public void likeShareUnlockAndPhotos() {
        login();
        LiveRecommendActivity_ hall = openHall();
        RecyclerView feed = hall.findViewById(R.id.recyclerViewList);
        SectionMultipleMyFollowItem first = posts(hall).get(0);
        // The count is read before the tap, so the expected value after a like is that count plus
        // one.
        int likes = first.getLiveBean().getAdmire_num();
        row(feed, 0, R.id.img_collect).performClick();
        assertTrue(AppTestSupport.await(() -> first.getLiveBean().getIs_admire() == 1));
        assertEquals(likes + 1, first.getLiveBean().getAdmire_num());
        // the server keeps the like and its count
        SectionMultipleMyFollowItem again = posts(openHall()).get(0);
        assertEquals(1, again.getLiveBean().getIs_admire());
        assertEquals(likes + 1, again.getLiveBean().getAdmire_num());

        row(feed, 0, R.id.img_share).performClick();
        assertTrue(AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog share = ShadowDialog.getLatestDialog();
        // Dismissed so that the share dialog is closed before the next tap.
        share.dismiss();

        row(feed, 0, R.id.view_unlock).performClick();
        Intent buy = next(hall);
        assertEquals(ConfirmOrderActivity_.class.getName(), buy.getComponent().getClassName());
        assertEquals("14", buy.getStringExtra("classid"));

        ViewGroup photos = (ViewGroup) row(feed, 1, R.id.ngl_images);
        // Tapping the second photo must open the browser on page 1 with all of the post's image
        // urls.
        photos.getChildAt(1).performClick();
        Intent browse = next(hall);
        assertEquals(PhotoBrowserActivity.class.getName(), browse.getComponent().getClassName());
        assertArrayEquals(posts(hall).get(1).getLiveBean().getImg().toArray(), browse.getStringArrayExtra("imageUrls"));
        PhotoBrowserActivity browser = open(PhotoBrowserActivity.class, browse);
        ViewPager pager = browser.findViewById(R.id.photo_pager);
        assertEquals(1, pager.getCurrentItem());
        // The index is shown one-based over the total, so page 1 of two reads "2/2", and moving to
        // page 0 gives "1/2".
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.photo_index)).getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) browser.findViewById(R.id.photo_index)).getText().toString());
    }
}
