/*
 * Shows one ranking list for a stock code: biggest risers, biggest fallers or turnover rate,
 * chosen by the type argument. initViews labels the value column, gives the list view the type,
 * code, control and a shared Handler, and requests the first page. The control's callback
 * getStockRankingList reads the entity stored under "list", shows or hides the host
 * ZXGDetailActivity's bottom area, and hands the data to the list. onStop removes the list's
 * refresh runnable from the shared handler.
 */
package com.sysato.fragment.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.sysato.R;
import com.sysato.activity.zixuangu.ZXGDetailActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.BaseFragment;
import com.sysato.module.v3.StockListEntity;
import com.sysato.view.v3.ZxgDetailStockListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * @function: 涨跌幅 换手率排行
 * @desc:
 */
@EFragment(R.layout.zxg_detail_rating_fragment)
public class ZxgDetailRatingFragment extends BaseFragment<SingleControl> {

    @ViewById
    ZxgDetailStockListView stockListView;
    @FragmentArg
    String code;
    @FragmentArg
    int type;

    /** 涨幅榜 */
    public static final int TYPE_CHANGE_RATE_UP = 0;
    /** 跌幅榜 */
    public static final int TYPE_CHANGE_RATE_DOWN = 1;
    /** 换手率 */
    public static final int TYPE_TURNOVER_Rate_DOWN = 2;

    /**
     * Captured in onAttach so getStockRankingList can reach ZXGDetailActivity when that is the
     * host.
     */
    private Activity mActivity;

    /**
     * Created with the fragment on the thread that constructs it; the same instance goes to the
     * list view, so onStop can cancel its pending refresh here.
     */
    Handler mHandler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @AfterViews
    void initViews() {
        switch (type) {
            case TYPE_CHANGE_RATE_UP:
                stockListView.setRightTitle("涨幅");
                break;
            case TYPE_CHANGE_RATE_DOWN:
                stockListView.setRightTitle("跌幅");
                break;
            case TYPE_TURNOVER_Rate_DOWN:
                stockListView.setRightTitle("换手率");
                break;
            // An unknown type returns before any wiring, so the list gets no control and no
            // request is sent.
            default:
                return;
        }
        // The list view receives type, control, code and handler so it can issue its own requests
        // and refreshes; the first request below uses offsets 0 and 20.
        stockListView.setType(type);
        stockListView.setSingleControl(mControl);
        stockListView.setCode(code);
        stockListView.setHandler(mHandler);
        //起始接口请求数据
        mControl.getStockRankingList(code, 0, 20, type);
    }

    public void getStockRankingList() {
        StockListEntity entity = mModel.get("list");
        if (entity != null) {
            if (mActivity instanceof ZXGDetailActivity) {
                // An empty ranking hides the host's bottom area and returns before setData, so the
                // list keeps whatever it showed before.
                if (entity.getStocks().size() == 0) {// 为0隐藏底部
                    ((ZXGDetailActivity) mActivity).showBottomFragment(false);
                    return;
                }
                // Asks for the bottom area to be shown only when it is currently hidden, so
                // repeated results don't re-trigger it.
                if (!((ZXGDetailActivity) mActivity).isBottomFragmentShow()) {// 显示底部
                    ((ZXGDetailActivity) mActivity).showBottomFragment(true);
                }
            }
            // Reached for any host, but the bottom-area toggling above applies only inside
            // ZXGDetailActivity.
            stockListView.setData(entity);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the list's refresh runnable so it doesn't keep firing after the screen stops.
        mHandler.removeCallbacks(stockListView.getRefreshRunnable());
    }
}
