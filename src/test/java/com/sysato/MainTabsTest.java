/*
 * Robolectric tests that drive the main activity's bottom-bar tabs (home, news, video and the
 * centre feed) against the test server from AppTestSupport, checking what each tab loads and which
 * screen each tap starts. setUp readies the server and clears the first-open flag; openTab then
 * builds the activity once per test and keeps it in main, which every later `started` call listens
 * on. The static helpers login and buyFlash1003 call the server's endpoints directly and store the
 * session through UserUtils, so a test that needs a signed-in user calls login before opening the
 * tab it checks. Waiting helpers (awaitValue, tab, page, rows, row, shownDialog) turn asynchronous
 * loading into values that the assertions can read.
 */
package com.sysato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.MainTopNewsActivity_;
import com.sysato.activity.SystermMessageActivity_;
import com.sysato.fragment.FlashFragment;
import com.sysato.fragment.ReplyFragment;
import com.sysato.fragment.SysaToFragment;
import com.sysato.fragment.VideoListFragment;
import com.sysato.module.FlashEntity;
import com.sysato.module.FlashMultipleItem;
import com.sysato.module.MainTabEntity;
import com.sysato.module.SectionMultipleMainTabItem;
import com.sysato.module.SectionMultipleReplyItem;
import com.sysato.module.SectionMultipleVideoChildItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.rx.RxManager;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs: home, news, video and the centre feed, each opened from the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Built lazily by openTab. JUnit makes a new instance for each test method, so this is null at
     * the start of every test and is shared by all tabs opened within one test.
     */
    private MainActivity_ main;

    @Before
    public void setUp() {
        // Called before anything else so the server that later baseUrl() calls point at is in
        // place before the activity exists.
        AppTestSupport.server();
        // Runs before openTab builds the activity, so the activity starts with the first-open flag
        // already set to false.
        UserUtils.saveFirstOpen(false);
    }

    /** Logs this test's seed user in through the server's login endpoint, as the login screen keeps it. */
    static void login() throws IOException {
        // Form-encoded POST to the userlogin endpoint using the seed account's phone number and
        // password.
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl()
                + "e/extend/ahgapi/index.php?m=memberuser&c=userlogin").openConnection();
        // setDoOutput(true) makes the connection send a request body, which turns the request into
        // a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("username=13300133031&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes next() return the whole response body as one token. The
            // body's "data" object supplies the userid and token that saveUser stores, so later
            // requests and screens act as this user.
            JSONObject d = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
            UserUtils.saveUser(d.getString("userid"), d.getString("token"), "13300133031", 1);
        }
    }

    /** Buys flash 1003 by Alipay with billing answering paid: the billing service's notice goes to the server. */
    static void buyFlash1003() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl()
                + "e/extend/ahgapi/index.php?m=pay&c=pay").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The token and userid come from UserUtils, so login must have run first. Otherwise
            // the order is placed without a stored session.
            out.write(("token=" + UserUtils.getUserToken() + "&userid=" + UserUtils.getUserId()
                    + "&product_type=5&id=1003&time=0&price=1.00&pay_type=1").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String sign = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getString("sign");
            // Pulls the order number out of the sign string. For example,
            // "a=1&out_trade_no=X9&b=2" becomes "X9". If the pattern does not match, replaceAll
            // returns the whole sign unchanged.
            String no = sign.replaceAll(".*out_trade_no=([^&]*).*", "$1");
            // The order counts as paid only if the server's billingPaid accepts this number, and
            // the test fails here if it does not.
            assertTrue(AppTestSupport.server().billingPaid(no));
        }
    }

    /**
     * Builds and resumes MainActivity_ on the first call only. Later calls reuse the same
     * activity, so tabs opened one after another share its fragment manager.
     */
    private Fragment openTab(int bottomId, int type) {
        if (main == null) {
            // setup() takes the activity through create, start and resume, so its views exist
            // before any bottom-bar item is clicked.
            main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        }
        return tab(main, bottomId, type);
    }

    /** Taps the main screen's bottom bar item and waits for its tab (fragment tag main_tab_type) to have its view. */
    static Fragment tab(MainActivity_ main, int bottomId, int type) {
        // The click only queues the fragment change. The wait below lasts until the fragment
        // tagged "main_tab_" + type (for example "main_tab_4" for the centre tab) has been added
        // and has created its view.
        main.findViewById(bottomId).performClick();
        return awaitValue(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + type);
            return tab != null && tab.getView() != null ? tab : null;
        });
    }

    /** Waits until supplier gives a non-null value. */
    static <T> T awaitValue(Supplier<T> supplier) {
        // A lambda cannot assign a local variable, so the first non-null result is carried out in
        // this list. If the condition is checked again after it succeeds, get(0) still returns the
        // first result.
        List<T> box = new ArrayList<>();
        AppTestSupport.await(() -> {
            T v = supplier.get();
            if (v != null) {
                box.add(v);
            }
            return v != null;
        });
        // If AppTestSupport.await gives up before any non-null value appears, the list is empty
        // and the test fails with "nothing came" rather than an index error.
        assertTrue("nothing came", !box.isEmpty());
        return box.get(0);
    }

    /**
     * Returns the first match in pre-order (a parent before its children), or null when nothing
     * under root shows exactly that text.
     */
    static TextView findText(View root, String text) {
        List<TextView> found = texts(root, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every TextView under root (root included) that shows text, in layout order. */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // Compares the whole displayed text, so "好股" does not match a view that shows "好股推荐".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        // The instanceof check in the loop condition means a leaf view, or a TextView that is not
        // a group, adds no children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }

    /** The screen an action started (run on activity), as its intent. */
    static Intent started(Activity activity, Runnable action) {
        // Clearing first ensures that an activity started by an earlier step is not taken as the
        // result of this action.
        shadowOf(activity).clearNextStartedActivities();
        action.run();
        // peekNextStartedActivity only looks at the queue. getNextStartedActivity then removes and
        // returns that same intent.
        awaitValue(() -> shadowOf(activity).peekNextStartedActivity());
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        // The greedy pattern strips everything up to the last dot. For example,
        // ".activity.ColumnActivity_" becomes "ColumnActivity_".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The list adapter of a page fragment, once it holds at least n rows. */
    static BaseQuickAdapter<?, ?> rows(Fragment page, int n) {
        // Counts getData() items, which excludes header and footer rows. The cast assumes the
        // page's recyclerView uses a BaseQuickAdapter.
        return awaitValue(() -> {
            RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
            BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) rv.getAdapter();
            return a != null && a.getData().size() >= n ? a : null;
        });
    }

    @Test
    public void homeShowsBadgeColumnsDiagnosisAndMenuPages() {
        Fragment home = openTab(R.id.first, 0);
        View v = home.getView();
        // The badge and rise texts start empty, so an empty string is treated as not loaded yet
        // and the wait continues.
        assertEquals("3", awaitValue(() -> {
            String s = ((TextView) v.findViewById(R.id.message)).getText().toString();
            return s.isEmpty() ? null : s;
        }));
        assertEquals("96.8", awaitValue(() -> {
            String s = ((TextView) v.findViewById(R.id.tv_rise)).getText().toString();
            return s.isEmpty() ? null : s;
        }));
        ViewPager menu = v.findViewById(R.id.viewPager);
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("好股", menu.getAdapter().getPageTitle(0));
        assertEquals("问答", menu.getAdapter().getPageTitle(1));

        TextView column = awaitValue(() -> findText(v.findViewById(R.id.mDotViewPager), "涨停先锋"));
        AppTestSupport.assertFirstRowShown(v.findViewById(R.id.mDotViewPager));
        // The click goes to the column title's parent view. The expected classid extra "11" comes
        // from the column data the server returns.
        Intent open = started(main, () -> ((View) column.getParent()).performClick());
        assertEquals("ColumnActivity_", screen(open));
        assertEquals("11", open.getStringExtra("classid"));

        Intent messages = started(main, () -> v.findViewById(R.id.view_message).performClick());
        assertEquals("SystermMessageActivity_", screen(messages));
        // Robolectric records started activities but does not launch them, so the message list is
        // built here from the captured intent to check its content.
        Activity list = Robolectric.buildActivity(SystermMessageActivity_.class, messages).setup().get();
        assertNotNull(awaitValue(() -> findText(list.getWindow().getDecorView(), "系统升级通知")));
        assertEquals("MeInfoActivity_", screen(started(main, () -> v.findViewById(R.id.iv_main).performClick())));
        assertEquals("MainSearchActivity_", screen(started(main, () -> v.findViewById(R.id.ll_search_bg).performClick())));
        assertEquals("MessageCenterActivity_", screen(started(main, () -> v.findViewById(R.id.iv_menu).performClick())));

        // a "flush" event (after a payment, say) reloads the block, whose menu tabs are drawn anew
        TextView tab = findText(v.findViewById(R.id.magic_indicator), "好股");
        // The old tab view is kept before the flush event is posted. The wait then looks for a
        // different TextView with the same text, which shows that the indicator was rebuilt rather
        // than left in place.
        new RxManager().post("flush", "flush");
        assertNotNull(awaitValue(() -> {
            TextView t = findText(v.findViewById(R.id.magic_indicator), "好股");
            return t != null && t != tab ? t : null;
        }));
    }

    /** The row view of adapter position pos (header rows counted), once laid out. */
    static View row(RecyclerView rv, int pos) {
        // Scrolling first lets the holder for pos be created. findViewHolderForAdapterPosition
        // returns null until that row is laid out, so the wait keeps checking.
        rv.scrollToPosition(pos);
        return awaitValue(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            return h == null ? null : h.itemView;
        });
    }

    static Dialog shownDialog() {
        return awaitValue(() -> {
            // The latest dialog may already be dismissed, so only one that is still showing
            // counts.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
    }

    @Test
    public void greatStocksGateBuyingOnLoginAndOpenArticlesThroughFreeViews() throws IOException {
        Fragment home = openTab(R.id.first, 0);
        // The predicate accepts any SysaToFragment, so this takes the first one among home's child
        // fragments that has a view.
        SysaToFragment great = page(home, SysaToFragment.class, f -> true);
        RecyclerView rv = great.getView().findViewById(R.id.recyclerView);
        rows(great, 2);
        AppTestSupport.assertFirstRowShown(rv);
        View first = row(rv, 0);
        // Before login, tapping the read-count area leads to LoginActivity_. Tapping the row shows
        // the dialog that says the free views are used up.
        assertEquals("LoginActivity_", screen(started(main, () -> first.findViewById(R.id.tv_read_count).performClick())));
        first.performClick();
        Dialog used = shownDialog();
        assertNotNull(findText(used.getWindow().getDecorView(), "您的免费查看次数已用完"));
        used.dismiss();

        login();
        // Waits before the next tap, because taps close together are filtered out. Every later tap
        // on these rows is preceded by this wait.
        AppTestSupport.waitOutTapFilter();
        // After login, the same tap opens ConfirmOrderActivity_ for column 11 instead of the login
        // screen.
        Intent buy = started(main, () -> first.findViewById(R.id.tv_read_count).performClick());
        assertEquals("ConfirmOrderActivity_", screen(buy));
        assertEquals("11", buy.getStringExtra("classid"));
        AppTestSupport.waitOutTapFilter();
        // Tapping the row, and then the third stock area inside it, opens SpecialWebActivity with
        // articles 501 and 503 respectively.
        Intent article = started(main, first::performClick);
        assertEquals("SpecialWebActivity", screen(article));
        assertEquals("http://127.0.0.1/h5/article/501", article.getStringExtra("url"));
        AppTestSupport.waitOutTapFilter();
        Intent third = started(main, () -> first.findViewById(R.id.view_stock_third).performClick());
        assertEquals("http://127.0.0.1/h5/article/503", third.getStringExtra("url"));
    }

    private static String question(BaseQuickAdapter<?, ?> a, int i) {
        // Casts the data item to SectionMultipleReplyItem, so this helper fits only the question
        // list's adapter.
        return ((SectionMultipleReplyItem) a.getData().get(i)).getVideo().getContent();
    }

    @Test
    public void questionsListHotNewAndOwn() throws IOException {
        login();
        Fragment home = openTab(R.id.first, 0);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Page 1 of home's menu pager is the 问答 page. It was selected just above without
        // animation, so ReplyFragment's view can come up without waiting for a scroll.
        ReplyFragment qa = page(home, ReplyFragment.class, f -> true);
        BaseQuickAdapter<?, ?> a = rows(qa, 3);
        assertEquals("半导体板块回调后还能上车吗？", question(a, 0));
        AppTestSupport.assertFirstRowShown(qa.getView().findViewById(R.id.recyclerView));
        // Row 0 is the header holding the hot, new and own filters. Row 1 is the first question,
        // posted by "价值投资者".
        View header = row(qa.getView().findViewById(R.id.recyclerView), 0);
        View asked = row(qa.getView().findViewById(R.id.recyclerView), 1);
        assertEquals("价值投资者", ((TextView) asked.findViewById(R.id.tv_user_name)).getText().toString());
        header.findViewById(R.id.tvNewReply).performClick();
        // Switching to the new filter replaces the data in place, so the same adapter a is polled
        // until its first question changes.
        assertNotNull(awaitValue(() -> "今天早盘成交量萎缩说明什么？".equals(question(a, 0)) ? a : null));
        header.findViewById(R.id.tvMyReply).performClick();
        // The own filter for the seed user ends with an empty list, so the wait lasts until
        // getData() is empty.
        assertNotNull(awaitValue(() -> a.getData().isEmpty() ? a : null));
    }

    /** A tap on the list item that holds view, as a finger gives it (for lists that read touches). */
    static void tap(View view) {
        // Climbs from the given view to the item that is a direct child of the RecyclerView.
        View item = view;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        RecyclerView rv = (RecyclerView) item.getParent();
        // An item's left and top are relative to its parent, which is the RecyclerView, so this is
        // the item's centre in the list's own coordinates. For example, left 0, width 480, top 200
        // and height 100 give (240, 250).
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up event 10 ms later at the same point reaches listeners
        // that read touches on the list, which performClick on the item would bypass.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The child page of type whose view exists and which passes test. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(Fragment parent, Class<F> type, Predicate<F> test) {
        return (F) awaitValue(() -> {
            // Returns the first child fragment that matches. The unchecked cast is guarded by the
            // isInstance check just before it.
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && test.test((F) f)) {
                    return f;
                }
            }
            return null;
        });
    }

    private static FlashEntity.DataBean.ListBean flash(BaseQuickAdapter<?, ?> a, int i) {
        // Returns the flash bean inside the item. Tests change and read fields on this same object
        // as the adapter updates it.
        return ((FlashMultipleItem) a.getData().get(i)).getVideo();
    }

    @Test
    public void newsShowsBannerAndFlashesPerTag() {
        Fragment news = openTab(R.id.second, 1);
        View v = news.getView();
        // Each news tag has its own FlashFragment, and getPosition() says which one. Position 0 is
        // the first tag, which holds all five flashes.
        FlashFragment all = page(news, FlashFragment.class, f -> f.getPosition() == 0);
        BaseQuickAdapter<?, ?> a = rows(all, 5);
        assertEquals("沪指午盘涨0.62%", flash(a, 0).getTitle());

        TextView banner = awaitValue(() -> findText(v.findViewById(R.id.carouselView), "一季度财报季掘金指南"));
        // The banner opens topic 901 through its url extra.
        Intent topic = started(main, () -> ((View) banner.getParent()).performClick());
        assertEquals("http://127.0.0.1/h5/topic/901", topic.getStringExtra("url"));

        RecyclerView rv = all.getView().findViewById(R.id.recyclerView);
        AppTestSupport.assertFirstRowShown(rv);
        View first = row(rv, 0);
        // Tapping the content expands it, and the expanded state is read back from the bean. The
        // show-all link then opens column 11.
        first.findViewById(R.id.message_content_news).performClick();
        assertTrue(flash(a, 0).isExpanded());
        Intent related = started(main, () -> first.findViewById(R.id.click_show_all).performClick());
        assertEquals("http://127.0.0.1/h5/column/11", related.getStringExtra("url"));

        // Picking the "A股" tag brings up the position-1 page, which holds exactly two flashes,
        // with "北向资金净买入" second.
        awaitValue(() -> findText(v.findViewById(R.id.magic_indicator), "A股")).performClick();
        FlashFragment shares = page(news, FlashFragment.class, f -> f.getPosition() == 1);
        BaseQuickAdapter<?, ?> b = rows(shares, 2);
        assertEquals(2, b.getData().size());
        assertEquals("北向资金净买入", flash(b, 1).getTitle());

        // a pull reloads the tabs and keeps the chosen one
        ((SmartRefreshLayout) v.findViewById(R.id.refreshLayout)).autoRefresh();
        // A pull reload replaces the page fragments. The new position-1 page is told apart from
        // the old one by identity (f != shares), and it still holds the same two rows.
        FlashFragment reloaded = page(news, FlashFragment.class, f -> f.getPosition() == 1 && f != shares);
        assertEquals(2, rows(reloaded, 2).getData().size());
    }

    @Test
    public void flashItemsShareUnlockAndCollectOnlyWhenBought() throws IOException {
        login();
        // The purchase goes in before the tab opens, so the first load already reports flash 1003
        // (row 2, "宁德时代发布一季报") as bought.
        buyFlash1003();
        Fragment news = openTab(R.id.second, 1);
        FlashFragment all = page(news, FlashFragment.class, f -> f.getPosition() == 0);
        BaseQuickAdapter<?, ?> a = rows(all, 5);
        RecyclerView rv = all.getView().findViewById(R.id.recyclerView);
        assertEquals("宁德时代发布一季报", flash(a, 2).getTitle());
        assertEquals(1, flash(a, 2).getIs_buy());
        View bought = row(rv, 2);
        AppTestSupport.waitOutTapFilter();
        bought.findViewById(R.id.img_collect).performClick();
        // Collecting is checked on the bean. The bought row becomes collected, while row 0, which
        // is not bought, keeps is_collect 0 even after the tap filter has been waited out.
        AppTestSupport.await(() -> flash(a, 2).getIs_collect() == 1);
        assertEquals(1, flash(a, 2).getIs_collect());
        AppTestSupport.waitOutTapFilter();
        row(rv, 0).findViewById(R.id.img_collect).performClick();
        AppTestSupport.waitOutTapFilter();
        assertEquals(0, flash(a, 0).getIs_collect());

        // Row 3's unlock button leads to ConfirmFlashOrderActivity_, and sharing row 0 shows a
        // dialog.
        Intent unlock = started(main, () -> row(rv, 3).findViewById(R.id.view_unlock_single).performClick());
        assertEquals("ConfirmFlashOrderActivity_", screen(unlock));
        row(rv, 0).findViewById(R.id.img_share).performClick();
        shownDialog();
    }

    @Test
    public void calendarDateFiltersTheFlashes() {
        Fragment news = openTab(R.id.second, 1);
        FlashFragment all = page(news, FlashFragment.class, f -> f.getPosition() == 0);
        rows(all, 5);
        news.getView().findViewById(R.id.iv_calender).performClick();
        // Requiring recycler_view tells the calendar dialog apart from any other dialog that is
        // showing.
        Dialog calendar = awaitValue(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.recycler_view) != null ? d : null;
        });
        RecyclerView days = calendar.findViewById(R.id.recycler_view);
        awaitValue(() -> days.getAdapter());
        // Scrolls to the last day cell so that the cell for today gets laid out and can be found
        // by its text.
        row(days, days.getAdapter().getItemCount() - 1);
        TextView todayCell = awaitValue(() -> findText(days, "今天"));
        // only today is 今天: tomorrow is no day to pick yet
        assertEquals(1, texts(days, "今天").size());
        todayCell.performClick();
        calendar.findViewById(R.id.sure).performClick();
        // Confirming a date replaces the position-0 page with a new fragment. That page ends with
        // an empty list and the "该日期暂无数据" toast.
        FlashFragment today = page(news, FlashFragment.class, f -> f.getPosition() == 0 && f != all);
        RecyclerView rv = today.getView().findViewById(R.id.recyclerView);
        assertNotNull(awaitValue(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty()
                && "该日期暂无数据".equals(ShadowToast.getTextOfLatestToast()) ? rv : null));

        // a tag tapped after the pick loads its new page, and the pages that the pick replaced
        // before they were shown load nothing
        List<Throwable> errors = AppTestSupport.rxErrors();
        // Counts the toasts before the tag tap, so a new toast marks that the tapped page has
        // loaded. The errors list collects Rx errors from then on.
        int toasts = ShadowToast.shownToastCount();
        findText(news.getView().findViewById(R.id.magic_indicator), "宏观").performClick();
        assertTrue(AppTestSupport.await(() -> ShadowToast.shownToastCount() > toasts));
        // Then gives up to one second for errors from the replaced pages. Comparing with an empty
        // list prints any errors that came.
        long late = System.currentTimeMillis() + 1000;
        AppTestSupport.await(() -> !errors.isEmpty() || System.currentTimeMillis() > late);
        assertEquals(new ArrayList<>(), errors);
    }

    /** The date filter: a day's flashes are the ones published that day, newest first; an empty date means all. */
    @Test
    public void flashListFiltersByDateAndTag() {
        // Calls the API directly, outside any screen. LocalDate.toString gives the ISO
        // year-month-day form, and blockingFirst waits for the first response.
        List<FlashEntity.DataBean.ListBean> day = WebServiceManager.getInstance().getApiPostServiceN()
                .getFlashList(1, java.time.LocalDate.now().minusDays(2).toString(), "").blockingFirst().getData().getList();
        assertEquals(2, day.size());
        assertEquals("宁德时代发布一季报", day.get(0).getTitle());
        assertEquals("北向资金净买入", day.get(1).getTitle());
        // Adding tag "3" to the same date narrows the two flashes to one. With an empty date and
        // an empty tag, all five come back.
        assertEquals(1, WebServiceManager.getInstance().getApiPostServiceN()
                .getFlashList(1, java.time.LocalDate.now().minusDays(2).toString(), "3").blockingFirst().getData().getList().size());
        assertEquals(5, WebServiceManager.getInstance().getApiPostServiceN()
                .getFlashList(1, "", "").blockingFirst().getData().getList().size());
    }

    @Test
    public void videoTabShowsBannerColumnsAndVideosPerTag() throws IOException {
        login();
        Fragment video = openTab(R.id.third, 2);
        View v = video.getView();
        assertEquals("3", awaitValue(() -> {
            String s = ((TextView) v.findViewById(R.id.message)).getText().toString();
            return s.isEmpty() ? null : s;
        }));
        assertNotNull(awaitValue(() -> findText(v.findViewById(R.id.carouselView), "周末策略直播回放")));
        // The column list is found by searching from refreshLayout and must reach exactly two
        // items before its rows are checked.
        RecyclerView cols = v.findViewById(R.id.refreshLayout).findViewById(R.id.recyclerView);
        awaitValue(() -> cols.getAdapter() != null && cols.getAdapter().getItemCount() == 2 ? cols : null);
        AppTestSupport.assertFirstRowShown(cols);
        View column = row(cols, 1);
        assertNotNull(findText(column, "早盘策略"));
        // This column list reads touches, so tap is used. Column "早盘策略" opens ColumnActivity_ with
        // classid 15.
        Intent open = started(main, () -> tap(column));
        assertEquals("ColumnActivity_", screen(open));
        assertEquals("15", open.getStringExtra("classid"));

        // The video pages are told apart by their "type" argument. Type 0 is the all-videos page,
        // and the 学堂 tag below brings up type 2.
        VideoListFragment all = page(video, VideoListFragment.class, f -> f.getArguments().getInt("type") == 0);
        BaseQuickAdapter<?, ?> a = rows(all, 4);
        RecyclerView rv = all.getView().findViewById(R.id.recyclerView);
        AppTestSupport.assertFirstRowShown(rv);
        Intent detail = started(main, () -> row(rv, 0).performClick());
        // Tapping a video passes its mp4 url and classid 13 to the screen it starts.
        assertEquals("http://127.0.0.1/video/1301.mp4", detail.getStringExtra("url"));
        assertEquals("13", detail.getStringExtra("classid"));
        AppTestSupport.waitOutTapFilter();
        row(rv, 0).findViewById(R.id.img_collect).performClick();
        assertTrue(AppTestSupport.await(() -> ((SectionMultipleVideoChildItem) a.getData().get(0)).getVideo().getIs_collect() == 1));

        awaitValue(() -> findText(v.findViewById(R.id.magic_indicator), "学堂")).performClick();
        VideoListFragment school = page(video, VideoListFragment.class, f -> f.getArguments().getInt("type") == 2);
        BaseQuickAdapter<?, ?> b = rows(school, 2);
        assertEquals(2, b.getData().size());

        // a pull reloads the banner, columns and tag tabs (drawn anew) and keeps the chosen tab
        TextView tab = findText(v.findViewById(R.id.magic_indicator), "学堂");
        ((SmartRefreshLayout) v.findViewById(R.id.refreshLayout)).autoRefresh();
        // As with the home flush, a different TextView showing "学堂" proves that the tag tabs were
        // drawn anew, and pager item 2 shows that the chosen tab was kept.
        assertNotNull(awaitValue(() -> {
            TextView t = findText(v.findViewById(R.id.magic_indicator), "学堂");
            return t != null && t != tab ? t : null;
        }));
        assertEquals(2, ((ViewPager) v.findViewById(R.id.viewPager)).getCurrentItem());
    }

    private static MainTabEntity.DataBean.ListBeanXX item(BaseQuickAdapter<?, ?> a, int i) {
        return ((SectionMultipleMainTabItem) a.getData().get(i)).getVideo();
    }

    @Test
    public void centreFeedShowsIndexesBannerColumnsAndItsFeed() {
        // The centre feed is the bottom bar's center item, whose fragment is tagged with type 4.
        Fragment feed = openTab(R.id.center, 4);
        View v = feed.getView();
        assertNotNull(awaitValue(() -> findText(v.findViewById(R.id.shareIndexContent), "上证指数")));
        assertNotNull(findText(v.findViewById(R.id.shareIndexContent), "创业板指"));

        ViewPager banner = v.findViewById(R.id.viewPager);
        TextView title = awaitValue(() -> findText(banner, "早盘策略：开盘前的交易计划"));
        // The column button sits next to the banner title in the same parent. It opens column 15,
        // and the banner adapter reports three pages.
        Intent column = started(main, () -> ((View) title.getParent()).findViewById(R.id.iv_center).performClick());
        assertEquals("15", column.getStringExtra("classid"));
        assertEquals(3, banner.getAdapter().getCount());

        RecyclerView cols = v.findViewById(R.id.recyclerView);
        awaitValue(() -> cols.getAdapter() != null && cols.getAdapter().getItemCount() == 3 ? cols : null);
        // The third of the three column entries is "直播推荐". It reads touches, so tap is used, and
        // it opens LiveRecommendActivity_.
        View live = row(cols, 2);
        assertNotNull(findText(live, "直播推荐"));
        assertEquals("LiveRecommendActivity_", screen(started(main, () -> tap(live))));

        RecyclerView rv = v.findViewById(R.id.recycle);
        BaseQuickAdapter<?, ?> a = awaitValue(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= 7
                ? (BaseQuickAdapter<?, ?>) rv.getAdapter() : null);
        assertEquals("精选内容", item(a, 0).getTitle());
        AppTestSupport.assertFirstRowShown(rv);
        AppTestSupport.waitOutTapFilter();
        // The prefix view on feed row 0 opens MainTopNewsActivity_ with tag_id 1. The icons below
        // start the profile, "关于我们" and "智能诊股" screens.
        Intent news = started(main, () -> row(rv, 0).findViewById(R.id.viewPrefix).performClick());
        assertEquals("MainTopNewsActivity_", screen(news));
        assertEquals(1, news.getIntExtra("tag_id", 0));
        assertEquals("MeInfoActivity_", screen(started(main, () -> v.findViewById(R.id.icon_me).performClick())));
        AppTestSupport.waitOutTapFilter();
        assertEquals("关于我们", started(main, () -> v.findViewById(R.id.icon_logo).performClick()).getStringExtra("title"));
        assertEquals("智能诊股", started(main, () -> v.findViewById(R.id.icon_search).performClick()).getStringExtra("title"));
    }

    @Test
    public void feedItemsCollectAdmireUnlockShowPhotosAndFlagServiceMessages() throws IOException {
        login();
        Fragment feed = openTab(R.id.center, 4);
        View v = feed.getView();
        RecyclerView rv = v.findViewById(R.id.recycle);
        BaseQuickAdapter<?, ?> a = awaitValue(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= 7
                ? (BaseQuickAdapter<?, ?>) rv.getAdapter() : null);
        assertEquals("科技股领涨，后市如何布局？", item(a, 1).getTitle());
        AppTestSupport.waitOutTapFilter();
        row(rv, 1).findViewById(R.id.img_collect).performClick();
        assertTrue(AppTestSupport.await(() -> item(a, 1).getIs_collect() == 1));
        // Keeps the bean itself. The admire tap updates this same object in place, so its
        // is_admire and admire_num (28) can be read after the wait.
        MainTabEntity.DataBean.ListBeanXX live = item(a, 6);
        AppTestSupport.waitOutTapFilter();
        row(rv, 6).findViewById(R.id.img_admir).performClick();
        assertTrue(AppTestSupport.await(() -> live.getIs_admire() == 1));
        assertEquals("28", String.valueOf(live.getAdmire_num()));
        // what the server keeps: the next load shows both
        MainTabEntity again = WebServiceManager.getInstance().getApiPostServiceN().getMainTabData(1).blockingFirst();
        // A fresh getMainTabData(1) call shows that the server stored both the collect on item 1
        // and the admire on item 6.
        assertEquals(1, again.getData().getList().get(1).getIs_collect());
        assertEquals(1, again.getData().getList().get(6).getIs_admire());

        AppTestSupport.waitOutTapFilter();
        // Row 6 is locked, and its unlock button leads to ConfirmOrderActivity_ for classid 14.
        Intent unlock = started(main, () -> row(rv, 6).findViewById(R.id.view_unlock).performClick());
        assertEquals("ConfirmOrderActivity_", screen(unlock));
        assertEquals("14", unlock.getStringExtra("classid"));
        ViewGroup photos = row(rv, 6).findViewById(R.id.ngl_images);
        // The image grid fills its children after loading, so the wait lasts until a first child
        // exists before tapping it. That tap opens PhotoBrowserActivity with the image URL built
        // from baseUrl.
        Intent photo = started(main, () -> awaitValue(() -> photos.getChildCount() > 0 ? photos.getChildAt(0) : null).performClick());
        assertEquals("PhotoBrowserActivity", screen(photo));
        assertEquals(AppTestSupport.server().baseUrl() + "img/live_1701.jpg", photo.getStringArrayExtra("imageUrls")[0]);

        ImageView service = v.findViewById(R.id.icon_service);
        // getCreatedFromResId comes from Robolectric's drawable shadow. It shows which resource
        // the service icon was set from before the icon is tapped to open ChatActivity.
        assertTrue(AppTestSupport.await(() -> shadowOf(service.getDrawable()).getCreatedFromResId() == R.drawable.icon_service));
        AppTestSupport.waitOutTapFilter();
        assertEquals("ChatActivity", screen(started(main, service::performClick)));
    }

    @Test
    public void topNewsFromTheFeedPagesToTheEndSwitchesTagsCollectsAndShares() throws IOException {
        login();
        Fragment feed = openTab(R.id.center, 4);
        RecyclerView feedList = feed.getView().findViewById(R.id.recycle);
        awaitValue(() -> feedList.getAdapter() != null && feedList.getAdapter().getItemCount() >= 7 ? feedList : null);
        Intent intent = started(main, () -> row(feedList, 0).findViewById(R.id.viewPrefix).performClick());
        // The captured intent carries the tag id, so the top-news screen is built from it
        // directly. Its toolbar title is that tag's name, "精选内容".
        MainTopNewsActivity_ news = Robolectric.buildActivity(MainTopNewsActivity_.class, intent).setup().get();
        assertEquals("精选内容", ((TextView) news.findViewById(R.id.toolbar_username)).getText().toString());
        RecyclerView rv = news.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> a = awaitValue(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= 10
                ? (BaseQuickAdapter<?, ?>) rv.getAdapter() : null);
        assertEquals(10, a.getData().size());
        assertEquals("券商板块午后拉升，成交额放大", item(a, 0).getTitle());
        AppTestSupport.assertFirstRowShown(rv);

        // paging: the end of the list asks for page 2 (one more article), then an empty page ends load-more
        row(rv, a.getItemCount() - 1);
        // Showing the last row requests page 2, which adds one article (10 to 11). The next page
        // comes back empty, which ends load-more.
        awaitValue(() -> a.getData().size() == 11 ? a : null);
        TextView end = awaitValue(() -> {
            // getItemCount() includes the load-more footer, so the last position is the footer row
            // whose "没有更多了" text must be visible.
            TextView t = findText(row(rv, a.getItemCount() - 1), "没有更多了");
            return t != null && t.getVisibility() == View.VISIBLE ? t : null;
        });
        assertEquals(11, a.getData().size());

        AppTestSupport.waitOutTapFilter();
        row(rv, 0).findViewById(R.id.img_collect).performClick();
        assertTrue(AppTestSupport.await(() -> item(a, 0).getIs_collect() == 1));
        AppTestSupport.waitOutTapFilter();
        row(rv, 0).findViewById(R.id.img_share).performClick();
        // The share dialog is dismissed so that later taps reach the activity's views.
        shownDialog().dismiss();

        // Tapping the toolbar title opens the tag list. Its two entries must be loaded before an
        // item can be clicked.
        news.findViewById(R.id.toolbar_username).performClick();
        assertEquals(View.VISIBLE, news.findViewById(R.id.industryList).getVisibility());
        ListView tags = news.findViewById(R.id.mListView);
        awaitValue(() -> tags.getAdapter().getCount() == 2 ? tags : null);
        // performItemClick is given position 1 and id 1 along with a view from the adapter. It
        // switches the title to "市场热点" and reloads the list down to a single article.
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        assertEquals("市场热点", ((TextView) news.findViewById(R.id.toolbar_username)).getText().toString());
        awaitValue(() -> a.getData().size() == 1 ? a : null);
        assertEquals("高股息资产受追捧", item(a, 0).getTitle());
    }
}
