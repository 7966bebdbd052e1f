/*
 * Drives a search screen: each change to the search field flows through an RxJava text stream
 * that, after a 300 ms pause, queries one of two web endpoints and shows the results in a paged
 * list, while an empty field brings back the hot-keyword list. When isSearch is false, the screen
 * also loads hot keywords and a row of category tabs; tapping a tab stores its tbname and type and
 * subscribes initSearch again. The page counter is shared by initSearch, loadMore and
 * getResponseObservable: a new search resets it to 1, each load-more request increments it before
 * fetching, and a failed load-more decrements it. initView runs once the views are bound and calls
 * initData, which calls initSearch.
 */
package com.sysato.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sysato.R;
import com.sysato.adapter.SearchAdapter;
import com.sysato.adapter.SearchHotAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.SearchEntity;
import com.sysato.module.SearchHotWordEntity;
import com.sysato.module.SearchTitlesEntity;
import com.sysato.module.SectionMultipleHotWordItem;
import com.sysato.module.SectionMultipleSearchItem;
import com.sysato.net.exception.ErrorHandlePool;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.ColorFlipPagerTitleView;
import com.sysato.view.CustomDividerItemCommenDecoration;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.v3.XEditText;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * @Description:搜索页面
 */
@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    /**
     * Search input; both initSearch and loadMore observe its text, and its right-hand drawable
     * empties it.
     */
    @ViewById
    XEditText search_gupiao_edit;
    @ViewById
    LinearLayout view_title;
    @ViewById
    LinearLayout title;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RecyclerView recyclerViewHot;
    @ViewById
    SwipeRefreshLayout swipeLayout;
    /**
     * Intent extra: true routes searches to getFollowSearch, hides view_title and skips the
     * hot-word and tab requests; false uses getColumnSearch with bcid, tbname and type.
     */
    @Extra
    boolean isSearch;
    /**
     * Sent with the tab-title request and with every column search.
     */
    @Extra
    String bcid;
    private CommonNavigator mCommonNavigator;
    /**
     * mTitleList and mTypeList are filled together from one response, so index i in both describes
     * the same tab: the label shown and the tbname used when it is tapped.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<String> mTypeList = new ArrayList<>();
    @ViewById
    MagicIndicator magic_indicator;
    /**
     * Sent to column search; 0 until a tab is tapped, then 2 for the tab at index 1 and 0 for any
     * other.
     */
    private int type;
    private SearchAdapter mAdapter;

    private SearchHotAdapter mAdapterHot;
    /**
     * Result items backing mAdapter; each new SearchAdapter and each setNewData call receives this
     * same list object, and item clicks read from it by position.
     */
    List<SectionMultipleSearchItem> list=new ArrayList<>();
    /**
     * Null until the first hot-word response creates it.
     */
    List<SectionMultipleHotWordItem> listHot;
    /**
     * Holds only the most recent load-more page before it is appended to the adapter.
     */
    List<SectionMultipleSearchItem> alist=new ArrayList<>();
    /**
     * Empty until a tab is tapped; passed as the table name to column search.
     */
    private String tbname = "";

    //默认查询第一页
    private int page = 1;
    /**
     * Current query text, handed to each SearchAdapter built in initSearch.
     */
    private String s="";

    @AfterViews
    void initView() {
        // Clearing the text makes the text stream see an empty value, which hides results and
        // shows the hot list again.
        search_gupiao_edit.setDrawableRightListener(view -> {
            search_gupiao_edit.setText("");
        });
        view_title.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        recyclerViewHot.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        // The spinner is shown but the pull gesture stays disabled; only the hot-word and search
        // success handlers stop it.
        swipeLayout.setRefreshing(true);
        swipeLayout.setEnabled(false);
        initData();

    }

    private void initData() {
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is screen density plus 20 pixels, truncated; with density 3.0 that is
        // (int)23.0 = 23.
        shapeDrawable.setIntrinsicHeight((int)(ScreenUtil.getScreenDensity()+20));
        itemDecoration.setDrawable(shapeDrawable);
        recyclerView.addItemDecoration(itemDecoration);
        CustomDividerItemCommenDecoration itemDecorationHot = new CustomDividerItemCommenDecoration(this, 1);
        ShapeDrawable shapeDrawableHot = new ShapeDrawable();
        shapeDrawableHot.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Hot-list dividers are thinner: density 3.0 gives (int)(3.0 + 1) = 4 pixels.
        shapeDrawableHot.setIntrinsicHeight((int)(ScreenUtil.getScreenDensity()+1));
        itemDecorationHot.setDrawable(shapeDrawableHot);
        recyclerViewHot.addItemDecoration(itemDecorationHot);


        recyclerViewHot.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the text below triggers the initSearch stream, which searches for the
                // tapped keyword.
                page=1;
              search_gupiao_edit.setText(listHot.get(position).getVideo().getKeyboard());
            }
        });

        swipeLayout.setRefreshing(true);
        swipeLayout.setEnabled(false);
        // Inflated once here and added to the hot adapter on each hot-word success.
        View viewHot = View.inflate(ContextUtil.getContext(), R.layout.view_hot_header, null);
        viewHot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Subscribed before the requests so typing works in both modes, including when isSearch is
        // true and no hot words load.
        initSearch();
        if (!isSearch){
            WebServiceManager.getInstance().getApiPostServiceN().getSearchHotKey("").compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<SearchHotWordEntity>(this) {
                @Override
                public void onSuccess(SearchHotWordEntity stockIsShowEntity) {
                    swipeLayout.setRefreshing(false);
                    UiShowUtil.cancelDialog();
                    //隐藏键盘
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(search_gupiao_edit.getWindowToken(), 0);
                    if (stockIsShowEntity != null) {
                        recyclerViewHot.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // The list is created lazily and then cleared, so a repeated response
                        // replaces the old words instead of adding to them.
                        if (listHot == null) {
                            listHot = new ArrayList<>();
                        }
                        listHot.clear();
                        List<SearchHotWordEntity.DataBean> data = stockIsShowEntity.getData();
                        for (SearchHotWordEntity.DataBean dataBean : data) {
                            listHot.add(new SectionMultipleHotWordItem(1, dataBean));
                        }
                        // The adapter is built only on the first response; later responses reuse
                        // it and rely on notifyDataSetChanged.
                        if (mAdapterHot == null) {
                            mAdapterHot = new SearchHotAdapter(R.layout.item_search_hot, listHot);
                            recyclerViewHot.setAdapter(mAdapterHot);
                        }
                        mAdapterHot.addHeaderView(viewHot);
                        // Fewer than 6 words ends paging at once, e.g. 4 words calls
                        // loadMoreEnd(true); 6 or more marks the load as complete.
                        if (listHot.size() < 6) {
                            mAdapterHot.loadMoreEnd(true);
                        } else {
                            mAdapterHot.loadMoreComplete();
                        }
                        mAdapterHot.setEnableLoadMore(true);
                        mAdapterHot.notifyDataSetChanged();
                    }
                }
            });
            // Each returned entry adds its name and tbname at the same index, and the tab bar is
            // built only after both lists are full.
            WebServiceManager.getInstance().getApiPostServiceN().getSearchTitles(bcid).compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<SearchTitlesEntity>(this) {
                @Override
                public void onSuccess(SearchTitlesEntity stockIsShowEntity) {
                    UiShowUtil.cancelDialog();
                    mTitleList.clear();
                    mTypeList.clear();
                    if (stockIsShowEntity != null) {
                        List<SearchTitlesEntity.DataBean> beanList = stockIsShowEntity.getData();
                        for (SearchTitlesEntity.DataBean title : beanList) {
                            mTitleList.add(title.getName());
                            mTypeList.add(title.getTbname());
                        }
                        initMagicIndicator();
                    }
                }
            });
        }else {
            // In follow-search mode no hot words are loaded, so the hot list stays hidden.
            recyclerViewHot.setVisibility(View.GONE);
        }

    }

    private void initSearch() {
        // RxTextView.textChanges emits the current text on subscribe, so a call from a tab click
        // re-runs the search for whatever is already typed; each call adds another subscription to
        // the field.
        RxTextView.textChanges(search_gupiao_edit).
                filter((Predicate<CharSequence>) charSequence -> {
                    page = 1;
                    s= charSequence.toString();
                    mAdapter = new SearchAdapter(R.layout.item_search, list,s);
                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (StringUtils.isNotEmpty(list.get(position).getVideo().getUrl()))
                                ActivityUtil.goSpecialWebDetail(SearchActivity.this, list.get(position).getVideo().getUrl(), "", String.valueOf(list.get(position).getVideo().getClassid())
                                        , String.valueOf(list.get(position).getVideo().getId()), list.get(position).getVideo().getProduct_type()
                                        , list.get(position).getVideo().getProduct_type() == 11 ? false:true
                                        , true
                                        , list.get(position).getVideo().getProduct_type()==9 || list.get(position).getVideo().getProduct_type()==10? false : true, false, false, 1
                                        , list.get(position).getVideo().getShow_rule());
                        }
                    });
                    // Empty text clears the results, removes the clear icon and swaps back to the
                    // hot list.
                    if (TextUtils.isEmpty(charSequence)) {
                        list.clear();
                        search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                        if (list != null){
                            recyclerViewHot.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // Non-empty text attaches the freshly built adapter so the coming results
                        // bind to it.
                        recyclerView.setAdapter(mAdapter);
                        search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
                    }

                    return !TextUtils.isEmpty(charSequence);

                }).debounce(300L, TimeUnit.MILLISECONDS)
                .switchMap(new Function<CharSequence, ObservableSource<SearchEntity>>() {
                    @Override
                    public ObservableSource<SearchEntity> apply(CharSequence charSequence) throws Exception {

                        // Errors are reported and replaced by an empty stream, so a failed request
                        // does not end the outer subscription and later keystrokes still search.
                        return getResponseObservable(charSequence.toString()).doOnError(ErrorHandlePool::handleError)
                                .onErrorResumeNext(Observable.<SearchEntity>empty());
                    }
                }).subscribe(new WebObserve<SearchEntity>(this) {
            @Override
            public void onSuccess(SearchEntity searchEntity) {
                swipeLayout.setRefreshing(false);
                // With zero results only a toast is shown, but the code below still clears list
                // and sets the empty data.
                if (searchEntity.getData().getList().size()>0) {
                    recyclerViewHot.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    ToastUtil.showToast("抱歉暂无结果");
                }
                list.clear();
                List<SearchEntity.DataBean.ListBean> data = searchEntity.getData().getList();
                for (SearchEntity.DataBean.ListBean dataBean : data) {
                    list.add(new SectionMultipleSearchItem(1, dataBean));
                }
                // Ten or more results keep paging open; e.g. 7 results call loadMoreEnd(false) and
                // disable load-more, while 10 enable it.
                int size = list == null ? 0 : list.size();
                mAdapter.setNewData(list);

                if (size < 10) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }

                mAdapter.setEnableLoadMore(size >= 10);

                // The load-more listener is attached only when paging is enabled for this result
                // set.
                if (mAdapter.isLoadMoreEnable()) {
                    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                             // page is raised before loadMore so getResponseObservable asks for
                             // the next page.
                             page++;
                             loadMore();
                        }
                    });
                }
            }
        });
    }

    @EditorAction({R.id.search_gupiao_edit})
    void onEditorActionsOnSomeTextViews(TextView tv, int actionId) {
        // Only the search key is handled; for non-empty text nothing happens here, because the
        // text stream has already searched.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                if (TextUtils.isEmpty(tv.getText())) {
                    UiShowUtil.toast(this, "请输入搜索内容");
                }
            }
        }
    }

    @Click
    void tv_cancel() {
        // Closes the screen.
        finish();
    }



    private void loadMore() {
        // take(1) keeps only the current text emitted on subscribe, so this sends one request for
        // the present query at the present page and then completes.
        RxTextView.textChanges(search_gupiao_edit).take(1).
                filter((Predicate<CharSequence>) charSequence -> {
                    if (TextUtils.isEmpty(charSequence)) {
                        search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                    } else {
                        search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
                    }
                    return !TextUtils.isEmpty(charSequence);

                }).debounce(300L, TimeUnit.MILLISECONDS)
                .switchMap(new Function<CharSequence, ObservableSource<SearchEntity>>() {
                    @Override
                    public ObservableSource<SearchEntity> apply(CharSequence charSequence) throws Exception {

                        // Unlike initSearch, errors are not swallowed here, so they reach onError
                        // below.
                        return getResponseObservable(charSequence.toString());
                    }
                }).subscribe(new WebObserve<SearchEntity>(this) {
            @Override
            public void onSuccess(SearchEntity searchEntity) {
                // alist is reset so only the newly fetched page is appended.
                alist.clear();
                List<SearchEntity.DataBean.ListBean> data = searchEntity.getData().getList();
                for (SearchEntity.DataBean.ListBean dataBean : data) {
                    alist.add(new SectionMultipleSearchItem(1, dataBean));
                }
                int size = alist == null ? 0 : alist.size();
                if (size > 0) {
                    mAdapter.addData(alist);
                }
                // A page under 10 items ends paging; a full page of 10 keeps load-more available.
                if (size < 10) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.setEnableLoadMore(size >= 10);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Rolls page back after a failure so a retry asks for the same page again, e.g.
                // page 3 fails, becomes 2, and the next request raises it to 3 again.
                page--;
                mAdapter.loadMoreFail();
                super.onError(e);
            }
        });
    }

    /**
     * Paging helper with a threshold of 6: a refresh replaces the data, otherwise only a non-empty
     * list is appended, and loadMoreEnd receives isRefresh to choose its end state.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < 6) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        // Builds the tab bar from mTitleList, so it must be called after that list is filled.
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mCommonNavigator = new CommonNavigator(ContextUtil.getContext());
        mCommonNavigator.setFollowTouch(false);
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows mTitleList; an empty response yields no tabs.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab shows mTitleList[index] in grey, turning dark when selected.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black_333333));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color9C9C9C));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        magic_indicator.a(index);
                        magic_indicator.a(index, 0, 0);
                        // Selecting a tab stores its type and tbname, resets paging and
                        // re-subscribes initSearch, which re-runs the search for the current text.
                        type = index == 1 ? 2 : 0;
                        tbname=mTypeList.get(index);
                        page=1;
                        initSearch();

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The selection line uses MODE_EXACTLY with a fixed width, eased in and out by the
                // two interpolators.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.a(context, 2));
                indicator.setLineWidth(UIUtil.a(context, 20));
                indicator.setRoundRadius(UIUtil.a(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.titlebar_color));
                return indicator;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
    }

    private Observable<SearchEntity> getResponseObservable(String searchWord) {
        // Reads isSearch, page, bcid, tbname and type when called, so callers set page first; both
        // endpoints are unwrapped by handleWebDataLevelOne, and the column search also sends the
        // fixed values "1" and "title".
        return isSearch ?
                WebServiceManager.getInstance().getApiPostServiceN().getFollowSearch(searchWord, page).compose(RxFlatMapFunctio.handleWebDataLevelOne()) :
                WebServiceManager.getInstance().getApiPostServiceN().getColumnSearch(bcid, "1", "title", tbname, type, searchWord, page).compose(RxFlatMapFunctio.handleWebDataLevelOne());
    }

}
