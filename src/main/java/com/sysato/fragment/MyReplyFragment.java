/*
 * Shows the user's questions with their replies as a paged list that can be pulled to refresh,
 * deleted one row at a time, or checked for selection by the host activity. AndroidAnnotations
 * injects the views and then runs initView, which sets up the refresh layout and list, then the
 * adapter, then an RxManager that listens for "edit" events. page is shared by onResume, the
 * refresh listener, the "refreshA" event and the adapter's load-more callback, all of which go
 * through initData. The checked question ids go back to the host through CallBackValue, which the
 * host activity must implement because onAttach casts it.
 */
package com.sysato.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.MyReplyAdapter;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.ReplyEntity;
import com.sysato.module.SectionMultipleReplyItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomLoadMoreView;
import com.sysato.view.SlideRecyclerView;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_unlock)
public class MyReplyFragment extends BaseFragment {
    @ViewById
    SlideRecyclerView recyclerView;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    LinearLayout emptyView;
    /**
     * Backing list handed to MyReplyAdapter; initData refills this same object on the first page,
     * and the click handlers index into it by adapter position.
     */
    List<SectionMultipleReplyItem> list;
    List<SectionMultipleReplyItem> alist = new ArrayList<>();
    private RxManager mRxManager;
    private int page = 1;
    /**
     * Mirrors the host's select-all state, so "selectAll" is posted only when every row's checked
     * state actually flips it.
     */
    private boolean isDeteleAll;
    private MyReplyAdapter mAdapter;
    /**
     * Rebuilt from scratch by each sendSelected call.
     */
    List<String> ids = new ArrayList<>();
    List<SectionMultipleReplyItem> pos = new ArrayList<>();
    public CallBackValue callBackValue;
    @ViewById
    BackTopView btn_to_top;

    @AfterViews
    void initView() {
        initViews();
        initAdapter();
        mRxManager = new RxManager();
        // The host posts its edit mode and selection here; the hidden tab leaves the selection
        // to the tab shown.
        mRxManager.on("edit", (String s) -> {
            if (TextUtils.equals(s, "edited")) {
                mAdapter.deteleShow(false);
            } else if (TextUtils.equals(s, "unedited")) {
                mAdapter.deteleShow(true);
            } else if (TextUtils.equals(s, "refreshA")) {
                // "refreshA" resets the delete display and reloads from page 1.
                mAdapter.deteleShow(true);
                page = 1;
                initData();
            } else if (!isHidden() && (TextUtils.equals(s, "allSelected") || TextUtils.equals(s, "unSelected"))) {
                isDeteleAll = TextUtils.equals(s, "allSelected");
                if (isDeteleAll) {
                    mAdapter.selectedAll();
                } else {
                    mAdapter.cancelSelectedAll();
                }
                sendSelected();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so rows that load-more appended are replaced by the
        // first page again.
        page = 1;
        initData();
    }

    /** Loads page (1 after a resume or refresh): the first page replaces the rows, a later one is appended. */
    private void initData() {
        // Read before the request, because a successful response increments page before the next
        // call.
        final boolean first = page == 1;
        WebServiceManager.getInstance().getApiPostServiceN().getMyReplyList(page)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<ReplyEntity>(mActivity) {
                    @Override
                    public void onSuccess(ReplyEntity entity) {
                        UiShowUtil.cancelDialog();
                        alist.clear();
                        // Each inner list is a question with an optional reply. A list of size 1
                        // gives an item whose second part is null, and an empty list is skipped.
                        for (List<ReplyEntity.DataBean> pair : entity.getData()) {
                            if (!pair.isEmpty()) {
                                alist.add(new SectionMultipleReplyItem(1, pair.get(0), pair.size() > 1 ? pair.get(1) : null));
                            }
                        }
                        if (first) {
                            list.clear();
                            list.addAll(alist);
                            mAdapter.setNewData(list);
                            // The empty view is updated only on a first-page load.
                            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (!alist.isEmpty()) {
                            mAdapter.addData(alist);
                        }
                        // After the first page loads, page is 2, so the next load-more asks for
                        // page 2.
                        page++;
                        // A page under 10 questions is the last one.
                        if (alist.size() < 10) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new MyReplyAdapter(R.layout.item_qa, list);
        // Load-more calls initData while page is above 1, so the response is appended rather than
        // replacing the rows.
        mAdapter.setOnLoadMoreListener(this::initData);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // The row's own delete button deletes that question alone.
        mAdapter.setOnDeleteClickListener((v, position) -> {
            // The row is captured before the request and its index looked up again on success,
            // because the list may change while the request is in flight.
            final SectionMultipleReplyItem target = list.get(position);
            List<String> one = new ArrayList<>();
            one.add(target.getVideo().getId());
            WebServiceManager.getInstance().getApiPostServiceN().putQuestionDelete(one)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<PutCommitEntity>(mActivity) {
                        @Override
                        public void onSuccess(PutCommitEntity entity) {
                            UiShowUtil.cancelDialog();
                            int index = mAdapter.getData().indexOf(target);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            recyclerView.closeMenu();
                            ToastUtil.showToast("删除成功!");
                        }
                    });
        });
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ReplyEntity.DataBean question = list.get(position).getVideo();
            if (view.getId() == R.id.iv_check) {
                question.setSelected(!question.isSelected());
                // all starts true and is ANDed with each row's checked flag. For example, 3 rows
                // with 2 checked gives false.
                boolean all = true;
                for (SectionMultipleReplyItem item : list) {
                    all &= item.getVideo().isSelected();
                }
                // The host's select-all box follows: on when every question is checked.
                if (all != isDeteleAll) {
                    isDeteleAll = all;
                    mRxManager.post("selectAll", all ? "allSelected" : "unSelected");
                }
                sendSelected();
            } else if (view.getId() == R.id.staffContent && list.get(position).getVideo1() != null) {
                list.get(position).getVideo1().setExpanded(!list.get(position).getVideo1().isExpanded());
            }
            adapter.notifyDataSetChanged();
        });
    }

    /** Sends the ids of the checked questions to the host. */
    private void sendSelected() {
        ids.clear();
        pos.clear();
        for (SectionMultipleReplyItem item : list) {
            if (item.getVideo().isSelected()) {
                ids.add(item.getVideo().getId());
                pos.add(item);
            }
        }
        // callBackValue is set in onAttach, so this relies on the fragment being attached to its
        // host.
        callBackValue.SendMessageValue(ids);
    }

    private void initViews() {
        refreshLayout.b(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.h(500);
                page = 1;
                // Reloads, and tells the host to drop its selection.
                mRxManager.post("selectAll", "resetDelete");
                initData();
            }
        });
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = ((ClassicsHeader) refreshLayout.getRefreshHeader());
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        recyclerView.setHasFixedSize(true);
        btn_to_top.setRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Click({R.id.text_go_where})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_go_where:
                // Opens the main screen and finishes the current host activity.
                ActivityUtil.goMain(getActivity());
                getActivity().finish();
                break;
        }
    }

    //回调传值
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement CallBackValue.
        callBackValue = (CallBackValue) getActivity();
    }

    @Override
    public void onDestroy() {
        // Clears the "edit" subscription before the base class is destroyed.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }

    //定义回调接口
    public interface CallBackValue {
        public void SendMessageValue(List<String> idList);
    }
}
