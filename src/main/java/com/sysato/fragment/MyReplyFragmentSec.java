/*
 * Shows the user's list from getMyListenList with pull-to-refresh, paged loading, per-row delete
 * and multi-select. onResume and a pull both reset paging and call initData, which refills the
 * shared `list` in place; loadMore appends the next page through `alist`. The selected state lives
 * on each item's video object. After each change it is copied into `ids` and pushed to the host
 * activity through callBackValue. Select-all commands arrive on the RxManager "edit" channel and
 * row-level changes go out on "selectAll". initView must run before onResume, because onResume
 * uses mRxManager.
 */
package com.sysato.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.ReplyAdapterSec;
import com.sysato.module.MyListenListEntity;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.SectionMultipleMyListenItem;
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
import com.sysato.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_unlock)
public class MyReplyFragmentSec extends BaseFragment {

    @ViewById
    SmartRefreshLayout refreshLayout;

    @ViewById
    SlideRecyclerView recyclerView;

    @ViewById
    BackTopView btn_to_top;

    @ViewById
    ClassicsHeader mClassicsHeader;

    @ViewById
    LinearLayout emptyView;

    /**
     * Created once in initAdapter and handed to the adapter; initData clears and refills this same
     * instance, so adapter positions index straight into it.
     */
    List<SectionMultipleMyListenItem> list;

    /**
     * Holds one fetched page at a time; it is cleared on every loadMore response before being
     * added to the adapter.
     */
    List<SectionMultipleMyListenItem> alist = new ArrayList<>();
    private ReplyAdapterSec mAdapter;
    /**
     * Reset to 1 on resume, on pull-to-refresh and inside initData; after each response it takes
     * the page number the server returns, which is what loadMore requests next.
     */
    private int page = 1;
    /**
     * Ids of the rows whose video is selected, rebuilt from `list` after each selection change; a
     * single delete also reuses it for one id.
     */
    List<String> ids = new ArrayList<>();
    /**
     * True while every row is selected, so deselecting one row posts "unSelected" only once.
     */
    private boolean isDeteleAll;
    /**
     * Set in onAttach by casting the host activity, so the host must implement
     * MyReplyFragment.CallBackValue or that cast throws ClassCastException.
     */
    public MyReplyFragment.CallBackValue callBackValue;
    private RxManager mRxManager;
    List<SectionMultipleMyListenItem> pos = new ArrayList<>();


    /**
     * Views first, then the adapter over a fresh `list`, then the RxManager that onResume clears
     * and subscribes on.
     */
    @AfterViews
    void initView() {
        initViews();
        initAdapter();
        mRxManager = new RxManager();

    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        initData();
        // Each message on the "edit" channel maps to one adapter call; other strings are ignored,
        // and nothing happens while the adapter is null. The listener of the last resume is
        // dropped first, so one message is handled once; the hidden tab leaves the selection alone.
        mRxManager.clear();
        mRxManager.on("edit", new Consumer<String>() {
            @Override
            public void accept(@NonNull String aBoolean) throws Exception {
                if (mAdapter != null) {
                    if (TextUtils.equals(aBoolean, "edited")) {
                        mAdapter.deteleShow(false);
                    } else if (TextUtils.equals(aBoolean, "unedited")) {
                        mAdapter.deteleShow(true);
                    } else if (TextUtils.equals(aBoolean, "allSelected") && !isHidden()) {
                        mAdapter.selectedAll();
                        isDeteleAll = true;
                        ids.clear();
                        // Runs after the adapter's selectedAll call, so ids gets every row whose
                        // flag is now set; for example, three rows all selected send three ids.
                        for (SectionMultipleMyListenItem item : list) {
                            if (item.getVideo().isSelected()) {
                                ids.add(item.getVideo().getId());
                                pos.add(item);
                            }
                        }
                        callBackValue.SendMessageValue(ids);
                    } else if (TextUtils.equals(aBoolean, "unSelected") && !isHidden()) {
                        mAdapter.cancelSelectedAll();
                        ids.clear();
                        callBackValue.SendMessageValue(ids);
                        isDeteleAll = false;
                    } else if (TextUtils.equals(aBoolean, "refreshB")) {
                        mAdapter.deteleShow(true);
                        initData();
                    }
                }
            }
        });
    }

    /**
     * A pull sets page back to 1 and reloads the first page; the rest sets up the header's update
     * time and the list's scrolling.
     */
    private void initViews() {
        refreshLayout.b(false);
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.h(500);
                page = 1;
                initData();
            }
        });

        //设置 Header 的上次更新时间为一周内的随机时间
        int deltaTime = new Random().nextInt(1000 * 60 * 60 * 24 * 7);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.a(new Date(System.currentTimeMillis() - deltaTime));
        mClassicsHeader.a(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));


        // Item changes do not alter the RecyclerView's own size, so it can skip re-measuring
        // itself.
        recyclerView.setHasFixedSize(true);

//设置 返回 顶部
        btn_to_top.setRecyclerView(recyclerView);

        //设置 布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Always fetches page 1 and replaces the rows. Fewer than 10 rows calls loadMoreEnd(false), so
     * no further pages are asked for; 7 rows stops paging, 10 keeps load-more armed. An empty
     * server list shows emptyView.
     */
    private void initData() {
        page = 1;
        WebServiceManager.getInstance().getApiPostServiceN().getMyListenList(page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyListenListEntity>(mActivity) {
                    @Override
                    public void onSuccess(MyListenListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        // A null entity leaves the list as it was; the dialog is still cancelled.
                        if (stockIsShowEntity != null) {
                            list.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<MyListenListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (MyListenListEntity.DataBean.ListBean dataBean : data) {
                                list.add(new SectionMultipleMyListenItem(1, dataBean));
                            }
                            emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                //不是最后一页
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }

                    }
                });

    }

    /**
     * Builds the adapter over `list` and wires paging, single delete, the divider and the
     * child-click selection handling.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new ReplyAdapterSec(R.layout.item_qa, list);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        // ids is cleared first, so any multi-selection is dropped and only this row's id is sent.
        // The item is captured as `deleted` rather than by position, since the list may change
        // while the request is pending.
        mAdapter.setOnDeleteClickListener(new ReplyAdapterSec.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View v, int position) {
                ids.clear();
                final SectionMultipleMyListenItem deleted = list.get(position);
                ids.add(deleted.getVideo().getId());
                if (ids.size() != 0) {
                    WebServiceManager.getInstance().getApiPostServiceN().putListenDelete(ids)
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<PutCommitEntity>(getActivity()) {
                                @Override
                                public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    if (stockIsShowEntity != null) {
                                        // The row clicked is looked up again by item, and removed
                                        // only after the server confirms the delete.
                                        int index = list.indexOf(deleted);
                                        // indexOf gives -1 if a reload replaced the item
                                        // meanwhile; then nothing is removed.
                                        if (index >= 0) {
                                            mAdapter.remove(index);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        recyclerView.closeMenu();
                                        ToastUtil.showToast("删除成功!");
                                    }
                                }
                            });
                }
            }
        });

        // New rows fade in as they are bound.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //添加 分割线
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        // The divider is a ShapeDrawable tinted colorMainLine with SRC_IN, with a height of
        // density + 20 px, truncated; a density of 3.0 gives 23 px.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        drawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));

        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Dispatches on the id of the child view clicked inside a row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_check:
                        // Unchecking while all rows were selected posts "unSelected" and clears
                        // isDeteleAll. Checking scans every row; with 3 rows and 2 already
                        // checked, checking the third finds none unchecked and posts
                        // "allSelected".
                        if (list.get(position).getVideo().isSelected()) {
                            list.get(position).getVideo().setSelected(false);
                            if (isDeteleAll) {
                                mRxManager.post("selectAll", "unSelected");
                                isDeteleAll = !isDeteleAll;
                            }
                        } else {
                            list.get(position).getVideo().setSelected(true);
                            boolean isAllSelect = true;
                            for (SectionMultipleMyListenItem item : list) {
                                if (!item.getVideo().isSelected()) {
                                    isAllSelect = false;
                                }
                            }
                            if (isAllSelect) {
                                mRxManager.post("selectAll", "allSelected");
                                isDeteleAll = true;
                            }
                        }
                        // Rebuilding from the flags keeps ids in list order and matching the
                        // checked rows, whatever order the clicks came in.
                        ids.clear();
                        for (SectionMultipleMyListenItem item : list) {
                            if (item.getVideo().isSelected()) {
                                ids.add(item.getVideo().getId());
                                pos.add(item);
                            }
                        }
                        callBackValue.SendMessageValue(ids);
                        mAdapter.notifyDataSetChanged();

                        break;
                    case R.id.iv_staff_icon:
                        if (StringUtils.isNotEmpty(list.get(position).getVideo().getId())) {
                        }

                        break;
                    case R.id.staffContent:
                        // Rows with no answer object do not respond to this click.
                        if (null != list.get(position).getVideo().getAnswer()) {
                            list.get(position).getVideo().getAnswer().setExpanded(list.get(position).getVideo().getAnswer().isExpanded() ? false : true);
                        }
                        break;
                }
                // Runs after every child click, whichever case matched.
                adapter.notifyDataSetChanged();

            }
        });


    }

    /**
     * Requests the page number left by the last response and appends its rows. The count comes
     * from the server's list; an empty page adds nothing, and the same under-10 rule ends paging.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyListenList(page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyListenListEntity>(mActivity) {
                    @Override
                    public void onSuccess(MyListenListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            page = stockIsShowEntity.getData().getPage();
                            List<MyListenListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (MyListenListEntity.DataBean.ListBean dataBean : data) {
                                alist.add(new SectionMultipleMyListenItem(1, dataBean));
                            }
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();

                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                //不是最后一页
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }

                    }
                });
    }

    /**
     * Opens the main screen and finishes the host activity, so the back button does not return
     * here.
     */
    @Click({R.id.text_go_where})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_go_where:
                ActivityUtil.goMain(getActivity());
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callBackValue = (MyReplyFragment.CallBackValue) getActivity();
    }

    /**
     * The null check covers a fragment destroyed before initView created the RxManager; clearing
     * drops the "edit" listener.
     */
    @Override
    public void onDestroy() {
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }

}
