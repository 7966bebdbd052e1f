/*
 * Runs a live search over the user's evaluations. Each edit of the search box resets paging and
 * rebuilds the list adapter. For non-empty text it waits 300 ms of quiet, then requests results
 * with the keyword and the current page. A newer keyword replaces any request still in flight, and
 * a failed request is reported through ErrorHandlePool and dropped so typing keeps working. When a
 * result page holds ten or more items, reaching the end calls loadMore, which re-reads the box
 * once and appends the next response to the same adapter. Both paths share the page field, and
 * each response overwrites it.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.MyEvaluateSearchAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.MyEvaluateQueryEntity;
import com.sysato.module.SectionMultipleMyEvaluateItem;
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

/**
 * 我的评测搜索界面
 */
@EActivity(R.layout.activity_my_evaluate_search)
public class MyEvaluateSearchActivity extends BaseActivity {

    @ViewById
    SwipeRefreshLayout swipeLayout;
    @ViewById
    XEditText search_gupiao_edit;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout title, view_title;
    /**
     * list backs the adapter and the click handler. alist holds one load-more response before it
     * is appended.
     */
    List<SectionMultipleMyEvaluateItem> list = new ArrayList<>();
    List<SectionMultipleMyEvaluateItem> alist = new ArrayList<>();

    private MyEvaluateSearchAdapter mAdapter;
    private String s;  // 搜索关键字
    private int page = 1;  // 从第一页开始搜索

    @AfterViews
    void initView() {
        // Tapping the right-hand clear icon empties the box, which sends an empty string through
        // the search stream and hides the results.
        search_gupiao_edit.setDrawableRightListener(view -> search_gupiao_edit.setText(""));

        recyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        // The spinner shows until the first successful search response turns it off, and
        // pull-to-refresh itself stays disabled.
        swipeLayout.setRefreshing(true);
        swipeLayout.setEnabled(false);
        initData();
    }

    private void initData() {
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is screen density plus 20 pixels, so a density of 3.0 gives 23 px; SRC_IN
        // tints the shape with the line color.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20.0f));
        itemDecoration.setDrawable(shapeDrawable);
        recyclerView.addItemDecoration(itemDecoration);

        initSearch();
    }

    private void initSearch() {
        // 监听输入框文字变化，300毫秒防抖后请求搜索
        RxTextView.textChanges(search_gupiao_edit)
                .filter((s) -> {
                    // This filter runs on every emission, including the box's current text at
                    // subscription. It does all UI resets before the debounce, so clearing the box
                    // takes effect at once, and only non-empty text goes on to a request.
                    page = 1;  // 每次重新搜索, 改变页数为第一页
                    this.s = s.toString();
                    // 重新创建适配器
                    mAdapter = new MyEvaluateSearchAdapter(R.layout.item_my_evaluate, list, this.s);
                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Only items whose video has an article with a non-empty H5 URL open.
                            // product_type and show_rule must be numeric strings or
                            // Integer.parseInt throws, and the boolean argument after the product
                            // type is false only for type 11.
                            if(list.get(position).getVideo().getArticle() != null) {
                                if (StringUtils.isNotEmpty(list.get(position).getVideo().getArticle().getH5_url())) {
                                    ActivityUtil.goSpecialWebDetail(MyEvaluateSearchActivity.this,
                                            list.get(position).getVideo().getArticle().getH5_url(),
                                            "",
                                            list.get(position).getVideo().getArticle().getBclassid(),
                                            list.get(position).getVideo().getArticle_id(),
                                            Integer.parseInt(list.get(position).getVideo().getProduct_type()),
                                            Integer.parseInt(list.get(position).getVideo().getProduct_type()) != 11,
                                            true,
                                            true,
                                            false,
                                            true,
                                            Integer.parseInt(list.get(position).getVideo().getArticle().getShow_rule()));
                                }
                            }


                        }
                    });
                    // Empty text clears the shared list, hides the recycler view and shows only
                    // the search icon. Returning false stops it before the debounce, so no request
                    // is sent.
                    if (TextUtils.isEmpty(s)) {
                        this.list.clear();
                        search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                        if (this.list != null) {
                            recyclerView.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Non-empty text attaches the freshly built adapter and adds the clear
                        // icon on the right.
                        recyclerView.setAdapter(mAdapter);
                        search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
                    }
                    return !TextUtils.isEmpty(s);
                })
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(new Function<CharSequence, ObservableSource<MyEvaluateQueryEntity>>() {
                    @Override
                    public ObservableSource<MyEvaluateQueryEntity> apply(CharSequence charSequence) throws Exception {
                        // switchMap drops the previous request when a newer keyword arrives.
                        // Turning an error into an empty stream keeps the outer text subscription
                        // alive after a failed request.
                        return getResponseObservable(charSequence.toString())
                                .doOnError(ErrorHandlePool::handleError)
                                .onErrorResumeNext(Observable.<MyEvaluateQueryEntity>empty());
                    }
                }).subscribe(new WebObserve<MyEvaluateQueryEntity>(this) {
            @Override
            public void onSuccess(MyEvaluateQueryEntity obj) {
                // Stops the initial spinner; later responses leave it off.
                swipeLayout.setRefreshing(false);
                // An empty result leaves the recycler view's visibility as it was and only shows a
                // no-results toast.
                if (obj.getData().getList().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast("抱歉暂无结果");
                }
                // The page value from the response becomes the page that loadMore sends next,
                // since getResponseObservable reads this field.
                page = obj.getData().getPage();
                list.clear();
                for (MyEvaluateQueryEntity.DataBean.ListBean listBean : obj.getData().getList()) {
                    list.add(new SectionMultipleMyEvaluateItem(1, listBean));
                }
                int arraySize = list == null ? 0 : list.size();
                // setNewData replaces the previous keyword's rows with the rebuilt list.
                mAdapter.setNewData(list);
                // Ten items is the threshold for more pages: 10 results enable load-more and keep
                // the listener, while 7 results mark loading as ended.
                if (arraySize < 10) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.setEnableLoadMore(!(arraySize < 10));
                // The listener is set on each new adapter only when more pages may exist.
                if (mAdapter.isLoadMoreEnable()) {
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

    /**
     * take(1) reads only the box's current text, but that value still passes the 300 ms debounce
     * before the request goes out with the current page. Failures here reach the WebObserve
     * subscriber instead of being turned into an empty stream.
     */
    private void loadMore() {
        // 读取输入框当前文字，立即请求下一页
        RxTextView.textChanges(search_gupiao_edit)
                .take(1)
                .filter((s) -> {
                    if (TextUtils.isEmpty(s)) {
                        alist.clear();
                        search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                        if (alist != null) {
                            recyclerView.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The adapter is reattached only if the view holds a different one, so the
                        // existing rows are kept.
                        if (recyclerView.getAdapter() != mAdapter) {
                            recyclerView.setAdapter(mAdapter);
                        }
                        search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
                    }

                    return !TextUtils.isEmpty(s);

                })
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(new Function<CharSequence, ObservableSource<MyEvaluateQueryEntity>>() {
                    @Override
                    public ObservableSource<MyEvaluateQueryEntity> apply(CharSequence charSequence) throws Exception {
                        return getResponseObservable(charSequence.toString());
                    }
                }).subscribe(new WebObserve<MyEvaluateQueryEntity>(this) {
            @Override
            public void onSuccess(MyEvaluateQueryEntity obj) {
                if (obj.getData().getList().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast("抱歉暂无结果");
                }
                page = obj.getData().getPage();
                alist.clear();
                for (MyEvaluateQueryEntity.DataBean.ListBean listBean : obj.getData().getList()) {
                    alist.add(new SectionMultipleMyEvaluateItem(1, listBean));
                }
                int arraySize = alist == null ? 0 : alist.size();
                // Non-empty pages are appended after the existing rows, and the same ten-item rule
                // then decides whether loading continues.
                if (arraySize > 0) {
                    mAdapter.addData(alist);
                }
                if (arraySize < 10) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.setEnableLoadMore(!(arraySize < 10));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @EditorAction(R.id.search_gupiao_edit)
    void onEditorActionsOnSomeTextViews(TextView tv, int keyCode) {
        // 3 为搜索动作
        if (keyCode == 3) {
            // Only an empty box reacts, with a prompt; non-empty text is already searched by the
            // text-change stream.
            if (TextUtils.isEmpty(tv.getText())) {
                UiShowUtil.toast(MyEvaluateSearchActivity.this, "请输入搜索内容");
            }
        }
    }

    @Click
    void tv_cancel() {
        finish();
    }

    // 请求搜索结果
    private Observable<MyEvaluateQueryEntity> getResponseObservable(String s) {
        // The page field is read when this is called, so callers must set it before subscribing.
        return WebServiceManager.getInstance().getApiPostServiceN()
                .getMyEvaluateQuery(s, page)
                .compose(RxFlatMapFunctio.handleWebDataLevelOne());
    }

}
