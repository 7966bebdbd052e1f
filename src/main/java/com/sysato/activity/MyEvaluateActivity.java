/*
 * Shows the user's own comments as a pull-to-refresh, paged list with an edit mode for picking and
 * deleting entries. After view injection, initAdapter builds the adapter over the shared `list`
 * and initData requests page 1. Scrolling to the end calls loadMore, which appends the next batch
 * using the page number stored from the last response. Each selection change (single check,
 * select-all) rebuilds `ids` from the selected flags on `list`. The delete button sends those ids,
 * then leaves edit mode and reloads from page 1; pull-to-refresh also leaves edit mode and resets
 * selection before reloading.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.MyEvaluateAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.MyEvaluateListEntity;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.SectionMultipleEvaluateItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_collections_list)
public class MyEvaluateActivity extends BaseActivity<SingleControl> {
    @ViewById
    Toolbar toolbar1;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    BackTopView btn_to_top;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    LinearLayout view_content;
    @ViewById
    TextView consume_record, tv_delete, tv_delete_all;
    @ViewById
    TextView toolbar_username;
    @ViewById
    ImageView iv_back, iv_menu;


    private MyEvaluateAdapter mAdapter;
    /**
     * Set to 1 before each full reload, then overwritten with the page value from every list
     * response; loadMore sends whatever value was stored last.
     */
    private int page = 1;
    /**
     * True while edit mode is shown; every flip is paired with one mAdapter.deteleShow() call so
     * the adapter's checkbox display stays in step with this flag.
     */
    private boolean isDetele;
    /**
     * Mirrors the select-all icon: set when every item in `list` is selected, cleared as soon as
     * one is unchecked or the state is reset.
     */
    private boolean isDeteleAll;
    /**
     * Ids of the currently selected items, cleared and rebuilt after each selection change and
     * sent as-is by the delete request.
     */
    List<String> ids = new ArrayList<>();
    List<SectionMultipleEvaluateItem> pos = new ArrayList<>();
    /**
     * The list handed to the adapter; initData clears and refills this same instance, and the
     * click handlers index into it by adapter position. It stays null until initAdapter runs.
     */
    List<SectionMultipleEvaluateItem> list;
    /**
     * Reused buffer for one load-more page, cleared before each fill.
     */
    List<SectionMultipleEvaluateItem> alist = new ArrayList<>();

    @AfterViews
    void initViews() {
        // Runs after view injection, so every @ViewById field is already set here.
        initView();
    }

    private void initView() {
        toolbar_username.setText("我的评论");
        toolbar_username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clear, 0);
        toolbar_username.setCompoundDrawablePadding(2);
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must run before initData, because the load callback calls list.clear() and
        // mAdapter.setNewData(), and both are null until initAdapter creates them.
        initAdapter();//初始化列表
        initData();//请求列表数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the header animation after 500 ms, whether or not the reload below has
                // finished.
                refreshLayout.finishRefresh(500);
                // Leaves edit mode if it is on; deteleShow() is called only when isDetele was
                // true, so the adapter's toggle stays matched to the flag.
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

    private void initDeteleStatus() {
        tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
        isDeteleAll = false;
        tv_delete.setText("删除");
        ids.clear();
    }

    private void initData() {
        page = 1;
        // bindToLifecycle() ties the subscription to this activity's lifecycle, so a response that
        // arrives after the activity is gone does not reach onSuccess.
        WebServiceManager.getInstance().getApiPostServiceN().getMyEvaluateList(page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyEvaluateListEntity>(this) {
                    @Override
                    public void onSuccess(MyEvaluateListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Clears the list in place instead of replacing it, so the adapter and
                            // the click handlers keep sharing one instance.
                            list.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<MyEvaluateListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            // With an empty page, the edit and search buttons hide and the empty
                            // view shows; with one or more items, the reverse.
                            consume_record.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                            iv_menu.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                            emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                            consume_record.setText("编辑");
                            for (MyEvaluateListEntity.DataBean.ListBean dataBean : data) {
                                list.add(new SectionMultipleEvaluateItem(1, dataBean));
                            }
                            int count = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);
                            // A first page with fewer than 10 items is treated as the last one;
                            // e.g. 7 items calls loadMoreEnd(false), which shows the end view
                            // instead of another load trigger.
                            if (count < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * One handler serves all six ids; the rest of the UI reacts through the adapter listeners set
     * up in initAdapter.
     */
    @Click({R.id.consume_record, R.id.tv_delete, R.id.iv_menu, R.id.view_back, R.id.text_go_where, R.id.tv_delete_all})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back: //返回
                finish();
                break;
            case R.id.iv_menu: //搜索
                ActivityUtil.goMyEvaluateSearchActivity(this);
                break;
            case R.id.consume_record:
                // Toggles edit mode. The delete label reflects any selection kept from earlier,
                // e.g. three saved ids give "删除（3）".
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
            case R.id.tv_delete: //删除
                // Nothing is selected, so no request is sent.
                if (ids.size() == 0) return;
                WebServiceManager.getInstance().getApiPostServiceN().putMyEvaluateDelete(ids).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<PutCommitEntity>(this) {
                            @Override
                            public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null) {
                                    ToastUtil.showToast("删除成功！");
                                    pos.clear();
                                    // After a successful delete, edit mode is on (the button is
                                    // only reachable there), so this flip turns it off and hides
                                    // the bottom bar.
                                    isDetele = !isDetele;
                                    if (mAdapter != null) mAdapter.deteleShow();
                                    view_content.setVisibility(isDetele ? View.VISIBLE : View.GONE);
                                    consume_record.setText(isDetele ? "取消" : "编辑");
                                    // initData reloads page 1 asynchronously; initDeteleStatus
                                    // then clears ids and the select-all state, which the
                                    // already-sent delete request no longer needs.
                                    initData();
                                    initDeteleStatus();
                                }
                            }
                        });
                break;
            //删除全部
            case R.id.tv_delete_all:
                if (mAdapter == null) return;
                // Flips select-all, asks the adapter to mark or unmark every item, then reads the
                // resulting selected flags back from `list` to rebuild ids.
                isDeteleAll = !isDeteleAll;
                if (isDeteleAll) {
                    tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                    mAdapter.selectedAll();
                } else {
                    tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                    mAdapter.cancelSelectedAll();
                }
                ids.clear();
                for (SectionMultipleEvaluateItem item : list) {
                    if (item.getVideo().isSelected()) {
                        ids.add(item.getVideo().getId());
                        pos.add(item);
                    }
                }
                // E.g. selecting all of 12 loaded items gives "删除（12）"; unselecting all gives
                // plain "删除".
                tv_delete.setText(ids.size() == 0 ? "删除" : "删除（" + ids.size() + "）");
                break;
        }
    }

    /**
     * Creates the backing list and adapter, wires load-more, the divider, item clicks and checkbox
     * clicks.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new MyEvaluateAdapter(this, R.layout.item_my_collect, list);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        // Gives the back-to-top button the list it scrolls.
        btn_to_top.setRecyclerView(recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(MyEvaluateActivity.this,
                DividerItemDecoration.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height in pixels is screen density plus 15; e.g. density 3.0 gives 18 px, tinted
        // with colorMainLine through SRC_IN.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 15));
        itemDecoration.setDrawable(shapeDrawable);
        recyclerView.addItemDecoration(itemDecoration);

        // Opens the article detail only when the item has an article with a non-empty H5 url.
        // Product type and show rule are parsed with Integer.parseInt, which throws on non-numeric
        // text. The flag after the type is true for every type except 11.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { // item 点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转
                if (list.get(position).getVideo().getArticle() != null && StringUtils.isNotEmpty(list.get(position).getVideo().getArticle().getH5_url()))
                    ActivityUtil.goSpecialWebDetail(MyEvaluateActivity.this, list.get(position).getVideo().getArticle().getH5_url(), "",
                            list.get(position).getVideo().getArticle().getBclassid(), list.get(position).getVideo().getArticle_id(),
                            Integer.parseInt(list.get(position).getVideo().getProduct_type()), Integer.parseInt(list.get(position).getVideo().getProduct_type()) != 11, true,
                            true, false, true, Integer.parseInt(list.get(position).getVideo().getArticle().getShow_rule()));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_check://点击选中
                        // Unchecking any item also drops the select-all state if it was on.
                        if (list.get(position).getVideo().isSelected()) {
                            list.get(position).getVideo().setSelected(false);
                            if (isDeteleAll) {
                                tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                                isDeteleAll = !isDeteleAll;
                            }
                        } else {
                            list.get(position).getVideo().setSelected(true);
                            // After a check, every item is scanned; e.g. with 5 items and 4
                            // already checked, checking the fifth turns select-all on.
                            boolean allSelect = true;
                            for (SectionMultipleEvaluateItem item : list) {
                                if (!item.getVideo().isSelected()) {
                                    allSelect = false;
                                }
                            }
                            if (allSelect) {
                                tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                                isDeteleAll = true;
                            }
                        }
                        // Rebuilds ids from scratch so it always matches the flags on `list`
                        // exactly.
                        ids.clear();
                        for (SectionMultipleEvaluateItem item : list) {
                            if (item.getVideo().isSelected()) {
                                ids.add(item.getVideo().getId());
                                pos.add(item);
                            }
                        }
                        tv_delete.setText(ids.size() == 0 ? "删除" : "删除（" + ids.size() + "）");
                        // Redraws all rows so the changed checkbox icon shows.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Requests the page number stored by the last response and appends the returned items after
     * the current ones.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyEvaluateList(page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyEvaluateListEntity>(this) {
                    @Override
                    public void onSuccess(MyEvaluateListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<MyEvaluateListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (MyEvaluateListEntity.DataBean.ListBean dataBean : data) {
                                alist.add(new SectionMultipleEvaluateItem(1, dataBean));
                            }
                            // Counts the items in the response; alist was just filled from data,
                            // so both sizes match.
                            int count = alist == null ? 0 : data.size();
                            if (count > 0) {
                                // addData appends to the adapter's data, which is the same `list`
                                // instance, so later clicks and select-all see the new rows.
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Fewer than 10 items ends paging with the end view; exactly 10 or
                            // more allows another request.
                            if (count < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // An empty page also switches load-more off, so no further requests
                            // fire until the next full reload turns it back on.
                            mAdapter.setEnableLoadMore(data.size() > 0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
