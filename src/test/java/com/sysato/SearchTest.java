/*
 * Drives the app's search screens under Robolectric against the test server. The home search is
 * opened from the home tab's search bar, and SearchActivity_ is opened as a column search or a
 * follows search through ActivityUtil. Each test types into an EditText, then waits on the result
 * RecyclerView's adapter through results(). When zero rows are expected, results() waits for the
 * no-result toast instead of a row count. setUp starts the server and turns the first-open flag
 * off before any activity is built. Two tests log in first, because adding to the watchlist and
 * searching follows act as a signed-in user.
 */
package com.sysato;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.MainSearchActivity_;
import com.sysato.activity.SearchActivity_;
import com.sysato.module.SectionMultipleSearchItem;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.Consumer;

import static com.sysato.MainTabsTest.awaitValue;
import static com.sysato.MainTabsTest.findText;
import static com.sysato.MainTabsTest.row;
import static com.sysato.MainTabsTest.started;
import static com.sysato.MainTabsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Search: the home search (news, video, stocks) and a column's or the follows' search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        // Started before the first-open flag is stored and before any activity is built.
        AppTestSupport.server();
        // With the flag off, MainActivity_ skips the first-open guide dialog that StartTest shows
        // it putting up.
        UserUtils.saveFirstOpen(false);
    }

    /** Opens the search from the home tab's search bar. */
    private static MainSearchActivity_ openFromHome() {
        // setup() takes the activity through create, start and resume. The home tab's fragment and
        // its view can still come later, hence the wait below.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        View home = awaitValue(() -> {
            // The home tab is looked up by the tag main_tab_0. While the tab or its view is
            // missing, the supplier returns null and the wait goes on.
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
            return f == null ? null : f.getView();
        });
        // The Intent captured from the tap on the search bar is the one the search screen is built
        // from, so any extras the bar adds reach it.
        Intent search = started(main, () -> home.findViewById(R.id.ll_search_bg).performClick());
        return Robolectric.buildActivity(MainSearchActivity_.class, search).setup().get();
    }

    /** Opens SearchActivity as go(host) starts it. */
    private static SearchActivity_ open(Consumer<Activity> go) {
        // A plain Activity acts as the caller, so go can run one of ActivityUtil's launchers
        // against it. The Intent that launcher starts becomes the search screen's own.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = started(host, () -> go.accept(host));
        return Robolectric.buildActivity(SearchActivity_.class, intent).setup().get();
    }

    /** The result list once it holds n rows (0: once the search answered with nothing). */
    private static BaseQuickAdapter<?, ?> results(RecyclerView rv, int n) {
        return awaitValue(() -> {
            BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) rv.getAdapter();
            // With n of 0 the check is the latest toast, not a row count. A second empty search
            // therefore needs ShadowToast reset first, or the earlier toast ends the wait at once.
            boolean done = n == 0 ? "抱歉暂无结果".equals(ShadowToast.getTextOfLatestToast()) : a != null && a.getData().size() == n;
            return done ? a : null;
        });
    }

    /**
     * Every row is cast to SectionMultipleSearchItem and read through getVideo(), for news and
     * video results alike. A row of another type fails the cast.
     */
    private static String title(BaseQuickAdapter<?, ?> a, int i) {
        return ((SectionMultipleSearchItem) a.getData().get(i)).getVideo().getTitle();
    }

    @Test
    public void homeSearchOffersHotWordsAndSearchesNewsThenVideosAsYouType() {
        MainSearchActivity_ search = openFromHome();
        RecyclerView hot = search.findViewById(R.id.recyclerViewHot);
        // Waits until the hot-word list holds at least 7 entries before row 2 is read from it.
        awaitValue(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() >= 7 ? hot : null);
        AppTestSupport.assertFirstRowShown(hot);
        // the spinner stops once the hot words are in
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.swipeLayout)).isRefreshing());
        // One tap on a hot word both fills the news field and runs the search. The field text and
        // the single result row below check both effects.
        View word = row(hot, 2);
        assertNotNull(findText(word, "央行"));
        tap(word);
        EditText news = search.findViewById(R.id.search_news_edit);
        assertEquals("央行", news.getText().toString());
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> found = results(rv, 1);
        assertEquals("央行开展逆回购操作", title(found, 0));
        assertEquals(View.VISIBLE, rv.getVisibility());
        AppTestSupport.assertFirstRowShown(rv);

        // Switching to the video tab searches the current word again. results(rv, 0) waits for
        // that search's no-result toast before a new word is typed.
        awaitValue(() -> findText(search.findViewById(R.id.magic_indicator), "搜视频")).performClick();
        results(rv, 0);
        news.setText("K线");
        BaseQuickAdapter<?, ?> videos = results(rv, 1);
        assertEquals("K线入门：认识十字星", title(videos, 0));
        // Tapping the video row starts a screen whose url extra points at the video file on the
        // test server.
        Intent detail = started(search, () -> row(rv, 0).performClick());
        assertEquals("http://127.0.0.1/video/1302.mp4", detail.getStringExtra("url"));
        // a search that finds nothing takes the rows of the one before off the screen
        ShadowToast.reset();
        news.setText("无此视频");
        results(rv, 0);
        // Polls until the previous video's title is no longer found anywhere in the list's views.
        assertTrue(AppTestSupport.await(() -> findText(rv, "K线入门：认识十字星") == null));
    }

    @Test
    public void stockSearchAddsAStockToTheWatchlist() throws IOException {
        // The watchlist add is made as a signed-in user, so login runs before the search screen
        // opens.
        MainTabsTest.login();
        MainSearchActivity_ search = openFromHome();
        awaitValue(() -> findText(search.findViewById(R.id.magic_indicator), "搜股票")).performClick();
        EditText stock = search.findViewById(R.id.search_gupiao_edit);
        assertEquals(View.VISIBLE, stock.getVisibility());
        stock.setText("茅台");
        RecyclerView rv = search.findViewById(R.id.stockRecyclerView);
        // The supplier hands back the first row only once the adapter holds exactly one stock.
        View first = awaitValue(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 ? row(rv, 0) : null);
        AppTestSupport.assertFirstRowShown(rv);
        TextView add = first.findViewById(R.id.stockStatus);
        assertEquals("+自选", add.getText().toString());
        add.performClick();
        assertNotNull(awaitValue(() -> "已添加".equals(((TextView) row(rv, 0).findViewById(R.id.stockStatus)).getText().toString()) ? rv : null));
        // the server keeps it: a new search shows the stock as added
        stock.setText("");
        stock.setText("600519");
        assertNotNull(awaitValue(() -> rv.getAdapter().getItemCount() == 1
                && "已添加".equals(((TextView) row(rv, 0).findViewById(R.id.stockStatus)).getText().toString()) ? rv : null));
        // screen names the class that tapping the row starts. A stock row leads to the watchlist
        // detail screen.
        assertEquals("ZXGDetailActivity_", MainTabsTest.screen(started(search, () -> tap(row(rv, 0)))));
    }

    @Test
    public void columnSearchSearchesItsArticlesAndVideosByTab() {
        // The column id "15" goes through goSearchActivity. For this word the article search finds
        // nothing, and then the video tab finds one entry.
        SearchActivity_ search = open(host -> ActivityUtil.goSearchActivity(host, "15"));
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.search_gupiao_edit)).setText("K线");
        results(rv, 0);
        awaitValue(() -> findText(search.findViewById(R.id.magic_indicator), "视频")).performClick();
        BaseQuickAdapter<?, ?> videos = results(rv, 1);
        assertEquals("K线入门：认识十字星", title(videos, 0));
        AppTestSupport.assertFirstRowShown(rv);
    }

    @Test
    public void followSearchFindsArticlesOfFollowedColumnsOnly() throws IOException {
        MainTabsTest.login();
        SearchActivity_ search = open(host -> ActivityUtil.goFollowSearchActivity(host, true));
        // The follows search hides the hot-word list, and results(rv, 2) waits for exactly two
        // rows for the word.
        assertEquals(View.GONE, search.findViewById(R.id.recyclerViewHot).getVisibility());
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.search_gupiao_edit)).setText("算力");
        BaseQuickAdapter<?, ?> found = results(rv, 2);
        assertEquals("算力板块午后异动，光模块龙头再创新高", title(found, 0));
        AppTestSupport.assertFirstRowShown(rv);
    }
}
