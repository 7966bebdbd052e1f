/*
 * Shows the user's self-selected stock list inside MarketFragment. loadData requests the stocks
 * through WebServiceManager, bound to this fragment's lifecycle. On success it replaces dataList,
 * switches between the data and empty layouts, and tells the parent whether to show its edit
 * button. A periodic timer reloads the list every five seconds. The parent starts it through
 * startTask, it restarts when this fragment is unhidden, and it stops on pause or hide. onResume,
 * gotoRefresh and the two error views each trigger a reload.
 */
package com.sysato.fragment.zixuangu;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.R;
import com.sysato.activity.zixuangu.SearchGuPiaoActivityV2_;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.BaseFragment;
import com.sysato.fragment.v3.MarketFragment;
import com.sysato.module.v3.MyOptionalStockEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.NetErrorUtils;
import com.sysato.utils.PeriodTimerUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.v3.StockSortView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zixuangu)
public class MainOptionFragmentV2 extends BaseFragment<SingleControl> implements MarketFragment.IRefresh {
    @ViewById
    StockSortView stockSortView;
    @ViewById
    LinearLayout ll_data;
    @ViewById
    LinearLayout ll_no_data;
    @ViewById
    View error_network;
    @ViewById
    View error_services;
    /**
     * Replaced by the response's list on each success, not merged. getDataList returns that
     * current reference, which the parent passes to the edit screen.
     */
    private ArrayList<MyOptionalStockEntity.DataBean> dataList = new ArrayList<>();
    private NetErrorUtils netErrorUtils;

    @AfterViews
    public void initView() {
        // Both error views share errorOnclick, so either one retries the same request.
        netErrorUtils = new NetErrorUtils(error_network, error_services, errorOnclick, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume loads once right away; the repeating reload comes only from startTask.
        loadData();
    }

    public void loadData() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyOptionalStocks("").compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyOptionalStockEntity>(getActivity()) {

                    @Override
                    public void onSuccess(MyOptionalStockEntity stockIsShowEntity) {
                        // The dialog opened by gotoRefresh is closed here on success; a null
                        // entity still closes it and leaves the layouts as they were.
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // May be set to null by the response, in which case the empty layout
                            // shows and getDataList returns null.
                            dataList = stockIsShowEntity.getData();
                            if (dataList != null && dataList.size() > 0) {
                                ll_data.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                                stockSortView.setData(dataList);
                                showEditAction(true);
                            } else {
                                ll_data.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                                showEditAction(false);
                            }
                        }
                    }
                });
    }

    /**
     * Only closes the loading dialog.
     */
    public void getStockListSuccess() {
        UiShowUtil.cancelDialog();
    }

    @Click
    void iv_add() {
        MobclickAgent.onEvent(getActivity(), "stock_add");
        // Same search screen, request code 23 and extras as the parent's search button.
        startActivityForResult(new Intent(getActivity(), SearchGuPiaoActivityV2_.class)
                .putExtra("pid", 0L)
                .putExtra("type", 1), 23);
    }
    private void showEditAction(boolean isShowEditAction) {
        // A hidden list does not change the parent's button. The parent is cast to MarketFragment,
        // so this fragment must be hosted as its child.
        if (!isHidden()) {
            ((MarketFragment) getParentFragment()).showEditAction(isShowEditAction);
        }
    }
    public ArrayList<MyOptionalStockEntity.DataBean> getDataList() {
        return dataList;
    }

    /**
     * Both in milliseconds: the first timed reload runs 5000 ms after startTask and then every
     * 5000 ms.
     */
    private final long delayedTime = 5000;
    private final long period = 5000;
    TimerTask task;

    public void startTask() {
        // Cancels any earlier task first, so repeated starts from the parent and from
        // onHiddenChanged don't stack timers.
        stopTask();
        task = new TimerTask() {
            @Override
            public void run() {
                loadData();
            }
        };
        PeriodTimerUtil.startTask(task, delayedTime, period);
        Logger.i("Task," + "start the task");
    }


    public void stopTask() {
        Logger.i("Task," + "stop the task");
        PeriodTimerUtil.stopTask(task);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling on pause; onResume's single load and the parent's or unhide's startTask
        // bring the list back.
        stopTask();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopTask();
        } else {
            // On unhide the parent's edit button is re-synced from the data already held, because
            // showEditAction was skipped while hidden.
            showEditAction(dataList != null && dataList.size() > 0);
            startTask();
        }
    }

    @Override
    public void gotoRefresh() {
        // Shows a dialog that the success callback closes.
        UiShowUtil.showDialog(getActivity(), true);
        loadData();
    }

    private View.OnClickListener errorOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both error views hide the error display and retry the same load.
            switch (view.getId()) {
                case R.id.error_network:
                    if (netErrorUtils != null) {
                        netErrorUtils.hideErrorView();
                    }
                    loadData();
                    break;
                case R.id.error_services:
                    if (netErrorUtils != null) {
                        netErrorUtils.hideErrorView();
                    }
                    loadData();
                    break;
            }
        }
    };
}
