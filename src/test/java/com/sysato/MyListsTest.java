/*
 * Robolectric tests that log a seed user in over HTTP, open each of the user's list screens
 * through ActivityUtil, and check rows, taps, deletions and searches against both the views and
 * the server's own answers. login stores the token that call and list append to every request, so
 * a test must log in before it queries the server directly. open keeps the screen's controller in
 * opened so a test can drive the screen's lifecycle. rows binds each data position into a fresh
 * holder and joins its visible texts with "|", while holder and footer scroll a real laid-out row
 * into view so it can be clicked. next takes the next started intent and asserts its class, so
 * navigation is checked in the order the screens were started.
 */
package com.sysato;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.LoginActivity_;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.MyCollectionSearchActivity_;
import com.sysato.activity.MyEvaluateSearchActivity_;
import com.sysato.activity.MySubActivity_;
import com.sysato.activity.SearchActivity_;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own lists against the stand-in server: follows, subscriptions, collections,
 * evaluations, questions and services. Seed users: 13700137000 has every list (read only here),
 * 13700137005 has lists the tests delete from, 13600136000 has none.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    private static final String READER = "13700137000";
    private static final String EDITOR = "13700137005";
    private static final String NEWCOMER = "13600136000";

    /**
     * Set by login and appended by call to each direct server request; null until a test logs in.
     */
    private String token;
    /**
     * Controller of the last screen built by open; each open call replaces it, and tests pause,
     * resume or destroy that screen through it.
     */
    private ActivityController<? extends Activity> opened;

    @Before
    public void setUp() {
        // Called before each test so the shared server from AppTestSupport is reached before any
        // screen or direct post needs it.
        AppTestSupport.server();
        UserUtils.saveFirstOpen(false);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void followFeedShowsTheFollowedColumnsPostsAndOpensTheirScreens() throws IOException {
        login(READER);
        // Listener count taken before the feed opens, so the end of the test can compare against
        // it.
        int flushListeners = AppTestSupport.listeners("flush");
        Activity a = open(ActivityUtil::goMyFollowActivity);
        RecyclerView feed = a.findViewById(R.id.recyclerViewList);
        // rows skips header and loading rows, so four means four data rows.
        assertTrue(AppTestSupport.await(() -> rows(feed).size() == 4));
        AppTestSupport.assertFirstRowShown(feed);
        List<String> rows = rows(feed);
        // Columns 11 and 14 are followed, 13 is not; the audio post is a row of its own.
        assertTrue(rows.get(0).contains("北向资金连续三日净流入的板块") && rows.get(0).contains("主力追踪"));
        assertTrue(rows.get(1).contains("尾盘主力动向语音解读"));
        assertTrue(rows.get(2).contains("算力板块午后异动") && rows.get(2).contains("中际旭创"));
        assertTrue(rows.get(3).contains("早盘两市分化"));
        // Column 13 is not followed, so its post must appear in no row.
        assertTrue(String.join("", rows).indexOf("周线MACD") < 0);

        RecyclerView strip = a.findViewById(R.id.recyclerView);
        // The strip lists the followed columns. It is tapped through tapUnder because this list
        // reacts to touches rather than row clicks, and the started ColumnActivity_ carries column
        // id 14.
        assertEquals(Arrays.asList("涨停先锋", "主力追踪"), rows(strip));
        tapUnder(strip, holder(strip, 1).itemView);
        assertEquals("14", next(a, ColumnActivity_.class).getStringExtra("classid"));

        // A row click opens the post's H5 page, built from its id 1804.
        holder(feed, 0).itemView.performClick();
        assertEquals("http://127.0.0.1/h5/article/1804", next(a, SpecialWebActivity.class).getStringExtra("url"));

        // The reader has collected post 1804: a tap takes it out of the collections, a second puts it back.
        AppTestSupport.waitOutTapFilter();
        holder(feed, 0).itemView.findViewById(R.id.img_collect).performClick();
        // Checks the server rather than the icon: a keyword search of the collections no longer
        // finds the post.
        assertTrue(AppTestSupport.await(() -> list("collect/list", "keyword=北向资金连续").isEmpty()));
        AppTestSupport.waitOutTapFilter();
        holder(feed, 0).itemView.findViewById(R.id.img_collect).performClick();
        assertTrue(AppTestSupport.await(() -> list("collect/list", "keyword=北向资金连续").size() == 1));

        // An index of -1 plus the header count targets the row just before data position 0, here
        // the header that holds go_my_sub.
        holder(feed, -1).itemView.findViewById(R.id.go_my_sub).performClick();
        next(a, MySubActivity_.class);
        // The calendar icon on the feed screen a opens the search with isSearch set. The
        // subscriptions screen is only checked as started.
        a.findViewById(R.id.iv_calender).performClick();
        Intent searching = next(a, SearchActivity_.class);
        assertTrue(searching.getBooleanExtra("isSearch", false));
        // The search screen is built from the captured intent so that its extras reach it.
        Activity search = Robolectric.buildActivity(SearchActivity_.class, searching).setup().get();
        ((TextView) search.findViewById(R.id.search_gupiao_edit)).setText("主力");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> found.getAdapter() != null && rows(found).size() == 1));
        assertTrue(rows(found).get(0).contains("尾盘主力动向语音解读"));
        AppTestSupport.assertFirstRowShown(found);
        // The refresh spinner must have stopped once the results arrived.
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.swipeLayout)).isRefreshing());
        // closed, the feed leaves no listener on the event bus
        opened.pause().stop().destroy();
        assertEquals(flushListeners, AppTestSupport.listeners("flush"));
    }

    @Test
    public void subscriptionsListTheFollowedColumnsAndUnfollowAndFollowAgain() throws IOException {
        login(READER);
        Activity a = open(ActivityUtil::goMySubActivity);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> rows(list).size() == 2));
        // Row texts come in view order: name, intro, then the button label, which reads 取消关注 while
        // the column is followed.
        assertTrue(rows(list).get(1).startsWith("主力追踪|追踪主力资金动向|取消关注"));
        AppTestSupport.assertFirstRowShown(list);

        // The first tap unfollows. The label flips to 去关注, and the server's follow list drops to
        // one column.
        holder(list, 1).itemView.findViewById(R.id.text_sub).performClick();
        assertTrue(AppTestSupport.await(() -> rows(list).get(1).endsWith("去关注")));
        assertEquals(1, ((JSONObject) call("follow/list", "page=1")).getJSONArray("column_list").size());
        AppTestSupport.waitOutTapFilter();
        // A second tap, after the tap guard, follows the column again and restores two columns.
        holder(list, 1).itemView.findViewById(R.id.text_sub).performClick();
        assertTrue(AppTestSupport.await(() -> rows(list).get(1).endsWith("取消关注")));
        assertEquals(2, ((JSONObject) call("follow/list", "page=1")).getJSONArray("column_list").size());
        holder(list, 0).itemView.performClick();
        assertEquals("11", next(a, ColumnActivity_.class).getStringExtra("classid"));
    }

    @Test
    public void collectionsOpenAnItemAndSearchInThem() throws IOException {
        login(READER);
        Activity a = open(ActivityUtil::goMyCollectsActivity);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The first page holds ten rows; later pages are tested in
        // pagingLoadsEveryPageUpToTheLast.
        assertTrue(AppTestSupport.await(() -> rows(list).size() == 10));
        assertTrue(rows(list).get(0).contains("周线级别的趋势拐点怎么看"));
        AppTestSupport.assertFirstRowShown(list);
        holder(list, 0).itemView.performClick();
        assertEquals("http://127.0.0.1/h5/article/1504", next(a, SpecialWebActivity.class).getStringExtra("url"));

        // The menu icon opens the collection search, and its intent is passed on so the search
        // screen gets the same extras.
        a.findViewById(R.id.iv_menu).performClick();
        Activity search = Robolectric.buildActivity(MyCollectionSearchActivity_.class, next(a, MyCollectionSearchActivity_.class)).setup().get();
        ((TextView) search.findViewById(R.id.search_gupiao_edit)).setText("北向");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> found.getAdapter() != null && rows(found).size() == 2));
        // Both matches come back in the server's order.
        assertTrue(rows(found).get(0).contains("北向资金净买入") && rows(found).get(1).contains("北向资金连续三日净流入的板块"));
        AppTestSupport.assertFirstRowShown(found);
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.swipeLayout)).isRefreshing());
    }

    @Test
    public void evaluationsDeleteTheCheckedOneAndSearchTheRest() throws IOException {
        login(EDITOR);
        Activity a = open(ActivityUtil::goMyEvaluateActivity);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> rows(list).size() == 2));
        assertTrue(rows(list).get(0).startsWith("北向资金连续三日净流入的板块|收藏了。"));
        AppTestSupport.assertFirstRowShown(list);
        holder(list, 0).itemView.performClick();
        assertEquals("http://127.0.0.1/h5/article/1804", next(a, SpecialWebActivity.class).getStringExtra("url"));

        // consume_record switches on edit mode and shows the check boxes. One checked row makes
        // the delete label count 1.
        a.findViewById(R.id.consume_record).performClick();
        holder(list, 0).itemView.findViewById(R.id.iv_check).performClick();
        assertEquals("删除（1）", ((TextView) a.findViewById(R.id.tv_delete)).getText().toString());
        a.findViewById(R.id.tv_delete).performClick();
        assertTrue(AppTestSupport.await(() -> rows(list).size() == 1));
        // The server confirms that one comment is left.
        assertEquals(1, list("comment/mylist", "page=1").size());

        a.findViewById(R.id.iv_menu).performClick();
        Activity search = Robolectric.buildActivity(MyEvaluateSearchActivity_.class, next(a, MyEvaluateSearchActivity_.class)).setup().get();
        ((TextView) search.findViewById(R.id.search_gupiao_edit)).setText("透彻");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> found.getAdapter() != null && rows(found).size() == 1));
        assertTrue(rows(found).get(0).contains("讲得透彻。"));
        AppTestSupport.assertFirstRowShown(found);
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.swipeLayout)).isRefreshing());
    }

    @Test
    public void questionsAndListensShowWithTheirAnswers() throws IOException {
        login(READER);
        Activity a = open(ActivityUtil::goMyReplyListActivity);
        // Questions and listens are fragment tabs inside flData. shownList picks the visible one,
        // so it is read again after each tab change.
        assertTrue(AppTestSupport.await(() -> shownList(a) != null && rows(shownList(a)).size() == 2));
        List<String> questions = rows(shownList(a));
        assertTrue(questions.get(0).contains("长江电力现在还适合定投吗？") && questions.get(0).contains("分批买入可以摊平成本"));
        assertTrue(questions.get(1).contains("主力资金流出时该减仓吗？"));
        AppTestSupport.assertFirstRowShown(shownList(a));

        // tvServiceUnLock switches to the listens tab; the same count of two now belongs to that
        // tab.
        a.findViewById(R.id.tvServiceUnLock).performClick();
        assertTrue(AppTestSupport.await(() -> rows(shownList(a)).size() == 2));
        assertTrue(rows(shownList(a)).get(1).contains("银行股分红后怎么操作？") && rows(shownList(a)).get(1).contains("96人看过"));
        AppTestSupport.assertFirstRowShown(shownList(a));
        // After the screen is left and shown again, one tap on edit still shows the check boxes.
        opened.pause().resume();
        a.findViewById(R.id.consume_record).performClick();
        assertTrue(AppTestSupport.await(() -> holder(shownList(a), 0).itemView.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE));
    }

    @Test
    public void servicesOpenSubscribedColumnsAndUnlockedItems() throws IOException {
        login(READER);
        Activity a = open(ActivityUtil::goMyServicesActivity);
        // On the subscribed tab, row 0 is a service that opens a web page and row 1 is a column
        // with days left.
        assertTrue(AppTestSupport.await(() -> shownList(a) != null && rows(shownList(a)).size() == 2));
        RecyclerView subscribed = shownList(a);
        assertTrue(rows(subscribed).get(1).contains("价值精选") && rows(subscribed).get(1).contains("剩余74天"));
        AppTestSupport.assertFirstRowShown(subscribed);
        holder(subscribed, 1).itemView.performClick();
        assertEquals("12", next(a, ColumnActivity_.class).getStringExtra("classid"));
        holder(subscribed, 0).itemView.performClick();
        assertEquals("http://127.0.0.1/h5/diagnose/search", next(a, SpecialWebActivity.class).getStringExtra("url"));

        a.findViewById(R.id.tvServiceUnLock).performClick();
        // The unlocked tab is a different RecyclerView, so the wait also requires shownList to
        // change before its single row is counted.
        assertTrue(AppTestSupport.await(() -> shownList(a) != subscribed && rows(shownList(a)).size() == 1));
        RecyclerView unlocked = shownList(a);
        // The expected unlock time is yesterday at 13:30:00, built from LocalDate's ISO date form.
        assertTrue(rows(unlocked).get(0).contains("解锁时间:" + java.time.LocalDate.now().minusDays(1) + " 13:30:00"));
        AppTestSupport.assertFirstRowShown(unlocked);
        holder(unlocked, 0).itemView.performClick();
        assertEquals("http://127.0.0.1/h5/article/1801", next(a, SpecialWebActivity.class).getStringExtra("url"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void pagingLoadsEveryPageUpToTheLast() throws IOException {
        login(READER);
        Activity a = open(ActivityUtil::goMyCollectsActivity);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> rows(list).size() == 10));
        // Each footer call scrolls to the load-more row, and binding that row asks for the next
        // page. The loop stops once the footer reads 没有更多了, or after three rounds. With ten rows
        // on page one and twelve in all, one round loads the last two rows.
        for (int i = 0; i < 3 && !footer(list).equals("没有更多了"); i++) {
            int before = rows(list).size();
            // Waits for either new rows or the end text, so a last empty page does not stall the
            // loop.
            AppTestSupport.await(() -> rows(list).size() > before || footer(list).equals("没有更多了"));
        }
        assertEquals("没有更多了", footer(list));
        List<String> rows = rows(list);
        // Twelve rows: ten from page one and two from page two.
        assertEquals(12, rows.size());
        assertTrue(rows.get(11).contains("算力板块午后异动"));
    }

    @Test
    public void selectAllAndDeleteSendTheChosenIds() throws IOException {
        login(EDITOR);
        Activity a = open(ActivityUtil::goMyCollectsActivity);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // EDITOR starts with three collections.
        assertTrue(AppTestSupport.await(() -> rows(list).size() == 3));
        a.findViewById(R.id.consume_record).performClick();
        // Select-all checks all three rows; unchecking the third leaves two in the label. Delete
        // sends those two ids, which leaves only product 1801 on the server.
        a.findViewById(R.id.tv_delete_all).performClick();
        assertEquals("删除（3）", ((TextView) a.findViewById(R.id.tv_delete)).getText().toString());
        holder(list, 2).itemView.findViewById(R.id.iv_check).performClick();
        assertEquals("删除（2）", ((TextView) a.findViewById(R.id.tv_delete)).getText().toString());
        a.findViewById(R.id.tv_delete).performClick();
        assertTrue(AppTestSupport.await(() -> rows(list).size() == 1));
        JSONArray left = list("collect/list", "page=1");
        assertEquals(1, left.size());
        assertEquals("1801", left.getJSONObject(0).getString("product_id"));

        // The questions tab (after a look at the listens tab): the host's select-all reaches the
        // shown tab, whose ids the host deletes.
        Activity replies = open(ActivityUtil::goMyReplyListActivity);
        assertTrue(AppTestSupport.await(() -> shownList(replies) != null && rows(shownList(replies)).size() == 2));
        replies.findViewById(R.id.tvServiceUnLock).performClick();
        // These waits are not asserted; they only let each tab load before the next tap. The
        // listens tab shows no rows for this user.
        AppTestSupport.await(() -> shownList(replies) != null && rows(shownList(replies)).isEmpty());
        replies.findViewById(R.id.tvServiceLock).performClick();
        AppTestSupport.await(() -> shownList(replies) != null && rows(shownList(replies)).size() == 2);
        replies.findViewById(R.id.consume_record).performClick();
        replies.findViewById(R.id.tv_delete_all).performClick();
        assertTrue(AppTestSupport.await(() -> ((TextView) replies.findViewById(R.id.tv_delete)).getText().toString().equals("删除（2）")));
        replies.findViewById(R.id.tv_delete).performClick();
        assertTrue(AppTestSupport.await(() -> rows(shownList(replies)).isEmpty()));
        // question/mylist answers with a bare array, unlike the paged lists read through list.
        assertTrue(((JSONArray) call("question/mylist", "page=1")).isEmpty());
    }

    @Test
    public void anEmptyListShowsItsEmptyViewWhoseButtonGoesToTheMainScreen() throws IOException {
        login(NEWCOMER);
        Activity a = open(ActivityUtil::goMyCollectsActivity);
        View empty = a.findViewById(R.id.emptyView);
        // NEWCOMER has no collections, so the empty view shows and the edit button is hidden.
        assertTrue(AppTestSupport.await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.consume_record).getVisibility());
        // The empty view's button starts the main screen and finishes the list screen.
        a.findViewById(R.id.text_go_where).performClick();
        next(a, MainActivity_.class);
        assertTrue(a.isFinishing());

        Activity services = open(ActivityUtil::goMyServicesActivity);
        // In the services screen the empty view belongs to the tab's layout two levels above its
        // list, so it is looked up from the list's grandparent.
        assertTrue(AppTestSupport.await(() -> shownList(services) != null
                && ((View) shownList(services).getParent().getParent()).findViewById(R.id.emptyView).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theListsAskForLoginFirst() {
        // Saves an empty user with state 0 where login saves 1, so each list starter should send
        // the user to login.
        UserUtils.saveUser("", "", "", 0);
        for (Consumer<Activity> go : Arrays.<Consumer<Activity>>asList(ActivityUtil::goMyCollectsActivity,
                ActivityUtil::goMyEvaluateActivity, ActivityUtil::goMyReplyListActivity, ActivityUtil::goMyServicesActivity)) {
            // A fresh host for each starter, so next sees only that starter's intent.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            go.accept(host);
            next(host, LoginActivity_.class);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Logs a seed user in through the server's login endpoint and keeps the answer as the app does. */
    private void login(String phone) throws IOException {
        // Every seed user has the same password. The answer's data object holds userid and token.
        JSONObject d = JSON.parseObject(post("memberuser/userlogin", "username=" + phone + "&password=123456")).getJSONObject("data");
        token = d.getString("token");
        // Saved with state 1 so the app's screens see a logged-in user.
        UserUtils.saveUser(d.getString("userid"), token, phone, 1);
    }

    /** The data of the server's answer to the logged-in user (m/c route). */
    private Object call(String route, String form) {
        try {
            // The token is appended last to the form. An IOException is rethrown as an
            // AssertionError so that lambdas passed to await can call this method.
            return JSON.parseObject(post(route, form + "&token=" + token)).get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of a paged answer to the logged-in user. */
    private JSONArray list(String route, String form) {
        // Casts data to an object; routes whose data is an array, such as question/mylist, must
        // use call instead.
        return ((JSONObject) call(route, form)).getJSONArray("list");
    }

    /**
     * Posts a form to the server's single PHP entry point and returns the whole response body as
     * one string.
     */
    private static String post(String route, String form) throws IOException {
        // The route must hold a slash: "collect/list" gives m=collect and c=list.
        String[] mc = route.split("/");
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl()
                + "e/extend/ahgapi/index.php?m=" + mc[0] + "&c=" + mc[1]).openConnection();
        // setDoOutput makes HttpURLConnection send the request as a POST with a body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next read the whole stream as one token; an empty body makes
            // Scanner throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Starts the screen that go(host) starts, from a plain host activity. */
    private Activity open(Consumer<Activity> go) {
        // The host only serves to capture the intent the starter sends.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        go.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            // The class is read back from the intent's component so one helper can build any
            // screen. setup takes it through create, start and resume.
            opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup();
            return opened.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen a started, which must be of the given class. */
    private static Intent next(Activity a, Class<?> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // A missing intent compares null with the class name, so the assertion fails instead of a
        // NullPointerException being thrown.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The list of the fragment tab shown in R.id.flData. */
    private static RecyclerView shownList(Activity a) {
        // Returns the list of the first visible child, or null while no child of flData is
        // visible; callers poll until it appears.
        ViewGroup tabs = a.findViewById(R.id.flData);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab.getVisibility() == View.VISIBLE) {
                return tab.findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The texts of every data row of the list, each bound by the list's adapter as it is shown. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        // Each position is bound into a fresh holder rather than read from the screen, so rows
        // that are off screen count too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // Loading and header rows are skipped, so indexes in the result match data positions.
            if (type != BaseQuickAdapter.LOADING_VIEW && type != BaseQuickAdapter.HEADER_VIEW) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
                adapter.bindViewHolder(holder, i);
                out.add(String.join("|", texts(holder.itemView, new ArrayList<>())));
            }
        }
        return out;
    }

    /** The laid-out row of data position i (after the header rows), scrolled into view. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int i) {
        // Shifts the index by the header count; for example, one header turns i=1 into adapter
        // position 2.
        int position = i + (list.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() : 0);
        list.scrollToPosition(position);
        // Scrolling alone does not create the holder; layout must run first, so this polls until
        // the holder exists.
        AppTestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The shown text of the load-more row, scrolled into view (binding it asks for the next page). */
    private static String footer(RecyclerView list) {
        // The load-more row is the last adapter position. The header count is subtracted because
        // holder adds it back.
        RecyclerView.ViewHolder row = holder(list, list.getAdapter().getItemCount() - 1
                - ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        return String.join("|", texts(row.itemView, new ArrayList<>()));
    }

    /** A finger tap on the list right over the given row (for lists that listen to touches). */
    private static void tapUnder(RecyclerView list, View row) {
        // The centre of the row in the list's own frame, since a row's left and top are measured
        // from its parent.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point, so the list reads the pair
        // as a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.await(() -> true);
    }

    /**
     * A depth-first walk that collects the trimmed, non-empty texts of visible views. A hidden
     * group hides all of its children's texts, so labels that are GONE never reach a row.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString().trim());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    texts(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
        return out;
    }
}
