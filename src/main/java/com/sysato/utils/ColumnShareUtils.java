/*
 * Sends share and collect requests for listed products through WebServiceManager's post service,
 * each bound to the activity's lifecycle. putShare fetches share details and opens the share
 * dialog with them; putCollect toggles an item's collected state and refreshes its row once the
 * server confirms.
 */
package com.sysato.utils;

import com.sysato.module.ColumnShareEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MainTabEntity;
import com.sysato.module.ShareEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.List;

public class ColumnShareUtils {

    private static int is_collect;

    public static void putShare(RxFragmentActivity mActivity, int product_type, String id) {
        WebServiceManager.getInstance().getApiPostServiceN().getColumnShare(id, product_type)
                .compose(mActivity.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<ColumnShareEntity>(mActivity) {
                    @Override
                    public void onSuccess(ColumnShareEntity stockIsShowEntity) {
                        // UiShowUtil.cancelDialog runs before the null check, so it runs on every
                        // successful response, while a null entity shows no share dialog.
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            DialogUtils.getInstance().showShareDialog(
                                    new ShareEntity(stockIsShowEntity.getData().getBrief(),
                                            stockIsShowEntity.getData().getTitle(),
                                            stockIsShowEntity.getData().getUrl(),
                                            stockIsShowEntity.getData().getImg()), mActivity, product_type, id);
                        }
                    }
                });
    }

    public static void putCollect(List<MainTabEntity.DataBean.ListBeanXX.AdListBean> list, ARecyclerViewAdapter mAdapter, RxFragmentActivity mActivity, int position) {
        if (UserUtils.isLogin()) {
            // Request value 1 is sent when the item's is_collect is 0 and 2 when it has any other
            // value.
            int i = 1;
            if (list.get(position).getIs_collect() == 0) {
                i = 1;
            } else {
                i = 2;
            }
            is_collect = i;
            // type copies the request value into an effectively final local so the success
            // callback can read it, since i is reassigned.
            int type = i;
            WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getProduct_type()
                    , String.valueOf(list.get(position).getProduct_id()), i)
                    .compose(mActivity.bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<GoFollowEntity>(mActivity) {
                        @Override
                        public void onSuccess(GoFollowEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            // The item and row change only when the server reports success:
                            // request 1 sets is_collect to 1 and posts a snack event through
                            // RxManager, request 2 sets it to 0, and the list entry is updated
                            // before notifyItemChanged rebinds that position.
                            if (stockIsShowEntity.isData()) {
                                if (type == 1) {
                                    is_collect = 1;
                                    list.get(position).setIs_collect(1);
                                    new RxManager().post("snack", "snack");
                                } else {
                                    is_collect = 0;
                                    list.get(position).setIs_collect(0);
                                }
                                mAdapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else {
            // Without a logged-in user no request is sent and ActivityUtil.goLogin is called
            // instead.
            ActivityUtil.goLogin(mActivity);
        }
    }
}
