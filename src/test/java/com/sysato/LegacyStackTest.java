/*
 * Checks the legacy request path end to end: a SingleControl is wired to a MessageProxy over a
 * BaseHandler that hands calls to a Screen, and a ModelMap subclass records which thread stores
 * the result. The first test asserts that the result is stored off the main thread, that the
 * screen's getBaseInfo runs on the main looper thread, and that the stored entity has the expected
 * name. The second test removes the network, opens DivideMoneyActivity, waits for its dialog to
 * close with no rows, then restores the network and taps the last list entry until five rows
 * arrive.
 */
package com.sysato;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysato.activity.zixuangu.DivideMoneyActivity;
import com.sysato.base.ModelMap;
import com.sysato.base.control.SingleControl;
import com.sysato.base.handler.BaseHandler;
import com.sysato.base.proxy.MessageProxy;
import com.sysato.module.v3.StockBaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.sysato.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy stack: a SingleControl method (@AsyncMethod) runs its request off the main thread,
 * puts the result in the ModelMap and MessageProxy calls the screen's method of that name on the
 * main thread; a failed request calls the screen's onNetWorkError.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyStackTest {

    /** A screen as BaseHandler sees one: public methods named by the control's messages. */
    public static class Screen {
        /**
         * Volatile because the handler's thread writes it and the test thread reads it inside the
         * await loop.
         */
        volatile Thread answeredOn;
        volatile boolean networkError;

        /**
         * Records only the calling thread; the first test waits for this to become non-null before
         * it checks anything else.
         */
        public void getBaseInfo() {
            answeredOn = Thread.currentThread();
        }

        /**
         * The first test asserts this stays false, so a successful request must not reach it.
         */
        public void onNetWorkError() {
            networkError = true;
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, so the control's request and the activity's list are answered by
        // the test server.
        AppTestSupport.server();
    }

    @Test
    public void asyncMethodRequestsOffMainThreadAndAnswersTheScreenOnIt() {
        Screen screen = new Screen();
        // The anonymous handler supplies the application as its context, and checkAvailability
        // returns the screen held in mReference, which is the Screen passed to the constructor.
        SingleControl control = new SingleControl(new MessageProxy(new BaseHandler<Screen>(screen) {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            protected Screen checkAvailability() {
                return mReference.get();
            }
        }));
        // A one-element array lets the anonymous ModelMap write the storing thread, because a
        // captured local must be effectively final.
        Thread[] storedOn = new Thread[1];
        ModelMap model = new ModelMap() {
            @Override
            public void put(Object key, Object value) {
                // The thread is recorded before super.put, so it is the thread that actually
                // stores the value.
                storedOn[0] = Thread.currentThread();
                super.put(key, value);
            }
        };
        control.setModel(model);

        // The result lands in the model under "baseInfo", which is read back below.
        control.getStockBaseInfo("600519");
        // Only the screen's answer is awaited; the store is checked afterwards because the answer
        // follows it.
        assertTrue(await(() -> screen.answeredOn != null));
        assertNotNull(storedOn[0]);
        assertNotEquals(Looper.getMainLooper().getThread(), storedOn[0]);
        assertEquals(Looper.getMainLooper().getThread(), screen.answeredOn);
        assertEquals("贵州茅台", model.<StockBaseEntity>get("baseInfo").getName());
        assertFalse(screen.networkError);
    }

    @Test
    public void offlineRequestReachesOnNetWorkErrorAndTheScreenRetries() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the original connection can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the request fail, which is what drives onNetWorkError.
        shadowOf(cm).setActiveNetworkInfo(null);
        DivideMoneyActivity divide = Robolectric.buildActivity(DivideMoneyActivity.class,
                new Intent(app, DivideMoneyActivity.class).putExtra("code", "600519")).setup().get();
        // The loading dialog shown by the screen is closed by onNetWorkError; no rows came.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        ListView list = ((PullToRefreshListView) divide.findViewById(R.id.refresh_list)).getRefreshableView();
        // ListView's adapter count includes header and footer views, so a count equal to extra
        // means zero data rows.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(extra, list.getAdapter().getCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The last entry of the adapter is clicked with the network back on; the wait then expects
        // exactly five data rows plus the same header and footer views.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        assertTrue(await(() -> list.getAdapter().getCount() == 5 + extra));
    }
}
