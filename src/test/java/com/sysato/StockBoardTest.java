/*
 * Tests two stock-board screens started through ActivityUtil: the index board and the
 * institutional picks list. Both fill recyclerViewList with SectionMultipInstitutionalStrengthItem
 * rows, and the list's header shows the quote or the counts. Using ColumnTest's helpers, each test
 * opens the screen and waits for the row count. It then reads header views after a forced layout,
 * switches between the monthly and latest ranges, and taps the subscribe bar. Each test records
 * the "flush" listener count before opening its screen and checks the count is back to that value
 * after ColumnTest.close.
 */
package com.sysato;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.activity.ConfirmOrderActivity_;
import com.sysato.activity.HsChooseStockActivity_;
import com.sysato.activity.InstitutionalStrenghtActivity_;
import com.sysato.activity.LoginActivity_;
import com.sysato.module.SectionMultipInstitutionalStrengthItem;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.sysato.ColumnTest.layout;
import static com.sysato.ColumnTest.login;
import static com.sysato.ColumnTest.next;
import static com.sysato.ColumnTest.open;
import static com.sysato.ColumnTest.row;
import static com.sysato.ColumnTest.started;
import static com.sysato.ColumnTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The centre feed's stock boards: the index board and institutional picks, watchlist, subscribe bar. */
@RunWith(RobolectricTestRunner.class)
public class StockBoardTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
        UserUtils.saveFirstOpen(false);
    }

    /**
     * Returns the adapter's data list as it stands, so callers can wait on its size or item types
     * while the screen reloads. The raw BaseQuickAdapter cast checks none of the element types.
     */
    static List<SectionMultipInstitutionalStrengthItem> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerViewList);
        return ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    /**
     * The header is a row inside the RecyclerView, so ColumnTest.layout runs first and
     * findViewById then searches the laid-out children.
     */
    static TextView header(Activity a, int id) {
        RecyclerView rv = a.findViewById(R.id.recyclerViewList);
        layout(rv);
        return rv.findViewById(id);
    }

    @Test
    public void indexBoardShowsItsQuoteAndTwoListsAndTogglesTheWatchlist() {
        login();
        int flushListeners = AppTestSupport.listeners("flush");
        // started turns the launcher method reference into the Intent that open builds the board
        // from.
        HsChooseStockActivity_ board = open(HsChooseStockActivity_.class, started(ActivityUtil::goHsChooseStockActivity));
        // the latest list: its tab row, 3 stocks, the ad
        assertTrue(AppTestSupport.await(() -> rows(board).size() == 5));
        AppTestSupport.assertFirstRowShown(board.findViewById(R.id.recyclerViewList));
        assertTrue(AppTestSupport.await(() -> "沪深300强势股".equals(text(board, R.id.toolbar_username))));
        assertEquals("3912.36", header(board, R.id.tvNowPrice).getText().toString());
        assertEquals("0.60%", header(board, R.id.tvDealRate).getText().toString());
        assertEquals("立即订阅：68元起", text(board, R.id.text_sub));

        RecyclerView rv = board.findViewById(R.id.recyclerViewList);
        SectionMultipInstitutionalStrengthItem stock = rows(board).get(1);
        // The row object is kept, so the await below watches its chosen flag flip after the tap.
        assertFalse(stock.getHsEntity().isIs_choose());
        // Called before each tap that follows an earlier one in this test.
        AppTestSupport.waitOutTapFilter();
        row(rv, 1, R.id.viewAddSelfStock).performClick();
        assertTrue(AppTestSupport.await(() -> stock.getHsEntity().isIs_choose()));
        assertEquals("已自选", ((TextView) row(rv, 1, R.id.tvAddSelfStock)).getText().toString());
        // kept by the server: the monthly list shows its own stocks, the latest list the choice
        header(board, R.id.tvMonth).performClick();
        // The monthly list holds 4 rows whose stock rows have item type 7. The latest list holds 5
        // with type 5, so the type as well as the size tells which load is showing.
        assertTrue(AppTestSupport.await(() -> rows(board).size() == 4 && rows(board).get(1).getItemType() == 7));
        AppTestSupport.waitOutTapFilter();
        header(board, R.id.tvNewest).performClick();
        assertTrue(AppTestSupport.await(() -> rows(board).size() == 5 && rows(board).get(1).getItemType() == 5));
        // A fresh object from the reloaded list, so its chosen flag comes from the server's
        // answer, not from the earlier tap.
        SectionMultipInstitutionalStrengthItem again = rows(board).get(1);
        assertTrue(again.getHsEntity().isIs_choose());
        AppTestSupport.waitOutTapFilter();
        // A second tap on the chosen stock clears the flag again.
        row(rv, 1, R.id.viewAddSelfStock).performClick();
        assertTrue(AppTestSupport.await(() -> !again.getHsEntity().isIs_choose()));

        AppTestSupport.waitOutTapFilter();
        board.findViewById(R.id.text_sub).performClick();
        Intent buy = next(board);
        assertEquals(ConfirmOrderActivity_.class.getName(), buy.getComponent().getClassName());
        // The subscribe bar opens the order screen with data_type 21.
        assertEquals(21, buy.getIntExtra("data_type", 0));
        ColumnTest.close(board);
        assertEquals(flushListeners, AppTestSupport.listeners("flush"));
    }

    @Test
    public void institutionalPicksShowTheirCountsPerRangeAndNeedLoginToSubscribe() {
        // Empty user id and token: the picks load without a signed-in user, and the subscribe bar
        // then leads to login.
        UserUtils.saveUser("", "", "", 0);
        int flushListeners = AppTestSupport.listeners("flush");
        InstitutionalStrenghtActivity_ picks = open(InstitutionalStrenghtActivity_.class,
                started(ActivityUtil::goInstitutionalStrengthActivity));
        assertTrue(AppTestSupport.await(() -> rows(picks).size() == 5));
        AppTestSupport.assertFirstRowShown(picks.findViewById(R.id.recyclerViewList));
        assertEquals("机构强势股", header(picks, R.id.tvTitle).getText().toString());
        // Header figures for the default range: 36 companies and 85% consistency.
        assertEquals("36", header(picks, R.id.tvCompanyNum).getText().toString());
        assertEquals("85%", header(picks, R.id.tvConsistencyRise).getText().toString());
        assertEquals("宁德时代", rows(picks).get(1).getInsEntity().getSECURITYNAME());
        // The month tab reloads the list with 3 rows and retitles the rating header.
        header(picks, R.id.tvMonth).performClick();
        assertTrue(AppTestSupport.await(() -> rows(picks).size() == 3));
        assertEquals("五粮液", rows(picks).get(1).getInsEntity().getSECURITYNAME());
        assertEquals("近1月评级公司", header(picks, R.id.tvRateTitle).getText().toString());

        assertEquals(View.VISIBLE, picks.findViewById(R.id.bottom).getVisibility());
        AppTestSupport.waitOutTapFilter();
        picks.findViewById(R.id.text_sub).performClick();
        assertEquals(LoginActivity_.class.getName(), next(picks).getComponent().getClassName());
        ColumnTest.close(picks);
        assertEquals(flushListeners, AppTestSupport.listeners("flush"));
    }
}
