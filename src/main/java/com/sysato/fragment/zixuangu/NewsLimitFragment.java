/*
 * Shows a paged list of news, notices or research reports for one stock code, chosen by the type
 * argument. initView sets up pull-up loading, the list title and the adapter, and for reports it
 * also adds a prediction header and requests EPS data. Each load asks the control for the page
 * after nextPageFlag. The control's callback getZXGNewsListSuccess appends that page to list and
 * stores the next cursor. getStockMarketEps fills the header. Every response or error goes through
 * loadCompleted to end the pull state and close the dialog.
 */
package com.sysato.fragment.zixuangu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.adapter.CommonAdapter;
import com.sysato.adapter.ViewHolder;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.BaseFragment;
import com.sysato.module.v3.NewsEntity;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.v3.PredictionView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.news_limit_fragment)
public class NewsLimitFragment extends BaseFragment<SingleControl> implements PullToRefreshBase.OnRefreshListener2 {

    /** 新闻 */
    public static final int TYPE_NEWS = 0;
    /** 公告 */
    public static final int TYPE_NOTICE = 1;
    /** 研报 */
    public static final int TYPE_REPORT = 2;


    @FragmentArg("code")
    String code;
    @FragmentArg("type")
    int type;

    @ViewById(R.id.id_stickynavlayout_innerscrollview)
    PullToRefreshListView pullToRefreshListView;
    //返回的下一页id 默认值为空
    private String nextPageFlag = "";
    /**
     * Wraps list directly, so appending to list and calling notifyDataSetChanged is enough to show
     * a new page.
     */
    private CommonAdapter<NewsEntity.StockNewsBean> adapter;
    private List<NewsEntity.StockNewsBean> list;
    private ListView mListView;
    /**
     * Passed to the detail screen as its title when a row is tapped.
     */
    private String detailTitle = "";
    /**
     * Created only for TYPE_REPORT, the only type that sends the EPS request whose callback fills
     * it.
     */
    private PredictionView predictionView;

    @AfterViews
    void initView() {
        // Only pull-up from the end is enabled, which is why onPullDownToRefresh does nothing.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(this);
        mListView = pullToRefreshListView.getRefreshableView();
        // Cleared so the first request starts from the beginning of the list.
        nextPageFlag = "";
        switch (type) {
            case TYPE_NEWS:
                detailTitle = "新闻";
                break;
            case TYPE_NOTICE:
                detailTitle = "公告";
                break;
            case TYPE_REPORT:
                detailTitle = "研报";
                mControl.getStockMarketEps(code);
                View mView = LayoutInflater.from(getContext()).inflate(R.layout.report_header, null, false);
                predictionView = (PredictionView) mView.findViewById(R.id.predictionView);
                // The header sits above the rows, so click positions must be offset by the header
                // count.
                mListView.addHeaderView(mView);
                //不显示头部分割线
                mListView.setHeaderDividersEnabled(false);
                break;
        }
        list = new ArrayList<>();
        adapter = new CommonAdapter<NewsEntity.StockNewsBean>(getActivity(), list, R.layout.news_item) {
            @Override
            public void convert(ViewHolder mHolder, NewsEntity.StockNewsBean o) {
                ((TextView) mHolder.getView(R.id.item_title)).setText(o.getTitle());
                ((TextView) mHolder.getView(R.id.item_time)).setText(o.getTime());
                //取第一个显示内容
                if ((type == TYPE_NEWS || type == TYPE_NOTICE) && mHolder.getPosition() == 0) {
                    mHolder.getView(R.id.item_content).setVisibility(View.VISIBLE);
                    ((TextView) mHolder.getView(R.id.item_content)).setText(StringUtils.returnStr(o.getSummary()));
                } else {
                    // Rows are recycled, so the summary is hidden explicitly for every row that
                    // shouldn't show it.
                    mHolder.getView(R.id.item_content).setVisibility(View.GONE);
                }
            }
        };

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Converts a list-view position to a data index. For example, with the report header,
            // position 3 maps to list.get(2), and a tap on the header gives -1 and is ignored.
            int i = position - mListView.getHeaderViewsCount();
            if (i >= 0) {
                ActivityUtil.goNewsDetailV2(getActivity(), detailTitle, list.get(i).getUrl());
            }
        });

        mListView.setAdapter(adapter);
        // Closed by loadCompleted when the first page or an error arrives.
        UiShowUtil.showDialog(getActivity(), true);
        loadData();
    }

    public void loadData() {
        mControl.getZXGNewsList(code, type, nextPageFlag);
    }

    public void getZXGNewsListSuccess() {
        loadCompleted();
        NewsEntity entities = mModel.get(1);
        // An empty page keeps the old cursor and list, so the next pull-up asks for the same page
        // again.
        if (entities == null || entities.getStock_news() == null || entities.getStock_news().size() == 0) {// 无数据
            return;
        }
        // next_id from the response becomes the cursor sent by the next loadData.
        nextPageFlag = String.valueOf(entities.getNext_id());
        list.addAll(entities.getStock_news());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on both success and network error, so the pull indicator and dialog end in either case.
     */
    private void loadCompleted() {
        pullToRefreshListView.f();
        UiShowUtil.cancelDialog();
    }

    public void getStockMarketEps() {
        // EPS data is read from model key 2, separate from the news page stored under key 1.
        predictionView.setData(mModel.getList(2));
    }

    public void onNetWorkError() {
        loadCompleted();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads the page after the stored cursor and appends it to the rows already shown.
        loadData();
    }

}
