/*
 * Base screen for a paged list inside a pull-to-refresh view, with an empty view and two error
 * views. onCreate inflates the layout, wires the views and adapter, and only then calls the
 * subclass's initViews. Pull-down, pull-up and taps on an error view all end in the subclass's
 * loadData, which can read the shared paging fields nextPageFlag and nextid. RefreshAdapter
 * renders the shared list through the subclass's getItemView, and setData or addData change that
 * list. onNetError and showNetError switch the screen to an error view.
 */
package com.sysato.activity.zixuangu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.BaseControl;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.ViewUtils;
import com.sysato.view.v3.TitleBarV3_;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePullToRefreshNHFActivity<E, T extends BaseControl>
        extends BaseActivity<T> implements PullToRefreshBase.OnRefreshListener2 {
    protected LinearLayout parentView;
    protected TitleBarV3_ titleBar;
    protected PullToRefreshListView refreshList;
    protected ListView mListView;
    protected View emptyView;
    private LinearLayout errorServices, errorNetwork;
    protected List<E> list = new ArrayList<E>();
    protected RefreshAdapter adapter;
    /**
     * Read only by onPullUpToRefresh; when false a pull-up skips loadData and only shows the
     * no-more tip.
     */
    protected boolean hasMore = true;
    /**
     * Paging cursors for subclasses; a pull-down resets both to "" so the next load is sent
     * without a cursor.
     */
    protected String nextPageFlag = "";
    protected String nextid = "";

    /**
     * Any override must still contain the ids looked up in onCreate, since the title bar, list and
     * both error views are used there without null checks.
     */
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        parentView = (LinearLayout) findViewById(R.id.parentView);
        titleBar = (TitleBarV3_) findViewById(R.id.titleBar);
        titleBar.setBackgroundResource(R.color.white);
        refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list);

        errorServices = (LinearLayout) findViewById(R.id.error_services);
        errorNetwork = (LinearLayout) findViewById(R.id.error_network);

        // The listener field is initialised before onCreate runs, so it is non-null here.
        errorServices.setOnClickListener(onNetErrorClickListener);
        errorNetwork.setOnClickListener(onNetErrorClickListener);

        // BOTH allows pull-down and pull-up; RefreshAdapter.getCount switches this to DISABLED
        // whenever it finds the list empty.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(this);
        mListView = refreshList.getRefreshableView();
        emptyView = getListEmptyView();
        mListView.setEmptyView(emptyView);

        adapter = new RefreshAdapter();
        mListView.setAdapter(adapter);
        // Called last so subclasses can rely on every field above being set.
        initViews();
    }

    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    protected void showEmptyView(boolean isShow) {
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void setPullToRefreshMode(PullToRefreshBase.Mode mode) {
        refreshList.setMode(mode);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Cursors and rows are cleared before loadData so the request and the rendered list both
        // start over.
        nextPageFlag = "";
        nextid = "";
        list.clear();
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (hasMore) {
            loadData();
        } else {
            // No request is made; after 1000 ms the tip is shown and the refresh state and loading
            // dialog are closed. The Handler binds to the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoMoreDataTip();
                    onRefreshComplete();
                    cancelLoadingDialog();
                }
            }, 1000);
        }
    }

    protected void showNoMoreDataTip() {
        UiShowUtil.toast(this, R.string.no_more_data);
    }

    protected void onRefreshComplete() {
        if (refreshList != null) {
            refreshList.f();
        }
    }

    protected View getListEmptyView() {
        // The 120 is scaled by display density, e.g. 240 px at density 2.0.
        View view = ViewUtils.getListNullView(this, R.color.white,
                (int) (120 * getDM().density), R.drawable.error_activity_icon,
                getEmptyTip());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                refreshList.getMeasuredHeight() - 2));
        return view;
    }

    protected String getEmptyTip() {
        return "empty";
    }

    /**
     * True shows the network-error view and hides the service-error view; false does the reverse.
     * Either way the refresh state is ended first.
     */
    protected void showNetError(boolean isNetError) {
        if (refreshList != null) {
            refreshList.f();
        }

        if (errorNetwork != null) {
            errorNetwork.setVisibility(isNetError ? View.VISIBLE : View.GONE);
        }
        if (errorServices != null) {
            errorServices.setVisibility(isNetError ? View.GONE : View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorNetwork != null) {
            errorNetwork.setVisibility(View.GONE);
        }
        if (errorServices != null) {
            errorServices.setVisibility(View.GONE);
        }
    }

    protected void showLoadingDialog() {
        UiShowUtil.showDialog(this, true);
    }

    protected void cancelLoadingDialog() {
        UiShowUtil.cancelDialog();
    }

    private View.OnClickListener onNetErrorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Retry: hides both error views and the shown rows, then reloads with whatever paging
            // cursors are current.
            hideErrorView();
            list.clear();
            showLoadingDialog();
            loadData();
        }
    };

    /**
     * Reads the outer list field on every call, so it always shows the list the activity currently
     * holds.
     */
    protected class RefreshAdapter extends BaseAdapter {

        public RefreshAdapter() {
        }

        @Override
        public int getCount() {
            // Side effect: each count of an empty or null list turns pull-to-refresh off.
            if (list == null || list.size() == 0) {
                setPullToRefreshMode(PullToRefreshBase.Mode.DISABLED);
            }
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        public void setData(List<E> list) {
            // Stores the given list reference itself; getCount and getItem tolerate a null list
            // installed here.
            BasePullToRefreshNHFActivity.this.list = list;
            notifyDataSetChanged();
        }

        public void addData(List<E> list) {
            // Appends to the current list, so it needs a non-null list unlike setData.
            BasePullToRefreshNHFActivity.this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    protected void onNetError() {
        // Ends the refresh, closes the loading dialog and shows the network-error view.
        onRefreshComplete();
        cancelLoadingDialog();
        showNetError(true);
    }

    protected abstract void loadData();

    protected abstract void initViews();

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
