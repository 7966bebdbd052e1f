/*
 * Stock search screen whose results update as the user types. In onResume, text changes from the
 * edit box pass through a filter that updates the cancel color and clear icon. The stream is then
 * debounced and switched to the search request that type selects. Each result replaces the rows;
 * tapping a row opens the stock's detail screen. A row's status button adds the stock to the
 * user's own list and marks that row as added.
 */
package com.sysato.activity.zixuangu;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.control.SingleControl;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.v3.SearchStockEntity;
import com.sysato.net.exception.ErrorHandlePool;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.v3.SearchGuPiaoItemViewV2;
import com.sysato.view.v3.XEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_gupiao_v2)
public class SearchGuPiaoActivityV2 extends BasePullRefreshActivityV2<SearchStockEntity.DataBean, SingleControl> {
    @ViewById
    TextView tv_cancel;
    @ViewById
    PullToRefreshListView refresh_list;
    @ViewById
    LinearLayout title;
    @ViewById
    XEditText search_gupiao_edit;

    /**
     * Row whose status button was tapped last.
     */
    private SearchStockEntity.DataBean stockEntity;

    private int type;//0:搜索所有  1：搜索自选股
    /**
     * Only sent with the full search (type 0); it is 0 when the intent has no such extra.
     */
    private long pid;

    @AfterViews
    void initView() {
        type = getIntent().getIntExtra("type", 0);
        pid = getIntent().getLongExtra("pid", 0);
        // Pulling is turned off, so the list only changes when search results arrive.
        mListView = refresh_list.getRefreshableView();
        mListView.setSelector(R.color.white);
        mListView.setDivider(new ColorDrawable(0xffe8e8e8));
        // The divider's pixel height is the density, cut down to an int: 2.0 gives 2 px and 1.5
        // gives 1 px.
        mListView.setDividerHeight((int) getDM().density);
        refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
        refresh_list.setOnRefreshListener(this);
        // Positions from this listener run one ahead of list indexes, so position 1 opens
        // list.get(0); an entry of type 1 is passed as 1 and any other type as 0.
        refresh_list.setOnItemClickListener((parent, view, position, id) -> ActivityUtil.goZXGDetailActivity(
                SearchGuPiaoActivityV2.this, (list.get(position - 1).getType() == 1 ? 1 : 0)
                , list.get(position - 1).getCodeX(), list.get(position - 1).getName()));

        // Clearing the text sets off the empty-text branch of the filter below, which empties the
        // list.
        search_gupiao_edit.setDrawableRightListener(v -> search_gupiao_edit.setText(""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter does UI work on every change: empty text turns the cancel text grey, removes
        // the clear icon and empties the rows, and other text turns it orange and shows the icon.
        // It then drops empty text, so no request is sent for it.
        RxTextView.textChanges(search_gupiao_edit).filter((Predicate<CharSequence>) (charSequence) -> {
            if (TextUtils.isEmpty(charSequence)) {
                tv_cancel.setTextColor(getResources().getColor(R.color.black_333333));
                search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, 0, 0);
                if (list != null) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                tv_cancel.setTextColor(0xFFFF5522);
                search_gupiao_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_column, 0, R.drawable.clear_all, 0);
            }
            if (TextUtils.isEmpty(charSequence)) {
                return false;
            }
            return true;
        }).debounce(150L, TimeUnit.MILLISECONDS).switchMap(new Function<CharSequence, ObservableSource<SearchStockEntity>>() {
            @Override
            public ObservableSource<SearchStockEntity> apply(CharSequence charSequence) throws Exception {
                // Errors go to the handler and are turned into an empty result, so the outer
                // stream stays alive for the next keystroke.
                return getResponseObservable(charSequence.toString())
                        .doOnError(ErrorHandlePool::handleError)
                        .onErrorResumeNext(Observable.<SearchStockEntity>empty());
            }
        }).compose(bindToLifecycle()).subscribe(new WebObserve<SearchStockEntity>(this) {
            @Override
            public void onSuccess(SearchStockEntity obj) {
                // The list and adapter are created on the first result; each later result replaces
                // the rows rather than appending to them. A result arriving for an empty box is ignored.
                if (TextUtils.isEmpty(search_gupiao_edit.getText())) {
                    return;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(obj.getData());
                if (adapter == null) {
                    adapter = new RefreshAdapter();
                    refresh_list.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                onRefreshComplete();
            }
        });
    }

    @EditorAction({R.id.search_gupiao_edit})
    void onEditorActionsOnSomeTextViews(TextView v, int actionId) {
        // Only empty text needs a message here; other text is already searched by the stream.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(v.getText())) {
                UiShowUtil.toast(this, "请输入股票代码或名称");
            }
        }
    }

    /**
     * Left empty; taps on rows are handled by the listener set in initView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * item 点击事件回调
     */
    private View.OnClickListener onClickListener = (v) -> {
        // Reacts only to the status button, when its tag is a result row; a row whose added is
        // already 1 sends no request.
        if (v.getId() == R.id.stockStatus && v.getTag() != null) {
            if (v.getTag() instanceof SearchStockEntity.DataBean) {
                stockEntity = (SearchStockEntity.DataBean) v.getTag();
                // The row is kept in a final local, so the callback marks the row that was tapped
                // even if stockEntity changes before the reply.
                final SearchStockEntity.DataBean tappedEntity = stockEntity;
                if (stockEntity.getAdded() != 1){
                    WebServiceManager.getInstance().getApiPostServiceN()
                            .getMyOptionalStocksAdd(stockEntity.getCodeX())
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<PutCommitEntity>(this) {
                                @Override
                                public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    // A null reply leaves the row's added flag unchanged.
                                    if (stockIsShowEntity != null) {
                                        tappedEntity.setAdded(1);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                }
            }
        }
    };

    /**
     * Nothing to page in, since pulling is disabled.
     */
    @Override
    public void addLists(boolean isLoadMore) {
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a SearchGuPiaoItemViewV2; either way, the row
        // data, the click listener and the added flag are bound.
        if (convertView != null && convertView instanceof SearchGuPiaoItemViewV2) {
            ((SearchGuPiaoItemViewV2) convertView).setData(list.get(position), onClickListener, list.get(position).getAdded());
        } else {
            convertView = new SearchGuPiaoItemViewV2(this);
            ((SearchGuPiaoItemViewV2) convertView).setData(list.get(position), onClickListener, list.get(position).getAdded());
        }
        return convertView;
    }

    @Click
    void tv_cancel() {
        finish();
    }

    @Override
    public void onRefreshComplete() {
        // The null check covers calls made before refresh_list has been injected.
        if (refresh_list != null) {
            refresh_list.f();
        }
    }

    private Observable<SearchStockEntity> getResponseObservable(String content) {
        // Type 0 searches every stock with pid and the text; any other type searches the user's
        // own stocks with an empty first argument.
        return type == 0 ? WebServiceManager.getInstance().getApiPostServiceN().goSearchStock(pid, content)
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                : WebServiceManager.getInstance().getApiPostServiceN().goSearchStockWithMe("", content)
                .compose(RxFlatMapFunctio.handleWebDataLevelOne());
    }
}
