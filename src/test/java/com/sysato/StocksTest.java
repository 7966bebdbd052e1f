/*
 * Walks the stock screens under Robolectric against the test server: MainActivity_'s market tab,
 * stock search, the watchlist editor, the stock and index detail with its pager pages, and the
 * F10, dividend and industry lists. login sets up a signed-in user with a known watchlist by
 * posting straight to the server's API over HttpURLConnection. watchlist reads the server's list
 * back to check what the screens saved. Later screens are built from the Intents earlier screens
 * queued, taken with next. List contents are read by asking adapters for fresh views and
 * flattening their text with allText, and AppTestSupport.await waits for data that arrives after a
 * screen is built.
 */
package com.sysato;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.zixuangu.DivideMoneyActivity;
import com.sysato.activity.zixuangu.IndexActivity;
import com.sysato.activity.zixuangu.IndustryListActivity_;
import com.sysato.activity.zixuangu.SearchGuPiaoActivityV2_;
import com.sysato.activity.zixuangu.StockLineActivity_;
import com.sysato.activity.zixuangu.StockListActivity_;
import com.sysato.activity.zixuangu.ZXGDetailActivity_;
import com.sysato.activity.zixuangu.ZXGEditActivity_;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BottomBar;
import com.sysato.view.v3.StockDetailHeaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sysato.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stocks screens: the market tab, search, the watchlist editor, the stock detail and its pages. */
@RunWith(RobolectricTestRunner.class)
public class StocksTest {
    /**
     * Used by login both as the login name and as the stored phone.
     */
    static final String PHONE = "13500135041";

    @Before
    public void setUp() {
        AppTestSupport.server();
        UserUtils.saveFirstOpen(false);
    }

    // ---- the market tab ----

    @Test
    public void marketTabShowsWatchlistThenHuShen() throws Exception {
        // The watchlist starts with three codes in this order, and the list then shows 4 adapter
        // entries.
        login("600519", "600036", "300750");
        // The extras select the bottom bar's stock tab and its child tab 0.
        Intent intent = new Intent(app(), MainActivity_.class)
                .putExtra("mainTabPosition", BottomBar.MAIN_TOOLS_TYPE_ZXG).putExtra("mainChildTabType", 0);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        ListView watch = main.findViewById(R.id.stockSortView).findViewById(R.id.listView);
        assertTrue(await(() -> watch.getAdapter() != null && watch.getAdapter().getCount() == 4));
        // texts skips the header rows, so the names follow the order login stored.
        assertEquals(Arrays.asList("贵州茅台", "招商银行", "宁德时代"), texts(watch, R.id.item_title, 3));
        AppTestSupport.assertFirstRowShown(watch);
        assertEquals(View.VISIBLE, main.findViewById(R.id.manager).getVisibility());
        // Tapping the tab again refreshes the watchlist.
        post("user", "addoptionalstock", "code=000858");
        main.findViewById(R.id.fouth).performClick();
        // The tap shows a dialog at once. The wait then needs both the fifth entry and the dialog
        // gone.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(await(() -> watch.getAdapter().getCount() == 5 && !ShadowDialog.getLatestDialog().isShowing()));

        main.findViewById(R.id.huShen).performClick();
        // Idling the main looper lets the tab switch run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup indexes = main.findViewById(R.id.shareIndexContent);
        assertTrue(await(() -> allText(indexes).contains("深证成指")));
        ViewGroup hot = main.findViewById(R.id.hotIndustryView);
        // The hot-industry block must hold 6 child views, and the manage button is hidden on this
        // tab.
        assertTrue(await(() -> hot.getChildCount() == 6));
        AppTestSupport.assertFirstRowShown(hot);
        assertEquals(View.GONE, main.findViewById(R.id.manager).getVisibility());
        main.findViewById(R.id.industryMore).performClick();
        assertEquals(IndustryListActivity_.class.getName(), next(main).getComponent().getClassName());
        // Tapping the first industry starts the stock list with that block's code.
        hot.getChildAt(0).performClick();
        Intent list = next(main);
        assertEquals(StockListActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals("BK0448", list.getStringExtra("code"));
    }

    // ---- search ----

    @Test
    public void searchAddsStockAndOpensItsDetail() throws Exception {
        login("600519");
        // Built directly with pid and type extras instead of through a launcher.
        Intent intent = new Intent(app(), SearchGuPiaoActivityV2_.class).putExtra("pid", 0L).putExtra("type", 1);
        SearchGuPiaoActivityV2_ search = Robolectric.buildActivity(SearchGuPiaoActivityV2_.class, intent).setup().get();
        ((TextView) search.findViewById(R.id.search_gupiao_edit)).setText("银行");
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.refresh_list)).getRefreshableView();
        // getView(1, null, list) below builds a fresh view for adapter position 1 instead of
        // finding a child already on screen.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
        AppTestSupport.assertFirstRowShown(list);
        View row = list.getAdapter().getView(1, null, list);
        // The name is read as the first child of the row's first child, so this depends on the row
        // layout's nesting.
        assertEquals("招商银行", ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText().toString());
        row.findViewById(R.id.stockStatus).performClick();
        // Checked on the server: the new code is appended after the existing one.
        assertTrue(await(() -> watchlist().equals(Arrays.asList("600519", "600036"))));
        // A freshly built view of position 1 shows the added status, so the adapter's data
        // changed, not just the tapped view.
        assertTrue(await(() -> "已添加".equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.stockStatus)).getText().toString())));

        // performItemClick with position 1 and id 1 calls the list's item listener directly.
        list.performItemClick(row, 1, 1);
        Intent detail = next(search);
        assertEquals(ZXGDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("600036", detail.getStringExtra("code"));
    }

    // ---- the watchlist editor ----

    @Test
    public void editMovesDeletesAndSavesOrder() throws Exception {
        login("600519", "600036", "300750");
        Intent intent = new Intent(app(), MainActivity_.class)
                .putExtra("mainTabPosition", BottomBar.MAIN_TOOLS_TYPE_ZXG).putExtra("mainChildTabType", 0);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        ListView watch = main.findViewById(R.id.stockSortView).findViewById(R.id.listView);
        assertTrue(await(() -> watch.getAdapter() != null && watch.getAdapter().getCount() == 4));
        // The manage button starts the editor, whose Intent next takes below.
        main.findViewById(R.id.manager).performClick();

        ZXGEditActivity_ edit = Robolectric.buildActivity(ZXGEditActivity_.class, next(main)).setup().get();
        RecyclerView rows = edit.findViewById(R.id.recycler_view);
        AppTestSupport.assertFirstRowShown(rows);
        // The editor's list is laid out by hand so view holders exist for positions 1 and 2.
        layout(rows);
        // Moving row 2 to the top turns 600519, 600036, 300750 into 300750, 600519, 600036.
        // Ticking position 1 then deleting leaves 300750, 600036, the order asserted at the end.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_top).performClick();
        // Laid out again so the holder at position 1 reflects the new order.
        layout(rows);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkRl).performClick();
        // Delete asks for confirmation, and idling the looper lets the dialog show before it is
        // read.
        edit.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getItemCount());

        // Leaving through the title bar's back button must leave the server's list in the screen's
        // order once the editor finishes.
        edit.findViewById(R.id.view_titleBar_left).performClick();
        assertTrue(await(edit::isFinishing));
        assertEquals(Arrays.asList("300750", "600036"), watchlist());
    }

    // ---- the stock detail ----

    @Test
    public void detailShowsQuoteAndTogglesWatchlist() throws Exception {
        login("600036");
        // The stock opened is not in the watchlist, so its add button starts as "+自选".
        ZXGDetailActivity_ detail = openDetail(1, "600519", "贵州茅台");
        TextView title = detail.findViewById(R.id.title);
        assertTrue(await(() -> "贵州茅台(600519)".equals(title.getText().toString())));
        StockDetailHeaderView header = detail.findViewById(R.id.id_stickynavlayout_topview);
        assertTrue(await(() -> allText(header).contains("1725.50")));
        assertTrue(allText(detail.findViewById(R.id.SRTextView)).contains("1760.00"));
        TextView add = header.findViewById(R.id.tvAdd);
        assertTrue(await(() -> "+自选".equals(add.getText().toString())));
        add.performClick();
        assertTrue(await(() -> "-自选".equals(add.getText().toString())));
        // The added code lands after the existing one on the server.
        assertEquals(Arrays.asList("600036", "600519"), watchlist());
        // The screen asks the server again for the entry before it can remove it.
        long settled = System.currentTimeMillis() + 500;
        // Spends about 500 ms of wall-clock time before the second tap.
        await(() -> System.currentTimeMillis() > settled);
        add.performClick();
        assertTrue(await(() -> "+自选".equals(add.getText().toString()) && watchlist().equals(Arrays.asList("600036"))));

        // The header's fourth child opens the full-screen chart, started for a result.
        header.getChildAt(3).performClick();
        Intent line = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(StockLineActivity_.class.getName(), line.getComponent().getClassName());
        StockLineActivity_ full = Robolectric.buildActivity(StockLineActivity_.class, line).setup().get();
        StockDetailHeaderView chart = full.findViewById(R.id.line_chart);
        ((ViewGroup) chart.getChildAt(2)).getChildAt(StockDetailHeaderView.CHART_DAY).performClick();
        full.findViewById(R.id.line_bottom).performClick();
        assertTrue(await(() -> allText(full.findViewById(R.id.line_title)).contains("贵州茅台")));
        full.findViewById(R.id.line_back).performClick();
        Intent result = shadowOf(full).getResultIntent();
        assertEquals(1, result.getIntExtra("kBottomType", 0));
        assertEquals(StockDetailHeaderView.CHART_DAY, result.getIntExtra("currentChart", 0));
        // Feeding the result back to the detail makes its header select the same chart.
        shadowOf(detail).receiveResult(line, Activity.RESULT_OK, result);
        assertEquals(StockDetailHeaderView.CHART_DAY, header.getSelectPosition());
    }

    @Test
    public void detailPagesShowF10DiagnosisThemesAndNews() throws Exception {
        login("600036");
        ZXGDetailActivity_ detail = openDetail(1, "600519", "贵州茅台");
        ViewPager pager = detail.findViewById(R.id.id_stickynavlayout_viewpager);
        // Pager page 0 holds the F10 data: 6 case rows plus the finance and holder figures.
        ViewGroup caseRows = detail.findViewById(R.id.f10_case_rows);
        assertTrue(await(() -> caseRows.getChildCount() == 6));
        ViewGroup financeRows = detail.findViewById(R.id.f10_finance_rows);
        assertTrue(await(() -> allText(financeRows).contains("862.28亿元")));
        ViewGroup holders = detail.findViewById(R.id.baseDataContainer);
        assertTrue(await(() -> allText(holders).contains("64.61%")));
        detail.findViewById(R.id.f10_index).performClick();
        assertEquals(IndexActivity.class.getName(), next(detail).getComponent().getClassName());
        detail.findViewById(R.id.f10_divide).performClick();
        assertEquals(DivideMoneyActivity.class.getName(), next(detail).getComponent().getClassName());

        // Each page fills in after it is selected. pagerView gives an empty View until the
        // fragment has its view, so the text checks keep waiting instead of failing.
        pager.setCurrentItem(1);
        assertTrue(await(() -> allText(pagerView(detail, 1)).contains("买入") && allText(pagerView(detail, 1)).contains("个股热度：81.0")));
        pager.setCurrentItem(2);
        assertTrue(await(() -> allText(pagerView(detail, 2)).contains("白酒、消费龙头、MSCI中国")
                && allText(pagerView(detail, 2)).contains("直销渠道改革")));
        pager.setCurrentItem(3);
        // newsCount is -1 until the page's list exists, and the data-row count after that.
        assertTrue(await(() -> newsCount(detail, 3) == 2));
        // The detail is dragged up so the news list is on screen when its first row is checked.
        dragUp(detail.findViewById(R.id.stickyNavLayout));
        AppTestSupport.assertFirstRowShown(((PullToRefreshListView) pagerView(detail, 3).findViewById(R.id.id_stickynavlayout_innerscrollview)).getRefreshableView());
        pager.setCurrentItem(4);
        assertTrue(await(() -> newsCount(detail, 4) == 1));
        ListView reports = ((PullToRefreshListView) pagerView(detail, 4).findViewById(R.id.id_stickynavlayout_innerscrollview)).getRefreshableView();
        assertTrue(await(() -> allText(reports.getAdapter().getView(1, null, reports)).contains("一致预期")));
    }

    @Test
    public void indexDetailRanksMarketStocks() throws Exception {
        login("600036");
        // Type 0 with an index code opens the index variant, which has no add button and ranks
        // market stocks on page 0.
        ZXGDetailActivity_ detail = openDetail(0, "000001.SHI", "上证指数");
        View header = detail.findViewById(R.id.id_stickynavlayout_topview);
        assertEquals(View.GONE, header.findViewById(R.id.tvAdd).getVisibility());
        ListView gainers = pagerView(detail, 0).findViewById(R.id.listView);
        assertTrue(await(() -> gainers.getAdapter() != null && gainers.getAdapter().getCount() == 16));
        dragUp(detail.findViewById(R.id.stickyNavLayout));
        AppTestSupport.assertFirstRowShown(gainers);
        // Laid out so getChildAt(0) is a real row to click.
        layout(gainers);
        assertEquals("中际旭创", texts(gainers, R.id.item_title, 1).get(0));
        // The click opens that stock's own detail with its code.
        gainers.performItemClick(gainers.getChildAt(0), 0, 0);
        assertEquals("300308", next(detail).getStringExtra("code"));
    }

    // ---- F10's screens and the industries ----

    @Test
    public void indexActivityShowsTheThreeIndicators() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app(), IndexActivity.class).putExtra("code", "600519")).setup().get();
        ListView list = ((PullToRefreshListView) index.findViewById(R.id.refresh_list)).getRefreshableView();
        assertTrue(await(() -> list.getAdapter().getCount() == 5));
        AppTestSupport.assertFirstRowShown(list);
        assertTrue(allText(list.getAdapter().getView(1, null, list)).contains("862.28亿"));
        ViewGroup tabs = index.findViewById(R.id.mIndicatorView);
        // firstClickable finds the tab holding the label and descends until it reaches a view with
        // a click listener, so the tap lands where it is handled.
        firstClickable(tabs, "每股收益").performClick();
        assertEquals("每股收益", ((TextView) index.findViewById(R.id.secondCenterTitle)).getText().toString());
        assertTrue(allText(list.getAdapter().getView(1, null, list)).contains("68.64"));
    }

    @Test
    public void divideMoneyPagesUntilTheLast() throws Exception {
        DivideMoneyActivity divide = Robolectric.buildActivity(DivideMoneyActivity.class,
                new Intent(app(), DivideMoneyActivity.class).putExtra("code", "600519")).setup().get();
        ListView list = ((PullToRefreshListView) divide.findViewById(R.id.refresh_list)).getRefreshableView();
        // The adapter counts header and footer views, so each expected count adds extra. Pages of
        // 5 give 5 and 10, then 12 once a last page of 2 arrives.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertTrue(await(() -> list.getAdapter().getCount() == 5 + extra));
        AppTestSupport.assertFirstRowShown(list);
        View footer = footer(list);
        // The footer is the adapter's last view; tapping it loads the next page.
        footer.performClick();
        assertTrue(await(() -> list.getAdapter().getCount() == 10 + extra));
        footer.performClick();
        assertTrue(await(() -> list.getAdapter().getCount() == 12 + extra));
        // After the short last page, the footer is hidden.
        assertEquals(View.GONE, footer.getVisibility());
        // Position header count + 11 is the twelfth data row, the last one loaded.
        assertTrue(allText(list.getAdapter().getView(list.getHeaderViewsCount() + 11, null, list)).contains("2016-07-01"));
    }

    @Test
    public void industriesAndAnIndustrysStocksSortUpAndDown() throws Exception {
        IndustryListActivity_ industries = Robolectric.buildActivity(IndustryListActivity_.class).setup().get();
        ListView list = industries.findViewById(R.id.businessSortView).findViewById(R.id.listView);
        // firstRow gives "" while the list is empty, so the wait keeps polling.
        assertTrue(await(() -> firstRow(list, R.id.businessName).equals("通信设备")));
        AppTestSupport.assertFirstRowShown(list);
        ViewGroup tabs = industries.findViewById(R.id.zxgTabView);
        // The first tap on column 1 leaves the same industry on top and a second tap puts another
        // one there, so repeat taps switch the direction.
        tabs.getChildAt(1).performClick();
        assertTrue(await(() -> firstRow(list, R.id.businessName).equals("通信设备")));
        tabs.getChildAt(1).performClick();
        assertTrue(await(() -> firstRow(list, R.id.businessName).equals("保险")));
        layout(list);
        // The tapped row's block code reaches the stock list as its code extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent stocks = next(industries);
        assertEquals("BK0474", stocks.getStringExtra("code"));

        // The stock list is built directly with name, code, change rate and type extras.
        Intent banks = new Intent(app(), StockListActivity_.class).putExtra("name", "银行")
                .putExtra("code", "BK0475").putExtra("changeRate", "0.17").putExtra("type", 0);
        StockListActivity_ plate = Robolectric.buildActivity(StockListActivity_.class, banks).setup().get();
        ListView rows = plate.findViewById(R.id.stockListView).findViewById(R.id.listView);
        assertTrue(await(() -> firstRow(rows, R.id.item_title).equals("招商银行")));
        AppTestSupport.assertFirstRowShown(rows);
        ViewGroup columns = plate.findViewById(R.id.zxgTabView);
        // Column 2 changes the top stock. Column 1 tapped twice first restores the earlier top
        // stock, then puts another one on top.
        columns.getChildAt(2).performClick();
        assertTrue(await(() -> firstRow(rows, R.id.item_title).equals("平安银行")));
        columns.getChildAt(1).performClick();
        assertTrue(await(() -> firstRow(rows, R.id.item_title).equals("招商银行")));
        columns.getChildAt(1).performClick();
        assertTrue(await(() -> firstRow(rows, R.id.item_title).equals("工商银行")));
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A bare Activity hosts the launcher, so the Intent goZXGDetailActivity builds, extras and
     * all, becomes the detail's own.
     */
    private static ZXGDetailActivity_ openDetail(int type, String code, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goZXGDetailActivity(host, type, code, name);
        return Robolectric.buildActivity(ZXGDetailActivity_.class, next(host)).setup().get();
    }

    private static Intent next(Activity activity) {
        // Takes the queued Intent at once, with no wait, and fails if nothing was started yet.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    private static View pagerView(Activity detail, int page) {
        ViewPager pager = detail.findViewById(R.id.id_stickynavlayout_viewpager);
        // instantiateItem gives the adapter's fragment for the page. While that fragment has no
        // view, a new empty View is returned, so text checks come back empty instead of throwing.
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page);
        return f.getView() == null ? new View(detail) : f.getView();
    }

    private static int newsCount(Activity detail, int page) {
        View v = pagerView(detail, page).findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Returns -1 while the page holds no pull-to-refresh list, so a wait for a count keeps
        // going.
        if (!(v instanceof PullToRefreshListView)) {
            return -1;
        }
        ListView list = ((PullToRefreshListView) v).getRefreshableView();
        // Header and footer views are taken off the adapter count: 2 data rows with one header and
        // one footer give 4 - 1 - 1 = 2.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void layout(View v) {
        // Measures and lays out at a fixed 1080 by 1920, so lists create child views without a
        // window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Drags the stock detail up by a screen, as a person does to reach the pages under its header. */
    private static void dragUp(View sticky) {
        // All events share the down time t, and each move comes 16 ms after the one before.
        long t = SystemClock.uptimeMillis();
        float x = sticky.getWidth() / 2f;
        // Starts 4 px above the bottom edge and moves to y 0 in 20 equal steps. With a height of
        // 1924, top is 1920 and each step rises 96 px.
        int top = sticky.getHeight() - 4;
        sticky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int i = 1; i <= 20; i++) {
            sticky.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, top - i * top / 20f, 0));
        }
        // The up comes 400 ms after the down, at y 0. The looper is then idled so the resulting
        // scroll is applied.
        sticky.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String firstRow(ListView list, int id) {
        // Returns "" when there is no adapter or no entries, so the caller's equals check fails
        // and its wait goes on.
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return "";
        }
        // The first data row comes after the header views.
        int first = list.getHeaderViewsCount();
        return allText(list.getAdapter().getView(first, null, list).findViewById(id));
    }

    private static List<String> texts(ListView list, int id, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Positions are offset by the header count, so i = 0 is the first data row. A view at
            // id that isn't a TextView fails the cast.
            out.add(((TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static View footer(ListView list) {
        // The adapter's last position, which with the footer counted in is the footer view.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static View firstClickable(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            if (allText(c).contains(text)) {
                // A matching container without its own click listener is searched further. When
                // none of its children match, the group itself is returned.
                return c instanceof ViewGroup && !c.hasOnClickListeners() ? firstClickable((ViewGroup) c, text) : c;
            }
        }
        return group;
    }

    /**
     * Flattens a view tree: a TextView gives its text, a ViewGroup the text of each child followed
     * by '|', and any other view "". A group holding texts A and B gives "A|B|", so contains
     * checks match text at any depth.
     */
    static String allText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(allText(((ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return b.toString();
    }

    // ---- the stand-in server, as the signed-in user ----

    /** Logs the watchlist user in (as the login screen stores it) and sets its watchlist to codes, in order. */
    static void login(String... codes) throws Exception {
        // Makes sure the server is running before the posts below.
        AppTestSupport.server();
        // Logs in through the API and stores the returned user id and token, so later posts and
        // the app both carry that token.
        JSONObject d = post("memberuser", "userlogin", "username=" + PHONE + "&password=123456").getJSONObject("data");
        UserUtils.saveUser(d.getString("userid"), d.getString("token"), PHONE, 1);
        // Adds every code in one comma-separated call, then sets the order with the same list.
        post("user", "addoptionalstock", "code=" + String.join(",", codes));
        post("user", "deleteandsortoptional", "codes=" + String.join(",", codes));
    }

    /** The codes of the user's watchlist, in its order. */
    static List<String> watchlist() {
        List<String> out = new ArrayList<>();
        try {
            // Posts an empty form, so only the token is sent, and reads stock_code from each data
            // entry in order.
            JSONArray list = post("user", "myoptionalstock", "").getJSONArray("data");
            for (int i = 0; i < list.size(); i++) {
                out.add(list.getJSONObject(i).getString("stock_code"));
            }
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so this can run inside await suppliers
            // without a throws clause.
            throw new AssertionError(e);
        }
        return out;
    }

    private static JSONObject post(String m, String c, String form) throws Exception {
        // m and c in the query string select the API module and action.
        URL url = new URL(AppTestSupport.server().baseUrl() + "e/extend/ahgapi/index.php?m=" + m + "&c=" + c);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream os = conn.getOutputStream()) {
            // The stored token is appended to every form, so each call acts as the logged-in user.
            os.write((form + "&token=" + UserUtils.getUserToken()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until the stream ends.
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            JSONObject o = JSON.parseObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
            // A code of "401" fails the test, with the whole answer as the message.
            assertFalse(String.valueOf(o), "401".equals(o.getString("code")));
            return o;
        }
    }
}
