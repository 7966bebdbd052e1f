/*
 * Shows the signed-in user's saved collection as a paged RecyclerView, with pull-to-refresh,
 * load-more and a multi-select mode for deleting entries. initData fetches the first page and
 * replaces the contents of `list`, which is the same list object the adapter was built with;
 * loadMore appends later pages using the `page` value the server returned last. In edit mode, the
 * `isDetele` flag, the adapter's delete view, the bottom bar and the `ids` list change together. A
 * delete sends the selected ids as one comma-joined string and then reloads from page one. A
 * "flush" event received through RxManager also triggers that reload.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.MyCollectionsAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MyCollectionListEntity;
import com.sysato.module.SectionMultipleCollectionItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_collections_list)
public class MyCollectionActivity extends BaseActivity<SingleControl> {

    @ViewById
    ImageView iv_back;
    @ViewById
    ImageView iv_menu;

    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SmartRefreshLayout refreshLayout;

    private MyCollectionsAdapter mAdapter;
    List<SectionMultipleCollectionItem> list;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView consume_record;
    @ViewById
    LinearLayout view_content;

    @ViewById
    TextView toolbar_username;
    @ViewById
    BackTopView btn_to_top;

    private RxManager mRxManager;
    private boolean isDetele;
    private boolean isDeteleAll;
    @ViewById
    TextView tv_delete;
    @ViewById
    TextView tv_delete_all;
    @ViewById
    LinearLayout emptyView;

    @AfterViews
    void initViews() {
        initView();
    }

    /**
     * The adapter must exist before initData runs, because the success callback writes into `list`
     * and calls mAdapter directly.
     */
    private void initView() {
        toolbar_username.setText("我的收藏");
        toolbar_username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clear, 0);
        toolbar_username.setCompoundDrawablePadding(2);
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        initData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Hides the refresh header after a fixed 500 ms delay, independent of when the
                // reload request below completes.
                refreshLayout.finishRefresh(500);
                // A refresh while in edit mode leaves that mode first: it flips the flag, calls
                // deteleShow once as the edit button does, and hides the bottom delete bar.
                if (isDetele) {
                    isDetele = false;
                    if (mAdapter != null) mAdapter.deteleShow();
                    view_content.setVisibility(View.GONE);
                }
                initDeteleStatus();
                initData();
            }
        });
    }

    /**
     * Puts the selection controls back to "nothing selected": the select-all icon is unchecked,
     * the label has no count, `ids` is empty and the select-all flag is off.
     */
    private void initDeteleStatus() {
        tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
        tv_delete.setText("删除");
        ids.clear();
        isDeteleAll = false;
    }

    /**
     * Runs on every resume, so any earlier RxManager is cleared first; otherwise each return to
     * this screen would add another "flush" listener, and one event would reload the list several
     * times.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mRxManager != null)
            mRxManager.clear();
        mRxManager = new RxManager();
        // Any "flush" event reloads the first page. Earlier subscriptions are cleared above; the
        // last ones are released in onDestroy.
        mRxManager.on("flush", new Consumer<String>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                initData();
            }
        });
    }

    /**
     * Page number sent with the next list request; reset to 1 by initData and then replaced by
     * whatever page value each response carries.
     */
    private int page = 1;

    /**
     * Loads the first page and rebuilds the visible list from it; used at start-up, on
     * pull-to-refresh, on "flush" events and after a delete.
     */
    private void initData() {
        page = 1;
        WebServiceManager.getInstance().getApiPostServiceN().
                getCollectionList("", page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyCollectionListEntity>(this) {
                    @Override
                    public void onSuccess(MyCollectionListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // The list is cleared only once a response arrives, so the old items
                            // stay on screen while the request is in flight.
                            list.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<MyCollectionListEntity.DataBean.ListBean> dataBeans = stockIsShowEntity
                                    .getData().getList();
                            // The edit button, the search icon and the clear icon in the title
                            // appear only when the first page has items; with zero items the empty
                            // view is shown instead.
                            consume_record.setVisibility(dataBeans.size() > 0 ? View.VISIBLE : View.GONE);
                            iv_menu.setVisibility(dataBeans.size() > 0 ? View.VISIBLE : View.GONE);
                            emptyView.setVisibility(dataBeans.size() > 0 ? View.GONE : View.VISIBLE);
                            toolbar_username.setCompoundDrawablesWithIntrinsicBounds(0, 0, dataBeans.size() > 0 ? R.drawable.clear : 0, 0);

                            // Resets the edit button label to "编辑" because a reload always shows
                            // the list outside edit mode.
                            consume_record.setText("编辑");

                            for (MyCollectionListEntity.DataBean.ListBean dataBean : dataBeans)
                                list.add(new SectionMultipleCollectionItem(1, dataBean));
                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);
                            // With an empty first page, loadMoreEnd(false) keeps the end-of-list
                            // footer visible instead of waiting for another page.
                            if (size == 0)
                                mAdapter.loadMoreEnd(false);
                            else
                                mAdapter.loadMoreComplete();
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * A single handler serves the back view, the edit toggle, the "go elsewhere" link, the search
     * icon, select-all and delete, chosen by view id.
     */
    @Click(value = {R.id.text_go_where, R.id.consume_record, R.id.iv_menu, R.id.tv_delete_all, R.id.tv_delete, R.id.view_back})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.consume_record:
                // Toggles edit mode. The selection in `ids` is kept, so the delete label still
                // shows an earlier count, for example 删除（2） when two items were selected before
                // leaving.
                isDetele = !isDetele;
                if (mAdapter != null) mAdapter.deteleShow();
                view_content.setVisibility(isDetele ? View.VISIBLE : View.GONE);
                consume_record.setText(isDetele ? "取消" : "编辑");
                tv_delete.setText(ids.size() == 0 ? "删除" : "删除（" + ids.size() + "）");
                break;
            case R.id.text_go_where:
                ActivityUtil.goMain(this);
                finish();
                break;
            case R.id.iv_menu:
                ActivityUtil.goMyCollectionSearchActivity(this);
                break;
            case R.id.tv_delete_all:
                if (mAdapter != null) {
                    // Select-all works as a toggle. After the adapter marks or unmarks every item,
                    // `ids` is rebuilt from each item's selected flag, so the count matches what
                    // is shown, for example 删除（5） for five loaded items.
                    isDeteleAll = !isDeteleAll;
                    if (isDeteleAll) {
                        tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                        mAdapter.selectedAll();
                    } else {
                        tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                        mAdapter.cancelSelectedAll();
                    }

                    ids.clear();
                    for (SectionMultipleCollectionItem item : list)
                        if (item.getVideo().isSelected()) {
                            ids.add(item.getVideo().getId());
                            pos.add(item);
                        }
                    tv_delete.setText(ids.size() == 0 ? "删除" : "删除（" + ids.size() + "）");
                }
                break;
            case R.id.tv_delete:
                // Does nothing when no item is selected, so an empty id string is never sent.
                if (ids.size() == 0) break;
                // Joins the selected ids with commas and no trailing separator, e.g. ["12", "34"]
                // becomes "12,34".
                StringBuilder tempId = new StringBuilder();
                for (String id : ids) {
                    if (tempId.length() > 0) tempId.append(",");
                    tempId.append(id);
                }
                WebServiceManager.getInstance().getApiPostServiceN().
                        deleteMyCollection(tempId.toString())
                        .compose(bindToLifecycle())
                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<GoFollowEntity>(this) {
                            @Override
                            public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                // The list and the edit state change only when the response
                                // reports success; on a false result the screen stays in edit mode
                                // with the same selection.
                                if (stockIsShowEntity.isData()) {
                                    ToastUtil.showToast("删除成功！");
                                    pos.clear();
                                    // Delete is only reachable in edit mode, so flipping the flag
                                    // here leaves edit mode and mirrors the edit-button branch.
                                    isDetele = !isDetele;
                                    if (mAdapter != null) mAdapter.deteleShow();
                                    view_content.setVisibility(isDetele ? View.VISIBLE : View.GONE);
                                    consume_record.setText(isDetele ? "取消" : "编辑");
                                    // initData is asynchronous, so initDeteleStatus clears `ids`
                                    // before the new first page arrives.
                                    initData();
                                    initDeteleStatus();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Ids of the currently selected items. They are rebuilt in full on each selection change and
     * joined for the delete request.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Selected items are appended here when `ids` is rebuilt, and this list is emptied only after
     * a successful delete.
     */
    List<SectionMultipleCollectionItem> pos = new ArrayList<>();
    /**
     * Scratch buffer holding the items of one loaded page; loadMore clears it on each response.
     */
    List<SectionMultipleCollectionItem> alist = new ArrayList<>();

    /**
     * Creates the adapter around `list`. initData and the click handlers later change that same
     * object in place, so it must not be reassigned after this point.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new MyCollectionsAdapter(this, R.layout.item_my_collect, list);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);
        // Tells RecyclerView that item ids stay the same across data changes, so it can match
        // items to rows after each notify.
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        btn_to_top.setRecyclerView(recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, RecyclerView.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height in pixels is the screen density plus 15, e.g. density 3.0 gives 18 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 15));
        itemDecoration.setDrawable(shapeDrawable);
        recyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen only for items that have a non-empty url. Product type
                // and show rule are parsed with Integer.parseInt, which throws
                // NumberFormatException on non-numeric text.
                if (list.get(position).getVideo() != null) {
                    if (StringUtils.isNotEmpty(list.get(position).getVideo().getUrl())) {
                        ActivityUtil.goSpecialWebDetail(MyCollectionActivity.this,
                                list.get(position).getVideo().getUrl(), "", list.get(position).getVideo().getClassid(),
                                list.get(position).getVideo().getProduct_id(), Integer.parseInt(list.get(position).getVideo().getProduct_type()), true, true, true,
                                false, false, 1, Integer.parseInt(list.get(position).getVideo().getShow_rule()));
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Toggles one item's checkbox and keeps the select-all icon in step:
                    // unchecking clears select-all, and checking sets it only if a scan finds
                    // every item in `list` selected.
                    case R.id.iv_check:
                        if (list.get(position).getVideo().isSelected()) {
                            list.get(position).getVideo().setSelected(false);
                            if (isDeteleAll) {
                                tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                                isDeteleAll = !isDeteleAll;
                            }
                        } else {
                            boolean isAllSelect = true;
                            list.get(position).getVideo().setSelected(true);
                            for (SectionMultipleCollectionItem item : list)
                                if (!item.getVideo().isSelected()) isAllSelect = false;
                            if (isAllSelect) {
                                tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                                isDeteleAll = true;
                            }
                        }
                        // Recomputes the selection from the item flags rather than adding or
                        // removing single ids, so `ids` cannot drift from what the checkboxes
                        // show.
                        ids.clear();
                        for (SectionMultipleCollectionItem item : list)
                            if (item.getVideo().isSelected()) {
                                ids.add(item.getVideo().getId());
                                pos.add(item);
                            }
                        tv_delete.setText(ids.size() == 0 ? "删除" : "删除（" + ids.size() + "）");
                        // Redraws all rows so the changed checkbox, and any select-all change,
                        // become visible.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Requests the page stored by the last response and appends its items. An empty page marks the
     * end of loading, and the next initData starts from page 1 again.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().
                getCollectionList("", page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyCollectionListEntity>(this) {
                    @Override
                    public void onSuccess(MyCollectionListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<MyCollectionListEntity.DataBean.ListBean> dataBeans = stockIsShowEntity.getData().getList();
                            for (MyCollectionListEntity.DataBean.ListBean dataBean : dataBeans)
                                alist.add(new SectionMultipleCollectionItem(1, dataBean));
                            int size = alist == null ? 0 : dataBeans.size();
                            // addData is skipped for an empty page, so nothing is appended and
                            // only the load-more footer changes.
                            if (size > 0) mAdapter.addData(alist);
                            mAdapter.notifyDataSetChanged();
                            if (size == 0)
                                mAdapter.loadMoreEnd(false);
                            else
                                mAdapter.loadMoreComplete();
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Releases the "flush" subscription made in the last onResume, since no later onResume will
     * clear it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null)
            mRxManager.clear();
    }
}
