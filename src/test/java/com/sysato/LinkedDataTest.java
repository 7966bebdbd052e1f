/*
 * Follows links from the server's lists through MainActivity_'s tabs into the screens they open.
 * One MainActivity_ is built lazily by openTab and reused for every tab within a test.
 * MainTabsTest.started captures the intent that an action fires, and that intent is then used to
 * build the target screen with Robolectric. From there the test asserts its titles, rows, extras
 * and drawn pixels. Native graphics mode lets the cover drawable be rendered into a real bitmap
 * and its pixels read.
 */
package com.sysato;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.CombinSingleActivity_;
import com.sysato.activity.ConfirmOrderActivity_;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.ShareActivity_;
import com.sysato.activity.zixuangu.IndexActivity;
import com.sysato.activity.zixuangu.SearchGuPiaoActivityV2_;
import com.sysato.activity.zixuangu.ZXGDetailActivity_;
import com.sysato.fragment.FlashFragment;
import com.sysato.module.FlashMultipleItem;
import com.sysato.module.SectionMultipleNewStockPoolsItem;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.sysato.AppTestSupport.await;
import static com.sysato.MainTabsTest.awaitValue;
import static com.sysato.MainTabsTest.findText;
import static com.sysato.MainTabsTest.row;
import static com.sysato.MainTabsTest.screen;
import static com.sysato.MainTabsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the server's own lists link to opens as a new user finds it from the home, news, video, centre and market tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkedDataTest {
    /**
     * Null at the start of each test, because JUnit makes a fresh instance per test; the first
     * openTab builds it.
     */
    private MainActivity_ main;

    @Before
    public void setUp() {
        // The server and start permissions are set up before any activity is built, and first-open
        // is stored as false.
        AppTestSupport.server();
        AppTestSupport.grantStartPermissions();
        UserUtils.saveFirstOpen(false);
    }

    private View openTab(int bottomId, int type) {
        // Later calls reuse the same activity, so switching tabs happens inside one MainActivity_.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        }
        // MainTabsTest.tab is given the bottom button id and tab type, and the tab fragment's view
        // is returned for lookups.
        return MainTabsTest.tab(main, bottomId, type).getView();
    }

    /** The column page an intent opens: its name and each of its tabs with rows. */
    private static ColumnActivity_ column(Intent open, String name, int tabs) {
        // The intent's target is checked by name first, so a wrong link fails here rather than
        // during building.
        assertEquals("ColumnActivity_", screen(open));
        ColumnActivity_ column = Robolectric.buildActivity(ColumnActivity_.class, open).setup().get();
        ViewPager pager = column.findViewById(R.id.viewPager);
        // Waits for exactly the expected number of pages; a column with more or fewer tabs fails
        // here.
        assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == tabs));
        assertEquals(name, ColumnTest.text(column, R.id.noticeName));
        // Each page index is passed to ColumnTest.rows, so every tab is exercised, not only the
        // first.
        for (int i = 0; i < tabs; i++) {
            ColumnTest.rows(ColumnTest.page(column, i));
        }
        return column;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so awaitValue
        // polls until a holder exists.
        return awaitValue(() -> list.findViewHolderForAdapterPosition(position));
    }

    @Test
    public void homeMarqueeAndColumnPagesWithTheirPictures() {
        View home = openTab(R.id.first, 0);
        ViewGroup marquee = home.findViewById(R.id.hotStockMarqueeView);
        // The marquee must show exactly two entries before their texts are read.
        assertTrue(await(() -> marquee.getChildCount() == 2));
        for (int i = 0; i < 2; i++) {
            // Time, content and rise are joined with single spaces into one string, so one regex
            // can check them together.
            String shown = ((TextView) marquee.getChildAt(i).findViewById(R.id.time)).getText() + " "
                    + ((TextView) marquee.getChildAt(i).findViewById(R.id.content)).getText() + " "
                    + ((TextView) marquee.getChildAt(i).findViewById(R.id.stock_rise)).getText();
            // String concatenation turns a null field into the word "null", so this catches a
            // missing server field.
            assertFalse(shown, shown.contains("null"));
            // The string must be a four-two-two digit date, then content starting with a
            // non-space, then a plain or decimal number such as 3 or 2.15.
            assertTrue(shown, shown.matches("\\d{4}-\\d{2}-\\d{2} \\S.* \\d+(\\.\\d+)?"));
        }
        // The text view is found inside the grid pager, and its parent is the view that gets
        // clicked below.
        TextView grid = awaitValue(() -> findText(home.findViewById(R.id.mDotViewPager), "价值精选"));
        ColumnActivity_ value = column(started(main, () -> ((View) grid.getParent()).performClick()), "价值精选", 2);

        // its cover comes from the server and is drawn
        ImageView cover = value.findViewById(R.id.columnIcon);
        // Glide keeps its request as the view's tag, so the wait ends only when the cover's load
        // is complete.
        assertTrue(await(() -> cover.getTag() instanceof Request && ((Request) cover.getTag()).isComplete()));
        Drawable d = cover.getDrawable();
        // The drawable is drawn at its intrinsic size into an ARGB bitmap so its centre pixel can
        // be read.
        Bitmap drawn = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        d.draw(new Canvas(drawn));
        int center = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        // The centre must be fully opaque, and the red, green and blue channels must not sum to
        // zero, so the picture cannot be blank or pure black.
        assertEquals(255, Color.alpha(center));
        assertTrue(Color.red(center) + Color.green(center) + Color.blue(center) > 0);

        // the video tab's column row: both columns open with their tabs; the search icon reaches the search
        View video = openTab(R.id.third, 2);
        // The recycler view is looked up inside refreshLayout to get the list that holds the
        // column row.
        RecyclerView cols = video.findViewById(R.id.refreshLayout).findViewById(R.id.recyclerView);
        // Returning null keeps awaitValue polling until the adapter exists with exactly two
        // columns.
        awaitValue(() -> cols.getAdapter() != null && cols.getAdapter().getItemCount() == 2 ? cols : null);
        column(started(main, () -> MainTabsTest.tap(row(cols, 0))), "趋势掘金", 2);
        ColumnActivity_ morning = column(started(main, () -> MainTabsTest.tap(row(cols, 1))), "早盘策略", 2);
        // The tap must start a search screen that carries the column's bcid of "15".
        morning.findViewById(R.id.iv_message).performClick();
        Intent search = ColumnTest.next(morning);
        assertEquals("SearchActivity_", screen(search));
        assertEquals("15", search.getStringExtra("bcid"));
    }

    @Test
    public void newsCalendarFindsYesterdaysFlashesAndTheShareBoardDrawsTheFlashCard() {
        View news = openTab(R.id.second, 1);
        // The news tab's fragment is found by its tag so that its FlashFragment pages can be
        // searched.
        Fragment newsTab = main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        // The page at position 0 is the unfiltered list, which is later compared with the
        // day-filtered page.
        FlashFragment all = MainTabsTest.page(newsTab, FlashFragment.class, f -> f.getPosition() == 0);
        // The returned adapter's first item supplies the content that the share card must show.
        BaseQuickAdapter<?, ?> flashes = MainTabsTest.rows(all, 5);

        // the share board's picture card of a plain flash
        RecyclerView rv = all.getView().findViewById(R.id.recyclerView);
        row(rv, 0).findViewById(R.id.img_share).performClick();
        // The board is the dialog opened by the row's share button, and its picture-card view
        // starts ShareActivity_.
        Dialog board = MainTabsTest.shownDialog();
        Intent card = started(main, () -> board.findViewById(R.id.view_share_pic).performClick());
        assertEquals("ShareActivity_", screen(card));
        ShareActivity_ share = Robolectric.buildActivity(ShareActivity_.class, card).setup().get();
        assertEquals(((FlashMultipleItem) flashes.getData().get(0)).getVideo().getContent(), ColumnTest.text(share, R.id.tv_card_content));

        // the calendar: yesterday, the day before "今天", holds the newest flashes
        news.findViewById(R.id.iv_calender).performClick();
        // The share board may still be the latest dialog, so the wait also requires a
        // recycler_view, which only the calendar has.
        Dialog calendar = awaitValue(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.recycler_view) != null ? d : null;
        });
        RecyclerView days = calendar.findViewById(R.id.recycler_view);
        awaitValue(days::getAdapter);
        // The scan starts at the last cell and moves back to the cell reading "今天".
        int today = days.getAdapter().getItemCount() - 1;
        while (!"今天".equals(((TextView) row(days, today)).getText().toString())) {
            today--;
        }
        int yesterday = today - 1;
        // The scan keeps moving back past cells whose text is not one or two digits, so non-day
        // cells are skipped; if today is the 15th, the cell found must read "14".
        while (!((TextView) row(days, yesterday)).getText().toString().matches("\\d{1,2}")) {
            yesterday--;
        }
        assertEquals(String.valueOf(LocalDate.now().minusDays(1).getDayOfMonth()), ((TextView) row(days, yesterday)).getText().toString());
        // The day is selected and then confirmed with sure, which adds a new position-0
        // FlashFragment that is not the first one.
        row(days, yesterday).performClick();
        calendar.findViewById(R.id.sure).performClick();
        FlashFragment day = MainTabsTest.page(newsTab, FlashFragment.class, f -> f.getPosition() == 0 && f != all);
        BaseQuickAdapter<?, ?> found = MainTabsTest.rows(day, 2);
        assertEquals("沪指午盘涨0.62%", ((FlashMultipleItem) found.getData().get(0)).getVideo().getTitle());
    }

    @Test
    public void centreFeedRowsOpenTheColumnOrderTheDataCentreAndACombinationsHoldings() {
        // Logs in first, so the centre feed's rows can be asserted against the test server.
        ColumnTest.login();
        View feed = openTab(R.id.center, 4);
        RecyclerView rv = feed.findViewById(R.id.recycle);
        // At least ten rows are awaited because rows 6, 7 and 9 are used below.
        awaitValue(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= 10 ? rv : null);

        // the live row unlocks column 14: its order screen shows the product
        Intent unlock = started(main, () -> row(rv, 6).findViewById(R.id.view_unlock).performClick());
        ConfirmOrderActivity_ order = Robolectric.buildActivity(ConfirmOrderActivity_.class, unlock).setup().get();
        // The order screen fills in its name later, so the name is awaited; the price only needs
        // to start with "49".
        assertTrue(await(() -> "主力追踪".equals(ColumnTest.text(order, R.id.order_name))));
        assertTrue(ColumnTest.text(order, R.id.order_price).startsWith("49"));

        // the data centre: HS300 strong stocks and institutional strength
        RecyclerView centre = row(rv, 7).findViewById(R.id.recyclerView);
        assertEquals("HsChooseStockActivity_", screen(started(main, () -> holder(centre, 0).itemView.performClick())));
        // Called between the two taps on the same data centre list.
        AppTestSupport.waitOutTapFilter();
        assertEquals("InstitutionalStrenghtActivity_", screen(started(main, () -> holder(centre, 1).itemView.performClick())));

        // the gains row opens the combination, whose third holding opens
        RecyclerView gains = row(rv, 9).findViewById(R.id.recyclerView);
        // The first holding row's root_view is clicked, not the whole item, and the intent must
        // carry classid "16".
        Intent open = started(main, () -> holder(gains, 0).itemView.findViewById(R.id.root_view).performClick());
        assertEquals("16", open.getStringExtra("classid"));
        ColumnActivity_ combination = Robolectric.buildActivity(ColumnActivity_.class, open).setup().get();
        ViewPager pager = combination.findViewById(R.id.viewPager);
        assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        // CombinationTest.childRows reads the nested list on the combination's first page; index 2
        // below is the third holding.
        RecyclerView holdings = CombinationTest.childRows(ColumnTest.page(combination, 0), 0);
        ColumnTest.row(holdings, 2, R.id.text_stock_check).performClick();
        Intent single = ColumnTest.next(combination);
        assertEquals("7003", single.getStringExtra("id"));
        CombinSingleActivity_ one = Robolectric.buildActivity(CombinSingleActivity_.class, single).setup().get();
        RecyclerView list = one.findViewById(R.id.recyclerViewList);
        // More than two entries are awaited before reading the entry at index 1.
        assertTrue(await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 2));
        assertEquals("北方华创", ((SectionMultipleNewStockPoolsItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1))
                .getStockInfoBean().getStock_name());
    }

    /** The market tab's search, a found stock, its detail. */
    private ZXGDetailActivity_ detail(String name) {
        // Each call goes through the market tab's search icon to a new search screen.
        View market = openTab(R.id.fouth, 3);
        Intent open = started(main, () -> market.findViewById(R.id.search).performClick());
        SearchGuPiaoActivityV2_ search = Robolectric.buildActivity(SearchGuPiaoActivityV2_.class, open).setup().get();
        ((TextView) search.findViewById(R.id.search_gupiao_edit)).setText(name);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.refresh_list)).getRefreshableView();
        // Exactly two adapter entries are awaited; position 1 is then clicked, passing its view
        // and the id 1 to performItemClick.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        Intent detail = started(search, () -> list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1));
        return Robolectric.buildActivity(ZXGDetailActivity_.class, detail).setup().get();
    }

    @Test
    public void searchedStocksShowTheirProfileAndMainIndicators() {
        // A user with empty fields and 0 is stored before ColumnTest.login.
        UserUtils.saveUser("", "", "", 0);
        ColumnTest.login();
        ZXGDetailActivity_ battery = detail("宁德时代");
        ViewGroup caseRows = battery.findViewById(R.id.f10_case_rows);
        // Six profile rows are required, and none of them may read "暂无数据".
        assertTrue(await(() -> caseRows.getChildCount() == 6 && !findTexts(caseRows).contains("暂无数据")));
        ViewGroup finance = battery.findViewById(R.id.f10_finance_rows);
        assertTrue(await(() -> finance.getChildCount() == 6 && !findTexts(finance).contains("暂无数据")));
        // a stock of the rankings and column pools has its profile too
        ViewGroup optics = detail("中际旭创").findViewById(R.id.f10_case_rows);
        assertTrue(await(() -> optics.getChildCount() == 6 && findTexts(optics).contains("中际旭创股份有限公司")));

        // The third search leads from this stock's detail page to IndexActivity through the
        // f10_index button.
        ZXGDetailActivity_ liquor = detail("五粮液");
        liquor.findViewById(R.id.f10_index).performClick();
        Intent indicators = ColumnTest.next(liquor);
        assertEquals(IndexActivity.class.getName(), indicators.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, indicators).setup().get();
        ListView rows = ((PullToRefreshListView) index.findViewById(R.id.refresh_list)).getRefreshableView();
        // Exactly five list entries are awaited; the entry at index 1 must contain the year text
        // shown.
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5));
        assertTrue(findTexts(rows.getAdapter().getView(1, null, rows)).contains("2024"));
    }

    /**
     * Walks the views depth-first in child order and collects the text of every TextView,
     * including subclasses such as buttons. Views that are neither TextView nor ViewGroup add
     * nothing. A root that is itself a TextView yields just its own text.
     */
    private static List<String> findTexts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(findTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
