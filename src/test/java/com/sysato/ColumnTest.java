package com.sysato;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.ConfirmOrderActivity_;
import com.sysato.activity.LoginActivity_;
import com.sysato.activity.LoginByAccountActivity_;
import com.sysato.activity.SearchActivity_;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.adapter.ViewPagerAdapter;
import com.sysato.fragment.AlbumFragment;
import com.sysato.fragment.AudioFragment;
import com.sysato.fragment.ColumnListFragment;
import com.sysato.fragment.ColumnMainFragment;
import com.sysato.fragment.CombinationFragment;
import com.sysato.fragment.DataBackFragment;
import com.sysato.fragment.LatestStrategyFragment;
import com.sysato.fragment.LiveListFragment;
import com.sysato.fragment.NewestFragment;
import com.sysato.fragment.PerformanceReviewFragment;
import com.sysato.fragment.ReplyColumnFragment;
import com.sysato.fragment.ResearchBackFragment;
import com.sysato.fragment.ResearchReportFragment;
import com.sysato.fragment.VideoChildFragment;
import com.sysato.module.LoginEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.Base64Util;
import com.sysato.utils.UserUtils;
import com.sysato.view.chaui.activity.QuestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The column page: its details, one tab per server tag, switcher, Q&A bubble, search, buy, follow. */
@RunWith(RobolectricTestRunner.class)
public class ColumnTest {
    static final String PHONE = "13600136006";

    @Before
    public void setUp() {
        AppTestSupport.server();
        UserUtils.saveFirstOpen(false);
    }

    /** Logs in this area's own seed user through the app's net layer, as the login screen keeps it. */
    static void login() {
        LoginEntity e = WebServiceManager.getInstance().getApiPostServiceN()
                .goLogin(PHONE, "", Base64Util.getStringToBase64("123456")).blockingFirst();
        UserUtils.saveUser(e.getData().getUserid(), e.getData().getToken(), e.getData().getPhone(), 1);
    }

    /** The intent an ActivityUtil.goX call starts from a plain activity. */
    static Intent started(java.util.function.Consumer<Activity> go) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        go.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    private static final Map<Activity, ActivityController<?>> OPENED = new HashMap<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.put(screen.get(), screen);
        return screen.get();
    }

    static ColumnActivity_ openColumn(String classid) {
        ColumnActivity_ column = open(ColumnActivity_.class, started(a -> ActivityUtil.goColumnActivity(a, classid)));
        ViewPager pager = column.findViewById(R.id.viewPager);
        assertTrue(AppTestSupport.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        return column;
    }

    static Fragment page(ColumnActivity_ column, int index) {
        ViewPager pager = column.findViewById(R.id.viewPager);
        pager.setCurrentItem(index, false);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The fragment's list, once its rows have loaded, laid out on the screen with its first row shown and its spinner stopped. */
    static RecyclerView rows(Fragment f) {
        AppTestSupport.await(() -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> rv.getAdapter() != null && !((BaseQuickAdapter) rv.getAdapter()).getData().isEmpty()));
        AppTestSupport.assertFirstRowShown(rv);
        // the loading spinner stops once the rows are in
        SwipeRefreshLayout spinner = f.getView().findViewById(R.id.swipeLayout);
        assertTrue(spinner == null || AppTestSupport.await(() -> !spinner.isRefreshing()));
        return rv;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** A view of the row at data position (the header rows counted in). */
    static View row(RecyclerView rv, int position, int id) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        layout(rv);
        View item = rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * Leaves and destroys a screen that open opened. A column page is closed before the test opens
     * it again: the page shakes its Q&A bubble while the user has an unanswered message, and a poll
     * can start that loop at any time; the loops of two live pages overlap into frames without end,
     * which Robolectric's looper then never idles past. A destroyed page stops its loop and its poll.
     */
    static void close(Activity column) {
        OPENED.remove(column).pause().stop().destroy();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        AppTestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void columnPageShowsItsDetailsAndOneTabPerServerTag() {
        UserUtils.saveUser("", "", "", 0);
        int flushListeners = AppTestSupport.listeners("flush");
        ColumnActivity_ column = openColumn("11");
        assertEquals("涨停先锋", text(column, R.id.noticeName));
        assertEquals("3256人已订阅", text(column, R.id.numConcerned));
        assertTrue(text(column, R.id.column_desc).startsWith("专栏简介：聚焦短线强势股"));
        assertEquals("立即订阅：99元起", text(column, R.id.text_sub));
        assertEquals(View.VISIBLE, column.findViewById(R.id.view_hotStockMarqueeView).getVisibility());

        // the server's tags in order, types 1 to 16, each type its fragment
        List<Class<?>> expected = Arrays.asList(NewestFragment.class, NewestFragment.class, NewestFragment.class,
                VideoChildFragment.class, AlbumFragment.class, LiveListFragment.class, CombinationFragment.class,
                PerformanceReviewFragment.class, ColumnListFragment.class, LatestStrategyFragment.class, DataBackFragment.class,
                ResearchReportFragment.class, ResearchBackFragment.class, ReplyColumnFragment.class, AudioFragment.class,
                ColumnMainFragment.class);
        ViewPager pager = column.findViewById(R.id.viewPager);
        assertEquals(expected.size(), pager.getAdapter().getCount());
        assertEquals("最新", pager.getAdapter().getPageTitle(0));
        for (int i = 0; i < expected.size(); i++) {
            Fragment f = page(column, i);
            assertEquals(expected.get(i), f.getClass());
            rows(f);
        }
        // the Q&A tab lists the column's own questions (its flag is the catalog)
        assertEquals(2, ((BaseQuickAdapter) rows(page(column, 13)).getAdapter()).getData().size());
        // left and shown again, the page's tabs keep their one listener each
        OPENED.get(column).pause().resume();
        RecyclerView.Adapter<?> audioRows = rows(page(column, 14)).getAdapter();
        // back on the first tab, whose view the pager dropped on the way, its rows are still there
        assertEquals(3, ((BaseQuickAdapter) rows(page(column, 0)).getAdapter()).getData().size());
        // the audio tab, dropped too, loads its first page again when it is shown again
        RecyclerView audio = rows(page(column, 14));
        assertTrue(AppTestSupport.await(() -> audio.getAdapter() != audioRows));
        assertEquals(3, ((BaseQuickAdapter) audio.getAdapter()).getData().size());
        // closed, the page and its tabs leave no listener on the event bus
        close(column);
        assertEquals(flushListeners, AppTestSupport.listeners("flush"));
    }

    @Test
    public void newestRowsCollectAfterTheLoginTheyAskForAndOpenTheirDetail() {
        UserUtils.saveUser("", "", "", 0);
        ColumnActivity_ column = openColumn("11");
        Fragment before = page(column, 0);
        row(rows(before), 0, R.id.img_collect).performClick();
        LoginActivity_ login = open(LoginActivity_.class, next(column));
        login.findViewById(R.id.login_by_account).performClick();
        LoginByAccountActivity_ account = open(LoginByAccountActivity_.class, next(login));
        LoginTest.type(account, R.id.account_name, PHONE);
        LoginTest.type(account, R.id.account_pwd, "123456");
        account.findViewById(R.id.account_submit).performClick();
        // the login has the column load its tabs anew: the pager shows the new first page
        assertTrue(AppTestSupport.await(() -> page(column, 0) != before));
        Fragment newest = page(column, 0);
        assertTrue(newest.isAdded() && before.isDetached());
        RecyclerView rv = rows(newest);
        assertEquals(3, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
        row(rv, 0, 0).performClick();
        Intent detail = next(column);
        assertEquals(SpecialWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("classid"));

        ImageView collect = (ImageView) row(rv, 0, R.id.img_collect);
        AppTestSupport.waitOutTapFilter();
        collect.performClick();
        com.sysato.module.SectionMultipleItem first = (com.sysato.module.SectionMultipleItem) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0);
        assertTrue(AppTestSupport.await(() -> first.getVideo().getIs_collect() == 1));
        // the server keeps it: a new page of the same tab shows it collected
        close(column);
        ColumnActivity_ again = openColumn("11");
        RecyclerView rv2 = rows(page(again, 0));
        assertEquals(1, ((com.sysato.module.SectionMultipleItem) ((BaseQuickAdapter) rv2.getAdapter()).getData().get(0)).getVideo().getIs_collect());
    }

    @Test
    public void followToggleNeedsLoginAndIsKeptByTheServer() {
        UserUtils.saveUser("", "", "", 0);
        ColumnActivity_ column = openColumn("11");
        AppTestSupport.waitOutTapFilter();
        column.findViewById(R.id.textSubcribe).performClick();
        assertEquals(LoginActivity_.class.getName(), next(column).getComponent().getClassName());

        login();
        column = openColumn("11");
        TextView follow = column.findViewById(R.id.textSubcribe);
        assertEquals(" +关注", follow.getText().toString());
        AppTestSupport.waitOutTapFilter();
        follow.performClick();
        assertTrue(AppTestSupport.await(() -> "已关注".equals(follow.getText().toString())));
        close(column);
        TextView reopened = openColumn("11").findViewById(R.id.textSubcribe);
        assertEquals("已关注", reopened.getText().toString());
        AppTestSupport.waitOutTapFilter();
        reopened.performClick();
        assertTrue(AppTestSupport.await(() -> " +关注".equals(reopened.getText().toString())));
    }

    @Test
    public void qaBubbleSearchBuyAndTheColumnSwitcher() {
        login();
        ColumnActivity_ column = openColumn("11");
        ImageView bubble = column.findViewById(R.id.icon_service);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(AppTestSupport.await(() -> shadowOf(bubble.getDrawable()).getCreatedFromResId() == R.drawable.icon_qa_mess));
        bubble.performClick();
        Intent qa = next(column);
        assertEquals(QuestionActivity.class.getName(), qa.getComponent().getClassName());
        assertEquals("ztxf", qa.getStringExtra("classFlag"));

        column.findViewById(R.id.iv_message).performClick();
        Intent search = next(column);
        assertEquals(SearchActivity_.class.getName(), search.getComponent().getClassName());
        assertEquals("11", search.getStringExtra("bcid"));
        AppTestSupport.waitOutTapFilter();
        column.findViewById(R.id.text_sub).performClick();
        Intent buy = next(column);
        assertEquals(ConfirmOrderActivity_.class.getName(), buy.getComponent().getClassName());
        assertEquals("11", buy.getStringExtra("classid"));

        column.findViewById(R.id.toolbar_username).performClick();
        ListView switcher = column.findViewById(R.id.mListView);
        assertEquals(View.VISIBLE, column.findViewById(R.id.industryList).getVisibility());
        assertTrue(AppTestSupport.await(() -> switcher.getAdapter().getCount() > 1));
        int at = -1;
        for (int i = 0; i < switcher.getAdapter().getCount(); i++) {
            if (((com.sysato.module.MainHeaderEntity.DataBean.ListBean) switcher.getAdapter().getItem(i)).getClassid() == 14) {
                at = i;
            }
        }
        switcher.performItemClick(null, at, at);
        assertEquals(View.GONE, column.findViewById(R.id.industryList).getVisibility());
        assertTrue(AppTestSupport.await(() -> "主力追踪".equals(text(column, R.id.noticeName))));
        assertEquals("3300人已关注", text(column, R.id.numConcerned));
    }
}
