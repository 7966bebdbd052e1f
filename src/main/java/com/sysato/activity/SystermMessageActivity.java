/*
 * Shows the system message list with pull-to-refresh and ten-per-page loading, and marks messages
 * read one at a time or all at once. initData loads the current page and replaces the list, while
 * loadMore appends further pages. Both fill list, the adapter's backing list, and tlist, the ids
 * of messages still unread. Mark-all sends tlist joined by commas, and tapping an item marks that
 * one read and may open its link. initAdapter must run before initData, because the response
 * handler writes into list and mAdapter.
 */
package com.sysato.activity;

import android.graphics.Color;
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
import com.sysato.adapter.SystermMessageAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.SectionMultipleSysMessageItem;
import com.sysato.module.SysMessageEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 类说明 ：系统消息
 */

@EActivity(R.layout.activity_my_records_list)
public class SystermMessageActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView consume_record;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    TextView toolbar_username;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    ImageView iv_back;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    View status_bar_view;
    private SystermMessageAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each first-page load.
     */
    List<SectionMultipleSysMessageItem> list;
    @ViewById
    BackTopView btn_to_top;
    private RxManager mRxManager;
    /**
     * Current page, counting from 1; it is raised before each load-more request and lowered again
     * if that request fails.
     */
    private int page = 1;
    /**
     * Requested page size; the handlers compare against the literal 10, so both must change
     * together.
     */
    private int pageSize = 10;
    /**
     * Ids of loaded messages whose is_unread is "1". It is filled from every page, emptied on
     * refresh and after mark-all, and shrunk by single reads.
     */
    List<String> tlist = new ArrayList<>();


    /**
     * Scratch list for one loaded page before it is appended to the adapter.
     */
    List<SectionMultipleSysMessageItem> alist = new ArrayList<>();

    @AfterViews
    void initViews() {
        initView();
    }


    /**
     * Sets up the toolbar and turns consume_record into the mark-all-read button. It then prepares
     * the refresh header and builds the adapter before the first load.
     */
    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("系统消息");
        consume_record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clear, 0, 0, 0);
        consume_record.setCompoundDrawablePadding(2);
        consume_record.setText("全部已读");
        consume_record.setTextColor(Color.WHITE);
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        // Seven days in ms, 604,800,000, still fits in an int; the header is given a random moment
        // up to that long before now, in a month-day hour:minute format.
        int range = 7 * 24 * 60 * 60 * 1000;
        int delta = new Random().nextInt(range);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.a(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.a((new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        initData();
        // Pull-to-refresh resets to page 1 and reloads, which replaces the list.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.h(500);
                page = 1;
                initData();
            }
        });
    }

    /**
     * Loads the current page, which is page 1 at startup and after refresh, and replaces both the
     * list and the unread ids with it.
     */
    private void initData() {
        WebServiceManager.getInstance().getApiPostServiceN().getSysMessageList(page, pageSize).compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<SysMessageEntity>(this) {
                    @Override
                    public void onSuccess(SysMessageEntity sysMessageEntity) {
                        UiShowUtil.cancelDialog();
                        if (sysMessageEntity != null) {
                            // Clearing both lists keeps refreshed results and unread ids from
                            // piling up on earlier pages.
                            list.clear();
                            tlist.clear();
                            List<SysMessageEntity.DataBean> data = sysMessageEntity.getData();
                            // An empty first page shows the empty view, and the mark-all button is
                            // hidden as well.
                            emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                            for (SysMessageEntity.DataBean dataBean : data) {
                                // is_unread is compared as the string "1"; any other value counts
                                // as read.
                                if (dataBean.getIs_unread().equals("1")){
                                    tlist.add(dataBean.getId());
                                }
                                list.add(new SectionMultipleSysMessageItem(1, dataBean));
                            }
                            consume_record.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);
                            // A short page, such as 7 items, means there are no more pages, so
                            // load-more is ended; a full page of 10 allows another request.
                            if (size < 10) {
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
     * Handles the back button, mark-all-read, and the button that goes to the main screen.
     */
    @Click({R.id.text_go_where, R.id.consume_record, R.id.view_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.consume_record:
                //一键全部已读
                if (tlist.size() == 0){
                    ToastUtil.showToastShort("暂无未读消息！");
                }else {
                    // All unread ids go in one request as a comma-joined string. Only a code of
                    // "0" updates the screen, setting every loaded item to read and clearing
                    // tlist.
                    WebServiceManager.getInstance().getApiPostServiceN().getSysMessageRead(listToString1(tlist)).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<SysMessageEntity>(this) {
                                @Override
                                public void onSuccess(SysMessageEntity sysMessageEntity) {
                                    UiShowUtil.cancelDialog();
                                    if (sysMessageEntity.getCode().equals("0")){
                                        for (int i = 0; i < list.size(); i++) {
                                            list.get(i).getVideo().setIs_unread("0");
                                        }
                                        tlist.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                            });
                }
                break;
            case R.id.text_go_where://跳转
                // Opens the main screen and closes this one.
                ActivityUtil.goMain(this);
                finish();
                break;
        }
    }

    /**
     * Creates the adapter over list and wires load-more to loadMore. On an item tap it marks that
     * message read before opening its link.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new SystermMessageAdapter(this, R.layout.item_sys_message, list);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        // No item animator, so notifyItemChanged after a read redraws the row without animation.
        recyclerView.setItemAnimator(null);
        btn_to_top.setRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The read request is sent for any tapped item, read or not; position is captured
                // at tap time and reused in the callback.
                WebServiceManager.getInstance().getApiPostServiceN().getSysMessageRead(list.get(position).getVideo().getId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<SysMessageEntity>(SystermMessageActivity.this) {
                            @Override
                            public void onSuccess(SysMessageEntity sysMessageEntity) {
                                UiShowUtil.cancelDialog();
                                // On code "0" the item is marked read and its id is removed from
                                // tlist by value. The row is then redrawn, and a non-empty url
                                // opens in a web page titled "系统消息".
                                if (sysMessageEntity.getCode().equals("0")){
                                    list.get(position).getVideo().setIs_unread("0");
                                    tlist.remove(list.get(position).getVideo().getId());
                                    mAdapter.notifyItemChanged(position);
                                    if (StringUtils.isNotEmpty(list.get(position).getVideo().getUrl())) {
                                        ActivityUtil.goSpecialWebDetail(SystermMessageActivity.this, list.get(position).getVideo().getUrl(), "系统消息",
                                                "", false, false, false);
                                    }
                                }
                            }

                        });

            }
        });
    }

//    list转字符串
    public String listToString1(List<String> list) {

        // Joins the ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and a null
        // or empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }


    /**
     * Asks for the next page by raising page first; a failure lowers it back, so a retry asks for
     * the same page.
     */
    private void loadMore() {
        page++;
        WebServiceManager.getInstance().getApiPostServiceN().getSysMessageList(page, pageSize).compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<SysMessageEntity>(this) {
                    @Override
                    public void onSuccess(SysMessageEntity sysMessageEntity) {
                        UiShowUtil.cancelDialog();
                        if (sysMessageEntity != null) {
                            // alist is reused, so it is cleared before filling; unread ids are
                            // appended to tlist rather than replacing it.
                            alist.clear();
                            List<SysMessageEntity.DataBean> data = sysMessageEntity.getData();
                            for (SysMessageEntity.DataBean dataBean : data) {
                                if (dataBean.getIs_unread().equals("1")){
                                    tlist.add(dataBean.getId());
                                }
                                alist.add(new SectionMultipleSysMessageItem(1, dataBean));
                            }
                            // The size comes from data, so a short last page, such as 3 items, is
                            // still appended and then load-more is ended.
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // An empty page turns load-more off.
                            mAdapter.setEnableLoadMore(data.size() > 0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lowers page and shows the adapter's failure footer before the default
                        // error handling.
                        page--;
                        mAdapter.loadMoreFail();
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears mRxManager only when one has been set.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * 沉浸导航栏
     */
    private void fitsLayoutOverlap() {
        // Uses the status bar placeholder view when the layout provides one, and the toolbar
        // otherwise.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
};
