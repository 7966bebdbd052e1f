/*
 * Shows a paged list of album videos for the album id passed in the arguments. initViews finds the
 * views and builds the adapter. initData loads the page in mNextRequestPage into list, and
 * loadMore appends further pages when the adapter asks for them. Both take the next page number
 * from each response. The click handlers index into list, which is the adapter's data, to open the
 * video page, comment on it, toggle its collect state through the server, or share it.
 */
package com.sysato.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.AlbumAdapter;
import com.sysato.module.AlbumListEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.SectionMultipleAlbumItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ColumnShareUtils;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragmentNew {

    RecyclerView mRecyclerView;
    /**
     * The adapter's data list, made in initAdapter; the click handlers read items from it by
     * position.
     */
    List<SectionMultipleAlbumItem> list;
    /**
     * A scratch list filled with one loaded page at a time before it is appended.
     */
    List<SectionMultipleAlbumItem> alist = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AlbumAdapter mAdapter;
    private BackTopView mTopView;
    /**
     * The page to request next; it starts at 1 and is then overwritten with the page value from
     * each response.
     */
    private int mNextRequestPage = 1;

    /**
     * Set to the requested type when a collect request starts, then to 1 or 0 on success; the
     * click handler reads the item's own flag instead.
     */
    private int is_collect;

    /**
     * "id" selects the album for the list requests and defaults to 0 if missing; "classid" is only
     * passed on to the detail pages.
     */
    public static AlbumFragment newInstance(String classid, int id) {
        AlbumFragment mFragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putInt("id", id);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mTopView = view.findViewById(R.id.btn_to_top);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The spinner shows while pull-to-refresh is disabled. It is cleared in the success
        // handlers of initData and loadMore.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        // Must run after the views are found, because it binds mRecyclerView and mTopView.
        initAdapter();
    }

    @Override
    protected void initData() {
        // Requests whatever page mNextRequestPage holds, which is 1 on the first call, and binds
        // the subscription to the fragment's lifecycle.
        WebServiceManager.getInstance().getApiPostServiceN()
                .getAlbumList(getArguments().getInt("id", 0), mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<AlbumListEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<AlbumListEntity>(mActivity) {
                    @Override
                    public void onSuccess(AlbumListEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();

                        if (stockIsShowEntity != null) {
                            //清空集合里面的数据
                            list.clear();
                            // The server's page value becomes the next request page, since the
                            // client never increments it; a response page of 2 makes loadMore ask
                            // for page 2.
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<AlbumListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (AlbumListEntity.DataBean.ListBean dataBean : data) {
                                list.add(new SectionMultipleAlbumItem(1, dataBean));
                            }

                            //判断当前集合是否为空
                            int size = (null == list) ? 0 : list.size();
                            // list is handed to the adapter again after being refilled in place.
                            mAdapter.setNewData(list);
                            mSwipeRefreshLayout.setRefreshing(false);
                            // Fewer than 10 items means the last page: 7 items calls
                            // loadMoreEnd(false), while exactly 10 keeps load-more going with
                            // loadMoreComplete.
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // Load-more is turned back on after every successful first-page load.
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // Adds nothing to the parent's onResume.
        super.onResume();
    }

    private void initAdapter() {
        list = new ArrayList<>();

        // The adapter is built on list itself, so click positions index the same items it draws.
        mAdapter = new AlbumAdapter(R.layout.item_video_commen, list);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the user scrolls to the load-more footer.
                loadMore();
            }
        });
        //设置加载动画
        mAdapter.openLoadAnimation(1);

        mRecyclerView.setAdapter(mAdapter);
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider height is ScreenUtil.getScreenDensity() plus 20, cut to an int, so a value
        // of 3.0 gives 23.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a video URL ignore the click.
                if (StringUtils.isNotEmpty(list.get(position).getVideo().getUrl())) {
                    ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(), "视频", getArguments().getString("classid"),
                            list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(),
                            true, true, true, false, false, list.get(position).getVideo().getIs_buy(), list.get(position).getVideo().getShow());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    //评论
                    case R.id.commit:
                        // Same target as an item click, except that the fifth boolean flag is true
                        // here.
                        if (!TextUtils.isEmpty(list.get(position).getVideo().getUrl())) {
                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(), "视频", getArguments().getString("classid"),
                                    list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type(), true, true, true, false, true,
                                    list.get(position).getVideo().getIs_buy(), list.get(position).getVideo().getShow()
                            );
                        }
                        break;
                    //收藏
                    case R.id.img_collect:
                        // Skipped whenever ClickFiter.filter() returns true.
                        if (!ClickFiter.filter()) {
                            if (UserUtils.isLogin()) {
                                // An item flagged 0 sends type 1, and any other flag sends type 2;
                                // the field gets that type at once and is reset on success.
                                final int type = is_collect = list.get(position).getVideo().getIs_collect() == 0 ? 1 : 2;
                                WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getVideo().getProduct_type(), list.get(position).getVideo().getId(), type)
                                        .compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.<GoFollowEntity>handleWebDataLevelOne())
                                        .subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                                            @Override
                                            public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                // The local flag changes only if the server reports
                                                // success, and just that row is redrawn; position is
                                                // final, so it is the row clicked.
                                                if (stockIsShowEntity.isData()) {
                                                    if (type == 1) {
                                                        is_collect = 1;
                                                        list.get(position).getVideo().setIs_collect(1);
                                                    } else {
                                                        is_collect = 0;
                                                        list.get(position).getVideo().setIs_collect(0);
                                                    }
                                                    mAdapter.notifyItemChanged(position);
                                                }
                                            }
                                        });
                            } else {
                                // Logged-out users are sent to login and no request is made.
                                ActivityUtil.goLogin(getActivity());
                            }
                        }
                        break;
                    //分享
                    case R.id.img_share:
                        // The cast needs the host activity to be an RxFragmentActivity; any other
                        // host throws ClassCastException.
                        ColumnShareUtils.putShare((RxFragmentActivity) getActivity(),
                                list.get(position).getVideo().getProduct_type(),
                                String.valueOf(list.get(position).getVideo().getId()));
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 正常加载更多
     */
    private void loadMore() {
        //分页
        WebServiceManager.getInstance().getApiPostServiceN()
                .getAlbumList(getArguments().getInt("id", 0), mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<AlbumListEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<AlbumListEntity>(mActivity) {
                    @Override
                    public void onSuccess(AlbumListEntity stockIsShowEntity) {
                        // Any dialog on screen is closed when the page arrives.
                        UiShowUtil.cancelDialog();

                        if (stockIsShowEntity != null) {
                            //清空集合里面的数据
                            alist.clear();
                            // The next page number again comes from the response.
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            List<AlbumListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                            for (AlbumListEntity.DataBean.ListBean dataBean : data) {
                                alist.add(new SectionMultipleAlbumItem(1, dataBean));
                            }
                            mSwipeRefreshLayout.setRefreshing(false);

                            //判断当前集合是否为空
                            int size = (null == alist) ? 0 : data.size();
                            if (size > 0) {
                                // Appends the page to the adapter's data, which grows list.
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();

                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // A page with no items turns load-more off.
                            mAdapter.setEnableLoadMore(data.size() > 0);
                        }
                    }
                });

    }

    /**
     * 初始化和刷新
     *
     * @param isRefresh 是否是刷新
     * @param data      集合
     */
    private void setData(boolean isRefresh, List data) {
        // A null list counts as size 0.
        int size = (null == data) ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // The threshold here is 6: on refresh, loadMoreEnd(true) hides the footer, while on append
        // it stays visible; so 4 items on refresh hides it and 4 items on append shows the end
        // view.
        if (size < 6) {
            //第一次不显示footView
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }

    }
}
