/*
 * Robolectric tests of the order list and consume-record screens that reuse PaymentTest's static
 * helpers for login, API calls, opening screens and finding rows. Each test first creates orders
 * or purchases through the API, then opens the screen from a host's started intent. It checks the
 * screen's views against fresh API queries. setUp clears PayTask.testPaid so that paying again
 * through that SDK stays unpaid, and tearDown closes the screens PaymentTest opened.
 */
package com.sysato;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.sysato.activity.ConsumeRecordsActivity_;
import com.sysato.activity.MyOrderListActivity_;
import com.sysato.fragment.MyOrderListFragment;
import com.sysato.utils.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sysato.PaymentTest.api;
import static com.sysato.PaymentTest.firstOrder;
import static com.sysato.PaymentTest.host;
import static com.sysato.PaymentTest.login;
import static com.sysato.PaymentTest.open;
import static com.sysato.PaymentTest.row;
import static com.sysato.PaymentTest.started;
import static com.sysato.PaymentTest.text;
import static com.sysato.PaymentTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's orders (tabs, pay again, delete) and consume records. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
        PayTask.testPaid = false;
    }

    @After
    public void tearDown() {
        PaymentTest.closeAll();
    }

    /** The list of the order tab showing the given status. */
    private static RecyclerView tab(MyOrderListActivity_ screen, int status) {
        // Finds the fragment whose view exists and whose status argument matches; returns null
        // until that view exists, so callers poll.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment && f.getView() != null && f.getArguments().getInt("status") == status) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void orderTabsListTheOrdersWhichCanBePaidAgainOrDeleted() {
        login();
        // Creates one unpaid order for column 11 and, on the next line, one for column 13 through
        // the second pay channel.
        api().getGenPayOrderInfo("11", "", "1", 3, 1, "99.00", "涨停先锋").blockingFirst();
        api().getGenPayOrderWXPayInfo("13", "", "2", 3, 1, "39.00", "趋势掘金").blockingFirst();
        Activity from = host();
        ActivityUtil.goMyOrderListActivity(from);
        MyOrderListActivity_ screen = open(MyOrderListActivity_.class, started(from));
        assertTrue(AppTestSupport.await(() -> tab(screen, 0) != null && row(tab(screen, 0), R.id.order_title, "趋势掘金") != null));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.header).getVisibility());
        RecyclerView all = tab(screen, 0);
        AppTestSupport.assertFirstRowShown(all);
        View alipay = row(all, R.id.order_title, "涨停先锋");
        assertEquals("去支付", text(alipay, R.id.order_status));
        assertEquals("支付渠道：支付宝", text(alipay, R.id.pay_from));

        // With testPaid false, paying again through the first channel ends in the unpaid toast.
        alipay.findViewById(R.id.order_status).performClick();
        assertTrue(toasted(PaymentTest.UNPAID));
        row(all, R.id.order_title, "趋势掘金").findViewById(R.id.order_status).performClick();
        // Waits half a second by the clock to show that the second order's pay button starts no
        // activity, and that the order stays unpaid.
        long t = System.currentTimeMillis() + 500;
        AppTestSupport.await(() -> System.currentTimeMillis() > t);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("去支付", firstOrder(1).getStatus());
        // Both orders are still listed after the failed pay attempts.
        assertEquals(2, api().getOrderList(1, 1).blockingFirst().getData().getList().size());

        // Delete removes the row, and the server list then holds only the first order.
        row(all, R.id.order_title, "趋势掘金").findViewById(R.id.tv_delete).performClick();
        assertTrue(toasted("删除成功!"));
        assertNull(row(all, R.id.order_title, "趋势掘金"));
        assertEquals("涨停先锋", firstOrder(0).getSubject());
        assertEquals(1, api().getOrderList(0, 1).blockingFirst().getData().getList().size());
    }

    @Test
    public void consumeRecordsListWhatCoinsBought() {
        login();
        // Buys coins, marks that billing as paid on the server, then spends 1.00 on an article so
        // that a consume record exists.
        api().getCoinsPayByZfb("6", "1").blockingFirst();
        assertTrue(AppTestSupport.server().billingPaid(api().getCoinsPayRecordsList(1).blockingFirst().getData().getList().get(0).getOrder_no()));
        assertTrue(api().getCoinsBuyShopping("1003", "1.00", "宁德时代发布一季报", 5, 0).blockingFirst().isData());

        Activity from = host();
        ActivityUtil.goConsumeRecordsActivity(from);
        ConsumeRecordsActivity_ records = open(ConsumeRecordsActivity_.class, started(from));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> row(list, R.id.tv_name, "宁德时代发布一季报") != null));
        View bought = row(list, R.id.tv_name, "宁德时代发布一季报");
        AppTestSupport.assertFirstRowShown(list);
        assertEquals("1.00", text(bought, R.id.tv_consume_money));
        assertEquals("金币", text(bought, R.id.tv_consume_from));
        // With a record present, the empty view stays hidden.
        assertEquals(View.GONE, records.findViewById(R.id.emptyView).getVisibility());
        assertEquals("5.00", api().getMyCoinsAccount("").blockingFirst().getData().getBalance());
    }
}
