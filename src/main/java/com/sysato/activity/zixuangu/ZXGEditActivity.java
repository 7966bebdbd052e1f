/*
 * Edits the user's watchlist, passed in as mList. Rows can be dragged to reorder them, checked,
 * deleted after a confirm dialog, or selected all at once. Changes stay local until the left title
 * button is tapped. That sends the remaining codes joined by commas to syncStock and closes the
 * screen on success. StockDeletedEvent and StockSelectEvent from EventBus update how the delete
 * and select-all buttons look, and registering in initView pairs with unregistering in onDestroy.
 */
package com.sysato.activity.zixuangu;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.adapter.MultiFuncListAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.adapter.helper.OnStartDragListener;
import com.sysato.base.adapter.helper.SimpleItemTouchHelperCallback;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.v3.CommonDialogFragment;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.v3.MyOptionalStockEntity;
import com.sysato.module.v3.StockDeletedEvent;
import com.sysato.module.v3.StockSelectEvent;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_zxg_edit)
public class ZXGEditActivity extends BaseActivity<SingleControl> implements OnStartDragListener {

    private ItemTouchHelper mItemTouchHelper;
    @ViewById
    TextView view_titleBar_left;
    @ViewById
    RecyclerView recycler_view;
    @ViewById
    TextView tv_delete, tv_select_all;
    @Extra
    ArrayList<MyOptionalStockEntity.DataBean> mList;
    private MultiFuncListAdapter adapter;
    boolean isAllSelected = false;
    CommonDialogFragment dialog;

    @AfterViews
    void initView() {
        // finish does not return from this method, so the setup below still runs, and the adapter
        // is only built when mList is not null.
        if (mList == null || mList.size() == 0) {
            finish();
        }
        EventBus.getDefault().register(this);
        view_titleBar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes follow the current order of mList. For codes A and B this builds "A,B,",
                // and the trailing comma is cut to give "A,B". An empty string is sent as is.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mList.size(); i++) {
                    sb.append(mList.get(i).getStock_code() + ",");
                }
                String s = sb.toString();
                WebServiceManager.getInstance().getApiPostServiceN().syncStock(!TextUtils.isEmpty(s) ? s.substring(0, s.length() - 1) : "")
                .compose(ZXGEditActivity.this.bindToLifecycle())
                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<PutCommitEntity>(ZXGEditActivity.this) {
                            @Override
                            public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null) {
                                    finishSelf();
                                }
                            }
                        });
            }
        });


        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        recycler_view.addItemDecoration(itemDecoration);
        if (mList != null) {
            adapter = new MultiFuncListAdapter(mList, this);
            recycler_view.setAdapter(adapter);

            // The drag callback wraps the adapter, and onStartDrag lets a row start a drag through
            // this helper.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recycler_view);
        }
    }

    /**
     * On a network error the screen closes without syncing.
     */
    public void onNetWorkError() {
        finishSelf();
    }

    private void finishSelf() {
        UiShowUtil.cancelDialog();
        finish();
        // Passing zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Click
    void tv_select_all() {
        if (adapter != null) {
            // Flips the state, marks or clears every row through the adapter, then redraws all
            // rows.
            isAllSelected = !isAllSelected;
            if (isAllSelected) {
                tv_select_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                adapter.selectedAll();
            } else {
                tv_select_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                adapter.cancelSelectedAll();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Click
    void tv_delete() {
        // flag counts the rows before the first one marked for deletion. If it reaches the list
        // size, nothing is marked. Marks of false, true, false stop at 1, which is less than 3, so
        // the dialog opens.
        int flag = 0;
        for (MyOptionalStockEntity.DataBean item : mList) {
            if (item.isDeleteFlag()) {
                break;
            }
            flag++;
        }
        if (flag == mList.size()) {
            ToastUtil.showToastShort(this, "请选中要删除的股票哦");
        } else {
            dialog = CommonDialogFragment.newInstance("确定删除吗？");
            dialog.setOnDialogListener(() -> {
                if (adapter != null) {
                    // Removing from the end keeps the indexes of rows not yet checked from
                    // shifting.
                    for (int i = mList.size() - 1; i >= 0; i--) {
                        if (mList.get(i).isDeleteFlag()) {
                            mList.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // After a delete, the select-all and delete buttons go back to their idle
                    // look.
                    tv_select_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                    adapter.cancelSelectedAll();
                    tv_delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delete_d, 0, 0, 0);
                    tv_delete.setTextColor(0xFF999999);
                    dialog.dismiss();
                }
            });
            dialog.show(getFragmentManager(), "dialog");
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void hasStockDelete(StockDeletedEvent event) {
        if (event != null) {
            tv_delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delete_d, 0, 0, 0);
            tv_delete.setTextColor(event.hasDeleted() ? 0xFFFF5522 : 0xFF999999);
        }
    }

    @Subscribe
    public void hasStockSelect(StockSelectEvent event) {
        if (event != null) {
            // Keeps isAllSelected in step with the rows, so the next select-all tap toggles from
            // the right state.
            isAllSelected = event.hasSelected();
            tv_select_all.setCompoundDrawablesWithIntrinsicBounds(isAllSelected ? R.drawable.stock_checked : R.drawable.stock_un_checked, 0, 0, 0);
            tv_select_all.setCompoundDrawablePadding(8);
        }
    }
}
