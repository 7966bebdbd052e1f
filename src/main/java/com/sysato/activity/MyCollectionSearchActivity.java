/*
 * Searches the user's collection list as text is typed and shows the results in a paged
 * RecyclerView. initView sets up the list and its divider, then initSearch subscribes to text
 * changes. Each change rebuilds the adapter and resets page; empty text hides the list, while
 * non-empty text is debounced and sent through getResponseObservable. The first page fills list,
 * and when it holds at least 10 items, load-more calls loadMore, which fetches the next items into
 * alist and appends them. Both paths share the page field, which each response overwrites.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.MyCollectionsAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.MyCollectionListEntity;
import com.sysato.module.SectionMultipleCollectionItem;
import com.sysato.net.exception.ErrorHandlePool;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.v3.XEditText;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_evaluate_search)
public class MyCollectionSearchActivity extends BaseActivity {
    @ViewById
    SwipeRefreshLayout swipeLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    XEditText search_gupiao_edit;
    @ViewById
    LinearLayout title;
    @ViewById
    LinearLayout view_title;
    private MyCollectionsAdapter mAdapter;
    /**
     * Holds the first-page results; the same list object is passed to each new adapter and to
     * setNewData, and item clicks index into it.
     */
    List<SectionMultipleCollectionItem> list = new ArrayList<>();
    /**
     * Holds only the most recent load-more page before it is appended to the adapter.
     */
    List<SectionMultipleCollectionItem> alist = new ArrayList<>();
    private String s;
    /**
     * Sent with every request; reset to 1 on each text change and otherwise replaced by the page
     * value from each response, never incremented here.
     */
    private int page = 1;

    @AfterViews
    void initView() {
        // The right-hand drawable is the clear icon, shown only while text is non-empty; clearing
        // the text sends the empty-text branch through the search stream.
        search_gupiao_edit.setDrawableRightListener(view -> {
            search_gupiao_edit.setText("");
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        // The spinner is stopped only in the first-page success handler, and pull-to-refresh is
        // turned off.
        swipeLayout.setRefreshing(true);
        swipeLayout.setEnabled(false);
        initData();
    }

    private void initData() {
        CustomDividerItemDecoration divider = new CustomDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(this.getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Truncated to whole pixels, e.g. a density of 3.0 gives a 23 px divider.
        drawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        initSearch();
    }

    private void initSearch() {
        // RxBinding also emits the current text on subscribe, so this filter runs once at start
        // with empty text. Its UI side effects happen before debounce, so they appear at once
        // while the request waits.
        RxTextView.textChanges(search_gupiao_edit).filter((CharSequence charSequence) -> {
            boolean result = true;
            page = 1;
            s = charSequence.toString();
            // A fresh adapter with its own click listener is built on every text change, and it
            // carries the current query.
            mAdapter = new MyCollectionsAdapter(R.layout.item_my_collect, list, s);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only items with a video and a non-empty URL open the detail page;
                    // product_type and show_rule go through Integer.parseInt, so non-numeric
                    // values throw NumberFormatException.
                    if (list.get(position).getVideo() != null && StringUtils.isNotEmpty(list.get(position).getVideo().getUrl())) {
                        ActivityUtil.goSpecialWebDetail(MyCollectionSearchActivity.this, list.get(position).getVideo().getUrl(), "", list.get(position).getVideo().getClassid(), list.get(position).getVideo().getProduct_id(), Integer.parseInt(list.get(position).getVideo().getProduct_type()), true, true, true, false, false, 1, Integer.parseInt(list.get(position).getVideo().getShow_rule()));
                    }
                }
            });
            if (TextUtils.isEmpty(charSequence)) {
                list.clear();
                search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                if (list != null) {
                    recyclerView.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // The new adapter is attached right away, still backed by the previous results in
                // list until the response arrives.
                recyclerView.setAdapter(mAdapter);
                search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
            }
            // Only non-empty text passes on to the request.
            return !TextUtils.isEmpty(charSequence) ? result : false;
        }).debounce(300, TimeUnit.MILLISECONDS).switchMap(new Function<CharSequence, ObservableSource<MyCollectionListEntity>>() {
            @Override
            public ObservableSource<MyCollectionListEntity> apply(CharSequence charSequence) throws Exception {
                return getResponseObservable(charSequence.toString())
                        .doOnError(ErrorHandlePool::handleError)
                        .onErrorResumeNext(Observable.<MyCollectionListEntity>empty());
            }
        }).subscribe(new WebObserve<MyCollectionListEntity>(this) {
            @Override
            public void onSuccess(MyCollectionListEntity obj) {
                swipeLayout.setRefreshing(false);
                // With no results a toast is shown, but list is still cleared and the empty data
                // set below.
                if (obj.getData().getList().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast("抱歉暂无结果");
                }
                page = obj.getData().getPage();
                list.clear();
                for (MyCollectionListEntity.DataBean.ListBean bean : obj.getData().getList()) {
                    SectionMultipleCollectionItem item = new SectionMultipleCollectionItem(1, bean);
                    list.add(item);
                }
                int count = list == null ? 0 : list.size();
                mAdapter.setNewData(list);
                // Fewer than 10 items is taken as the last page: 7 items ends load-more, while 10
                // keeps it enabled.
                if (count < 10) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.setEnableLoadMore(count >= 10);
                if (mAdapter.isLoadMoreEnable()) {
                    // A new listener is set after each full page that enables load-more.
                    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            loadMore();
                        }
                    });
                }
            }
        });
    }


    private void loadMore() {
        // A new text stream is subscribed here, and RxBinding emits the current text at once. Only
        // that first value is taken, so with non-empty text the next page is requested right away.
        // Unlike initSearch, page is not reset here.
        RxTextView.textChanges(search_gupiao_edit).take(1).filter((CharSequence charSequence) -> {
            // Mirrors the filter in initSearch but clears alist and reuses the current adapter if
            // it is already attached.
            boolean result = false;
            if (TextUtils.isEmpty(charSequence)) {
                alist.clear();
                search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                if (alist != null) {
                    recyclerView.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (recyclerView.getAdapter() != mAdapter) {
                    recyclerView.setAdapter(mAdapter);
                }
                search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
            }
            return !TextUtils.isEmpty(charSequence) ? true : result;
        }).debounce(300, TimeUnit.MILLISECONDS).flatMap(new Function<CharSequence, ObservableSource<MyCollectionListEntity>>() {
            @Override
            public ObservableSource<MyCollectionListEntity> apply(CharSequence charSequence) throws Exception {
                return getResponseObservable(charSequence.toString());
            }
        }).subscribe(new WebObserve<MyCollectionListEntity>(this) {
            @Override
            public void onSuccess(MyCollectionListEntity obj) {
                if (obj.getData().getList().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast("抱歉暂无结果");
                }
                // The returned page number replaces the shared field, so the next loadMore
                // requests whatever page the server reported.
                page = obj.getData().getPage();
                alist.clear();
                for (MyCollectionListEntity.DataBean.ListBean bean : obj.getData().getList()) {
                    SectionMultipleCollectionItem item = new SectionMultipleCollectionItem(1, bean);
                    alist.add(item);
                }
                int count = alist == null ? 0 : alist.size();
                // Only a non-empty page is appended, so an empty response adds nothing but still
                // ends load-more below.
                if (count > 0) {
                    mAdapter.addData(alist);
                }
                if (count < 10) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.setEnableLoadMore(count >= 10);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @EditorAction({R.id.search_gupiao_edit})
    void onEditorActionsOnSomeTextViews(TextView source, int actionId) {
        // The search key only warns when the text is empty; a non-empty query is already handled
        // by the text-change stream.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(source.getText())) {
                UiShowUtil.toast(this, "请输入搜索内容");
            }
        }
    }

    @Click
    void tv_cancel() {
        finish();
    }

    /**
     * Reads the page field when called, so page must already hold the wanted page. The response is
     * passed through handleWebDataLevelOne before reaching the subscriber.
     */
    private Observable<MyCollectionListEntity> getResponseObservable(String searchWord) {
        return WebServiceManager.getInstance().getApiPostServiceN()
                .getCollectionList(searchWord, page)
                .compose(RxFlatMapFunctio.handleWebDataLevelOne());
    }
}
