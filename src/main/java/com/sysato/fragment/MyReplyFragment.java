package com.sysato.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.R;
import com.sysato.adapter.MyReplyAdapter;
import com.sysato.module.SectionMultipleReplyItem;
import com.sysato.net.rx.RxManager;
import com.sysato.utils.ActivityUtil;
import com.sysato.view.BackTopView;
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
    List<SectionMultipleReplyItem> list;
    List<SectionMultipleReplyItem> alist = new ArrayList<>();
    private RxManager mRxManager;
    private int page = 1;
    private boolean isDeteleAll;
    private MyReplyAdapter mAdapter;
    List<String> ids = new ArrayList<>();
    List<SectionMultipleReplyItem> pos = new ArrayList<>();
    public CallBackValue callBackValue;
    @ViewById
    BackTopView btn_to_top;

    @AfterViews
    void initView() {
        // Runs after the annotated views are bound, so the fields are not null here.
        initViews();
        mRxManager = new RxManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment is shown again, the next request starts from the first page.
        page = 1;
    }

    private void initViews() {
        refreshLayout.b(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.h(500);
                page = 1;
                // Refreshing does not load data here; it posts "resetDelete" on the "selectAll"
                // event for whoever subscribes to it.
                mRxManager.post("selectAll", "resetDelete");
            }
        });
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = ((ClassicsHeader) refreshLayout.getRefreshHeader());
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // The RecyclerView's own size does not depend on its content, so adapter changes skip a
        // layout pass.
        recyclerView.setHasFixedSize(true);
        btn_to_top.setRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Click({R.id.text_go_where})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_go_where:
                ActivityUtil.goMain(getActivity());
                // The host activity is closed after opening the main screen, so back does not
                // return to it.
                getActivity().finish();
                break;
        }
    }

    //回调传值
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CallBackValue, or this cast throws ClassCastException
        // when the fragment attaches.
        callBackValue = (CallBackValue) getActivity();
    }

    //定义回调接口
    public interface CallBackValue {
        /**
         * Receives the ids of the selected items from this fragment.
         */
        public void SendMessageValue(List<String> idList);
    }
}
