/*
 * Tests combination columns under Robolectric against AppTestSupport's StubServer. A test opens a
 * column (ids 16 and 17 here), waits through chart() for the gains chart to hold an exact number
 * of entries, then drags or taps and waits for the next exact count. children and childRows reach
 * the tabs nested in the first column page's inner ViewPager (R.id.vp), and childRows selects a
 * tab before reading its rows. Rows are clicked through ColumnTest.row, and the started intents
 * are read with ColumnTest.next, then opened with ColumnTest.open to check the history and
 * single-stock screens.
 */
package com.sysato;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.CombinHistoryActivity_;
import com.sysato.activity.CombinSingleActivity_;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.activity.zixuangu.ZXGDetailActivity_;
import com.sysato.fragment.ColumnMainFragment;
import com.sysato.fragment.CombinationArticleFragment;
import com.sysato.fragment.CombinationHisStocksFragment;
import com.sysato.fragment.CombinationHisTrendsFragment;
import com.sysato.fragment.CombinationNewFragment;
import com.sysato.fragment.CombinationsFragment;
import com.sysato.fragment.ReplyColumnFragment;
import com.sysato.module.SectionMultipleNewStockPoolsItem;
import com.sysato.utils.UserUtils;
import com.sysato.view.mpandroidchart.portfolio.PortfolioLineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.sysato.ColumnTest.next;
import static com.sysato.ColumnTest.open;
import static com.sysato.ColumnTest.openColumn;
import static com.sysato.ColumnTest.page;
import static com.sysato.ColumnTest.row;
import static com.sysato.ColumnTest.rows;
import static com.sysato.ColumnTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Combination columns: the gains chart and its paging, the combination tabs, history and one stock. */
@RunWith(RobolectricTestRunner.class)
public class CombinationTest {
    /**
     * Starts the server once per run and clears the first-open flag, so the app goes straight to
     * the screens these tests open.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
        UserUtils.saveFirstOpen(false);
    }

    /**
     * Waits until the chart's data holds exactly entries points, then gives it a fixed 1000 by 600
     * px size; dragToLeftEdge's coordinates are pixels inside that frame.
     */
    static PortfolioLineChart chart(android.app.Activity a, int entries) {
        PortfolioLineChart chart = a.findViewById(R.id.chart);
        assertTrue(AppTestSupport.await(() -> chart.getData() != null && chart.getData().getEntryCount() == entries));
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 600);
        return chart;
    }

    /** A finger drags the chart far to the right, to its left edge, slowly (no fling). */
    static void dragToLeftEdge(PortfolioLineChart chart) {
        // Events are 2000 ms apart, at t, t+2000, t+4000 and t+6000, moving x from 300 to 2500, so
        // the finger travels 2200 px right, past the 1000 px width. The up event comes at t+10000
        // at the same x, 4000 ms after the last move, so the release speed is near zero.
        long t = SystemClock.uptimeMillis();
        float[] xs = {300, 340, 900, 2500};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 2000, action, xs[i], 300, 0));
        }
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 8000 + 2000, MotionEvent.ACTION_UP, 2500, 300, 0));
    }

    /**
     * Collects the fragment at each position of the inner pager's adapter, in pager order, once
     * the adapter has at least one page.
     */
    static List<Fragment> children(Fragment combinations) {
        ViewPager vp = combinations.getView().findViewById(R.id.vp);
        assertTrue(AppTestSupport.await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 0));
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) vp.getAdapter();
        Fragment[] out = new Fragment[adapter.getCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = adapter.getItem(i);
        }
        return Arrays.asList(out);
    }

    /** The rows of child tab i, once shown. */
    static RecyclerView childRows(Fragment combinations, int i) {
        assertTrue(AppTestSupport.await(() -> combinations.getView() != null));
        ViewPager vp = combinations.getView().findViewById(R.id.vp);
        // Waits until the adapter has more than i pages, so position i exists before it is
        // selected.
        assertTrue(AppTestSupport.await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > i));
        // Selecting the tab first, without smooth scrolling, lets its view be created before rows
        // waits on it.
        vp.setCurrentItem(i, false);
        return rows(((FragmentPagerAdapter) vp.getAdapter()).getItem(i));
    }

    static Class<?>[] classes(List<Fragment> fragments) {
        Class<?>[] out = new Class<?>[fragments.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = fragments.get(i).getClass();
        }
        return out;
    }

    @Test
    public void stockCombinationShowsItsSummaryChartAndMenuTabs() {
        ColumnActivity_ column = openColumn("16");
        chart(column, 40);
        // Summary values come from a separate response, so they are awaited rather than read at
        // once.
        assertTrue(AppTestSupport.await(() -> "28.60%".equals(text(column, R.id.tvValueOne))));
        assertEquals("3", text(column, R.id.tvValueThree));
        Fragment combinations = page(column, 0);
        assertEquals(CombinationsFragment.class, combinations.getClass());
        List<Fragment> tabs = children(combinations);
        assertEquals(Arrays.asList(CombinationNewFragment.class, CombinationHisStocksFragment.class, ColumnMainFragment.class,
                ReplyColumnFragment.class), Arrays.asList(classes(tabs)));
        // childRows is run for every tab, so each tab must load rows and show a first row,
        // although only the first two sizes are compared below.
        int[] sizes = new int[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            sizes[i] = ((BaseQuickAdapter) childRows(combinations, i).getAdapter()).getData().size();
        }
        // holdings (3), the dynamics header, one review; the history of the current group (31) only
        assertEquals(5, sizes[0]);
        assertEquals(2, sizes[1]);
    }

    @Test
    public void chartLoadsTheNextPageAtItsLeftEdgeUntilAShortPage() {
        ColumnActivity_ column = openColumn("16");
        PortfolioLineChart chart = chart(column, 40);
        // The first drag must raise the count from 40 to 60, which the next chart call waits for.
        dragToLeftEdge(chart);
        chart(column, 60);
        // the page of 10 was short (under 18): the left edge asks for no further page
        dragToLeftEdge(chart);
        // Checked straight after the second drag with no wait: pb_loading must still be GONE and
        // the count still 60.
        assertEquals(View.GONE, column.findViewById(R.id.pb_loading).getVisibility());
        assertEquals(60, chart.getData().getEntryCount());
    }

    @Test
    public void indexCombinationSwitchesItsChartBetween3And5And15Days() {
        ColumnActivity_ column = openColumn("17");
        chart(column, 20);
        assertTrue(AppTestSupport.await(() -> "72%".equals(text(column, R.id.tvValueOne))));
        SegmentTabLayout days = column.findViewById(R.id.tl_4);
        assertEquals(View.VISIBLE, days.getVisibility());
        // Clicks children 1 and 2 of the tab layout; after each, the chart must reach its new
        // exact count, 8 and then 6.
        days.getChildAt(1).performClick();
        chart(column, 8);
        days.getChildAt(2).performClick();
        chart(column, 6);
        Fragment combinations = page(column, 0);
        assertEquals(Arrays.asList(CombinationArticleFragment.class, CombinationArticleFragment.class, ColumnMainFragment.class),
                Arrays.asList(classes(children(combinations))));
        RecyclerView picks = childRows(combinations, 0);
        assertEquals(2, ((BaseQuickAdapter) picks.getAdapter()).getData().size());
        // Tapping a pick's stock view must start the stock detail screen with that pick's code.
        row(picks, 0, R.id.view_stock).performClick();
        Intent stock = next(column);
        assertEquals(ZXGDetailActivity_.class.getName(), stock.getComponent().getClassName());
        assertEquals("300308", stock.getStringExtra("code"));
    }

    @Test
    public void historyAndSingleStockOpenFromTheHoldingsTab() {
        ColumnActivity_ column = openColumn("16");
        RecyclerView rv = childRows(page(column, 0), 0);
        // Position 3 follows the three holdings at 0 to 2. Each click is followed straight away by
        // next, which takes the started intent off the queue, so each intent stays paired with its
        // own click.
        row(rv, 3, R.id.tvMoreHistory).performClick();
        Intent history = next(column);
        // Read before the check tap so its id can be compared with the single-stock intent's
        // extra.
        SectionMultipleNewStockPoolsItem first = (SectionMultipleNewStockPoolsItem) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0);
        row(rv, 0, R.id.text_stock_check).performClick();
        Intent single = next(column);

        assertEquals(CombinHistoryActivity_.class.getName(), history.getComponent().getClassName());
        assertEquals("31", history.getStringExtra("group_id"));
        // The history screen is opened with the very intent the app started, so it gets the
        // group_id extra checked above.
        CombinHistoryActivity_ his = open(CombinHistoryActivity_.class, history);
        chart(his, 40);
        ViewPager pager = his.findViewById(R.id.viewPager);
        List<Class<?>> expected = Arrays.asList(CombinationHisStocksFragment.class, CombinationHisTrendsFragment.class);
        RecyclerView[] lists = new RecyclerView[2];
        for (int i = 0; i < 2; i++) {
            // The page is selected before its fragment is fetched, so rows finds a created view.
            pager.setCurrentItem(i, false);
            Fragment f = ((com.sysato.adapter.ViewPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(expected.get(i), f.getClass());
            lists[i] = rows(f);
        }
        // the group's holdings and moves only (group 31), the month report last
        assertEquals(2, ((BaseQuickAdapter) lists[0].getAdapter()).getData().size());
        assertEquals(3, ((BaseQuickAdapter) lists[1].getAdapter()).getData().size());
        row(lists[1], 2, R.id.tvTitle).performClick();
        assertEquals(SpecialWebActivity.class.getName(), next(his).getComponent().getClassName());

        assertEquals(CombinSingleActivity_.class.getName(), single.getComponent().getClassName());
        assertEquals(first.getVideo().getId(), single.getStringExtra("id"));
        CombinSingleActivity_ one = open(CombinSingleActivity_.class, single);
        RecyclerView list = one.findViewById(R.id.recyclerViewList);
        // Waits for the adapter's item count, which for BaseQuickAdapter can include header and
        // footer views, to pass 2 before checking layout and data.
        assertTrue(AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));
        AppTestSupport.assertFirstRowShown(list);
        List<?> data = ((BaseQuickAdapter) list.getAdapter()).getData();
        // header, the stock, the dynamics title and one review, the group title and its 3 stocks
        assertEquals(8, data.size());
        assertEquals("中际旭创", ((SectionMultipleNewStockPoolsItem) data.get(1)).getStockInfoBean().getStock_name());
        // "check" on another stock of the group reloads the page for it
        row(list, 6, R.id.text_stock_check).performClick();
        assertTrue(AppTestSupport.await(() -> "长江电力".equals(((SectionMultipleNewStockPoolsItem) ((BaseQuickAdapter) list.getAdapter())
                .getData().get(1)).getStockInfoBean().getStock_name())));
    }
}
