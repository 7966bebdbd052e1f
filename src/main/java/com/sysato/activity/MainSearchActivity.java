/*
 * An activity for three search tabs: news and video keyword search share one result list, and a
 * separate stock search has its own list. Each search field's text changes pass through an
 * RxBinding chain (filter, debounce, switchMap) into a web request, and the results refill lists
 * that adapters read in place. The page, types and list fields are shared state: a new query or a
 * tab switch resets page to 1, paging increments it, and a failed page decrements it. A tab click
 * toggles which views are visible and rebuilds that tab's subscription after disposing the old
 * one; onDestroy disposes both subscriptions.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sysato.R;
import com.sysato.adapter.SearchAdapter;
import com.sysato.adapter.SearchHotAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.SearchEntity;
import com.sysato.module.SearchHotWordEntity;
import com.sysato.module.SectionMultipleHotWordItem;
import com.sysato.module.SectionMultipleSearchItem;
import com.sysato.module.v3.SearchStockEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.recyclerview.ViewHolder;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemClickListener;
import com.sysato.utils.recyclerview.listener.ASimpleOnItemTouchListener;
import com.sysato.view.ColorFlipPagerTitleView;
import com.sysato.view.CustomDividerItemCommenDecoration;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.v3.SearchGuPiaoItemViewV2;
import com.sysato.view.v3.XEditText;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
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

@EActivity(R.layout.activity_stock_search)
public class MainSearchActivity extends BaseActivity {
    @ViewById
    SwipeRefreshLayout swipeLayout, stockSwipeLayout;
    @ViewById
    LinearLayout title;
    @ViewById
    RelativeLayout views;
    @ViewById
    XEditText search_news_edit, search_gupiao_edit;
    @ViewById
    TextView tv_cancel;
    /**
     * Selects the stock search endpoint in getResponseObservableStock: 0 calls goSearchStock with
     * pid, and any other value calls goSearchStockWithMe, which ignores pid.
     */
    @Extra
    int type;
    @Extra
    long pid;
    @Extra
    String bcid;
    @ViewById
    RecyclerView recyclerView, stockRecyclerView, recyclerViewHot;
    private SearchAdapter mAdapter;
    private SearchHotAdapter mAdapterHot;
    @ViewById
    MagicIndicator magic_indicator;
    private CommonNavigator mCommonNavigator;
    /**
     * Indexed by tab position: indexes 0 and 1 set types to 1 and 2, and index 2 is the stock tab.
     */
    private String[] mTitles = {"搜资讯", "搜视频", "搜股票"};
    private List<String> mTitleList = Arrays.asList(mTitles);
    private List<String> mTypeList = new ArrayList<>();
    /**
     * Backs the stock adapter. It is cleared and refilled in place so the adapter, which was built
     * with this same list, sees each new result set.
     */
    List<SearchStockEntity.DataBean> slist = new ArrayList<>();

    private ARecyclerViewAdapter viewAdapter;
    /**
     * Holds the news and video results shown by mAdapter. Every search response rewrites it in
     * place, and a tab switch clears it.
     */
    List<SectionMultipleSearchItem> list = new ArrayList<>();
    /**
     * Created lazily on the first hot-word response; the hot-word click handler reads it by row
     * position.
     */
    List<SectionMultipleHotWordItem> listHot;
    /**
     * Scratch buffer for one load-more page. It is cleared for each response before its items are
     * appended to mAdapter.
     */
    List<SectionMultipleSearchItem> alist = new ArrayList<>();

    private String tbname = "";
    /**
     * Category sent with every getSearchMain request: 1 for the news tab, 2 for the video tab. The
     * default of 1 matches tab 0.
     */
    private int types = 1;
    /**
     * One-based page number for news and video search. A new query or tab switch resets it to 1,
     * load-more increments it before requesting, and a failed page decrements it.
     */
    private int page = 1;

    private String searchText = "";

    /**
     * Handles to the current text-change subscriptions. Re-initialising a tab disposes the old
     * chain first, so each keystroke never drives two parallel request chains.
     */
    private Disposable newsDisposable, stockDisposable;

    @AfterViews
    void initView() {
        // Tapping the clear icon empties the field. That empty text passes through the field's
        // text-change chain, which clears the results.
        search_gupiao_edit.setDrawableRightListener(view -> search_gupiao_edit.setText(""));
        search_news_edit.setDrawableRightListener(view -> search_news_edit.setText(""));
        stockRecyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        recyclerViewHot.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        // The spinner shows until the hot-word request returns, and it is disabled so the user
        // cannot start a pull-to-refresh.
        swipeLayout.setRefreshing(true);
        swipeLayout.setEnabled(false);
        initMagicIndicator();
        initStockView();
        initData();
    }

    /**
     * 股票
     */
    private void initStockView() {
        //---------item设置分割-----------
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider is one pixel thicker than the density value: density 3.0 gives (int) 4.0 = 4
        // px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        itemDecoration.setDrawable(shapeDrawable);
        stockRecyclerView.addItemDecoration(itemDecoration);
        //---------item设置分割---------
    }

    /**
     * 初始化热词、默认搜索数据
     */
    private void initData() {
        //---------item设置分割-----------
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Result rows get a taller gap than the stock list: density 3.0 gives 23 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        recyclerView.addItemDecoration(itemDecoration);
        //---------item设置分割---------
        //---------item设置分割-----------
        CustomDividerItemCommenDecoration itemDecorationHot = new CustomDividerItemCommenDecoration(this, 1);
        ShapeDrawable shapeDrawableHot = new ShapeDrawable();
        shapeDrawableHot.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        shapeDrawableHot.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        itemDecorationHot.setDrawable(shapeDrawableHot);
        recyclerViewHot.addItemDecoration(itemDecorationHot);
        recyclerViewHot.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                page = 1;
                search_news_edit.setText(listHot.get(position).getVideo().getKeyboard());
            }
        });
        swipeLayout.setRefreshing(true);
        swipeLayout.setEnabled(false);
        // Inflated once here. The success callback adds it to the hot-word adapter each time the
        // request succeeds.
        View viewHot = View.inflate(ContextUtil.getContext(), R.layout.view_hot_header, null);
        viewHot.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        /*-----资讯，视频搜索-----*/
        initSearch();
        /*----热搜关键词----*/
        WebServiceManager.getInstance().getApiPostServiceN().getSearchHotKey("").compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<SearchHotWordEntity>(this) {

            @Override
            public void onSuccess(SearchHotWordEntity stockIsShowEntity) {
                swipeLayout.setRefreshing(false);
                UiShowUtil.cancelDialog();
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(search_news_edit.getWindowToken(), 0);
                if (stockIsShowEntity != null) {
                    recyclerViewHot.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // The list is created once and then mutated in place, because the adapter
                    // built below keeps this same list instance.
                    if (null == listHot) listHot = new ArrayList<>();
                    listHot.clear();
                    List<SearchHotWordEntity.DataBean> data = stockIsShowEntity.getData();
                    for (SearchHotWordEntity.DataBean dataBean : data) {
                        listHot.add(new SectionMultipleHotWordItem(1, dataBean));
                    }
                    // Only the first successful response creates and attaches the adapter; later
                    // responses reuse it and just notify it.
                    if (null == mAdapterHot) {
                        mAdapterHot = new SearchHotAdapter(R.layout.item_search_hot, listHot);
                        recyclerViewHot.setAdapter(mAdapterHot);
                    }
                    mAdapterHot.addHeaderView(viewHot);
                    // Fewer than 6 hot words ends load-more with true passed to loadMoreEnd; 6 or
                    // more marks the load as complete.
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

    }

    /**
     * 搜索股票，选股
     */
    private void initStockSearch() {
        // The adapter and the row-tap listener are built only on the first visit to the stock tab.
        // Later visits rebuild only the text-change subscription below.
        if (viewAdapter == null) {
            viewAdapter = new ARecyclerViewAdapter<SearchStockEntity.DataBean>(this, slist) {
                @Override
                protected View createItemView(ViewGroup parent, int viewType) {
                    return new SearchGuPiaoItemViewV2(parent.getContext());
                }

                @Override
                protected void onBindView(ViewHolder<SearchStockEntity.DataBean> holder, int position) {
                    ((SearchGuPiaoItemViewV2) holder.getItemView()).setData(slist.get(position), onClickListener, slist.get(position).getAdded());
                }
            };
            stockRecyclerView.setAdapter(viewAdapter);
            stockRecyclerView.addOnItemTouchListener(new ASimpleOnItemTouchListener(ContextUtil.getContext(), new ASimpleOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    super.onItemClick(view, position);
                    // A stock whose type is 1 passes 1; every other type passes 0.
                    ActivityUtil.goZXGDetailActivity(MainSearchActivity.this, slist.get(position).getType() == 1 ? 1 : 0, slist.get(position).getCodeX(), slist.get(position).getName());
                }
            }));
        }

        // Drops the previous chain so returning to this tab does not leave two subscriptions on
        // the same field.
        if (stockDisposable != null) stockDisposable.dispose();
        // Side effects run on every change. Empty text resets the cancel colour, removes the clear
        // icon and clears the rows, then returns false so empty text never reaches the network.
        RxTextView.textChanges(search_gupiao_edit).filter((Predicate<CharSequence>) charSequence -> {
            if (TextUtils.isEmpty(charSequence)) {
                tv_cancel.setTextColor(getResources().getColor(R.color.black_333333));
                search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                if (slist != null) {
                    slist.clear();
                    viewAdapter.notifyDataSetChanged();
                }
            } else {
                tv_cancel.setTextColor(0xffff5522);
                search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
            }
            return !TextUtils.isEmpty(charSequence);
        }).debounce(150L, TimeUnit.MILLISECONDS).switchMap(new Function<CharSequence, ObservableSource<SearchStockEntity>>() {
            @Override
            public ObservableSource<SearchStockEntity> apply(CharSequence charSequence) throws Exception {
                return getResponseObservableStock(charSequence.toString());
            }
        }).doOnSubscribe(d -> stockDisposable = d).subscribe(new WebObserve<SearchStockEntity>(this) {
            @Override
            public void onSuccess(SearchStockEntity obj) {
                slist.clear();
                // An empty result hides the list entirely instead of showing an empty view.
                stockRecyclerView.setVisibility(obj.getData().size() > 0 ? View.VISIBLE : View.GONE);
                slist.addAll(obj.getData());
                viewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 搜索视频、资讯
     */
    private void initSearch() {
        if (newsDisposable != null) newsDisposable.dispose();
        // Every change resets page to 1 and builds a fresh SearchAdapter carrying the current
        // text. Only non-empty text attaches it to recyclerView; empty text shows the hot-word
        // list again and clears the results.
        RxTextView.textChanges(search_news_edit).filter((Predicate<CharSequence>) charSequence -> {
            page = 1;
            searchText = charSequence.toString();
            mAdapter = new SearchAdapter(R.layout.item_search, list, searchText);
            if (TextUtils.isEmpty(charSequence)) {
                search_news_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                if (list != null) {
                    recyclerViewHot.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ActivityUtil.goSpecialWebDetail(MainSearchActivity.this, list.get(position).getVideo().getUrl(), "", list.get(position).getVideo().getClassid() + "", list.get(position).getVideo().getId() + ""
                                , list.get(position).getVideo().getProduct_type(), list.get(position).getVideo().getProduct_type() != 11, true,
                                list.get(position).getVideo().getProduct_type() != 9 && list.get(position).getVideo().getProduct_type() != 10, false, false, 1, list.get(position).getVideo().getShow_rule());
                    }
                });
                search_news_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
            }
            return !TextUtils.isEmpty(charSequence);
        }).debounce(300L, TimeUnit.MILLISECONDS).switchMap(new Function<CharSequence, ObservableSource<SearchEntity>>() {
            @Override
            public ObservableSource<SearchEntity> apply(CharSequence charSequence) throws Exception {
                return getResponseObservable(charSequence.toString());
            }
        }).doOnSubscribe(d -> newsDisposable = d).subscribe(new WebObserve<SearchEntity>(this) {
            @Override
            public void onSuccess(SearchEntity obj) {
                swipeLayout.setRefreshing(false);
                // An empty result keeps the hot-word list visible and shows a toast, but the list
                // below is still cleared.
                if (obj.getData().getList().size() > 0) {
                    recyclerViewHot.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast("抱歉暂无结果");
                }
                list.clear();
                for (SearchEntity.DataBean.ListBean dataBean : obj.getData().getList()) {
                    list.add(new SectionMultipleSearchItem(1, dataBean));
                }
                mAdapter.notifyDataSetChanged();
                // A full page of 10 or more items keeps paging on. For example, 7 items call
                // loadMoreEnd(false) and disable load-more, while 10 items call loadMoreComplete
                // and register the listener.
                int size = list == null ? 0 : list.size();
                if (size > 0) {
                    mAdapter.setNewData(list);
                }
                if (size < 10) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.setEnableLoadMore(size >= 10);
                if (mAdapter.isLoadMoreEnable()) {
                    // The listener increments page before loadMore, so the next request asks for
                    // the following page.
                    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            loadMore();
                        }
                    });
                }
            }
        });

    }


    /**
     * 选股操作
     */
    private SearchStockEntity.DataBean stockEntity;
    /**
     * Reacts only to taps on a view with id stockStatus whose tag is a stock item. Stocks already
     * marked with added equal to 1 send no request.
     */
    private View.OnClickListener onClickListener = (v) -> {
        if (v.getId() == R.id.stockStatus) {
            if (v.getTag() != null && v.getTag() instanceof SearchStockEntity.DataBean) {
                stockEntity = (SearchStockEntity.DataBean) v.getTag();
                // Captured in a final local so the success callback marks the row that was tapped,
                // even if a later tap replaces stockEntity first.
                final SearchStockEntity.DataBean clicked = stockEntity;
                //添加自选到后台
                if (stockEntity.getAdded() != 1) {
                    WebServiceManager.getInstance().getApiPostServiceN().getMyOptionalStocksAdd(stockEntity.getCodeX()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<PutCommitEntity>(this) {
                        @Override
                        public void onSuccess(PutCommitEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                // On success the stock whose row was tapped is marked as added
                                // locally, and the rows are redrawn to show the new state.
                                clicked.setAdded(1);
                                if (null != viewAdapter) viewAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * 软键盘搜索点击事件
     */
    @EditorAction(R.id.search_news_edit)
    void onEditorActionsOnSomeTextViews(TextView tv, int actionId) {
        // Empty text only shows a toast; searching itself is driven by text changes, not by the
        // keyboard action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && TextUtils.isEmpty(tv.getText())) {
            UiShowUtil.toast(this, "请输入搜索内容");
        }
    }

    @Click
    void tv_cancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // These text-change chains are not bound to the lifecycle, so they are disposed here
        // before the activity is torn down.
        if (newsDisposable != null) newsDisposable.dispose();
        if (stockDisposable != null) stockDisposable.dispose();
        super.onDestroy();
    }


    /**
     * 加载更多数据
     */
    private void loadMore() {
        // RxTextView emits the current text on subscribe, and take(1) keeps only that value, so
        // this chain makes one request for the current query at the already-incremented page. It
        // is not stored in a disposable field.
        RxTextView.textChanges(search_news_edit).take(1).filter((Predicate<CharSequence>) charSequence -> {
            if (TextUtils.isEmpty(charSequence)) {
                search_news_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
            } else {
                search_news_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
            }
            return !TextUtils.isEmpty(charSequence);
        }).debounce(300L, TimeUnit.MILLISECONDS).switchMap(new Function<CharSequence, ObservableSource<SearchEntity>>() {
            @Override
            public ObservableSource<SearchEntity> apply(CharSequence charSequence) throws Exception {
                return getResponseObservable(charSequence.toString());
            }
        }).subscribe(new WebObserve<SearchEntity>(this) {
            @Override
            public void onSuccess(SearchEntity obj) {
                alist.clear();
                // Only the new page is built here; addData appends it after the rows already
                // shown.
                for (SearchEntity.DataBean.ListBean dataBean : obj.getData().getList()) {
                    alist.add(new SectionMultipleSearchItem(1, dataBean));
                }
                int size = alist == null ? 0 : alist.size();
                if (size > 0) {
                    mAdapter.addData(alist);
                }
                // Uses the same threshold of 10 as the first page: a short page ends paging.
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
                // Rolls page back so the next load-more request retries the same page instead of
                // skipping it.
                page--;
                mAdapter.loadMoreFail();
                super.onError(e);
            }
        });

    }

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


    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mCommonNavigator = new CommonNavigator(ContextUtil.getContext());
        mCommonNavigator.setFollowTouch(false);
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Three titles give three tabs.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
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
                        // Index 2 leaves types unchanged, because stock search does not send it.
                        page = 1;
                        switch (index) {
                            case 0:
                                types = 1;
                                break;
                            case 1:
                                types = 2;
                                break;
                        }
                        // The stock list and field show only on tab 2; the news and video area and
                        // field show on tabs 0 and 1.
                        stockRecyclerView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
                        views.setVisibility(index != 2 ? View.VISIBLE : View.GONE);
                        search_gupiao_edit.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
                        search_news_edit.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
                        if (index == 2) {
                            initStockSearch();
                        } else {
                            // Clearing list and re-subscribing makes RxTextView emit the field's
                            // current text again, so a query already typed is searched again under
                            // the new types.
                            list.clear();
                            initSearch();
                        }

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Line height, line width and corner radius are 2, 20 and 3 passed through
                // UIUtil.a with the context.
                indicator.setLineHeight(UIUtil.a(context, 2));
                indicator.setLineWidth(UIUtil.a(context, 20));
                indicator.setRoundRadius(UIUtil.a(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.FF5522));
                return indicator;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
    }

    private Observable<SearchEntity> getResponseObservable(String searchWord) {
        // types and page are read when a request is built, so values set just before a text
        // emission or load-more apply to that request.
        return WebServiceManager.getInstance().getApiPostServiceN().getSearchMain(types, searchWord, page).compose(RxFlatMapFunctio.handleWebDataLevelOne());
    }

    private Observable<SearchStockEntity> getResponseObservableStock(String searchWord) {
        // Searches use goSearchStock with pid only when type is 0; any other type uses
        // goSearchStockWithMe with an empty first argument.
        return type == 0 ? WebServiceManager.getInstance().getApiPostServiceN().goSearchStock(pid, searchWord).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                : WebServiceManager.getInstance().getApiPostServiceN().goSearchStockWithMe("", searchWord).compose(RxFlatMapFunctio.handleWebDataLevelOne());
    }
}
