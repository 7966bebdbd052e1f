/*
 * Lists the articles of one tag, whose id and name arrive as intent extras. The first page comes
 * from getTagList, and further pages are appended when the RecyclerView asks for more. Tapping the
 * toolbar title opens or closes a dropdown ListView of all tags fetched from getMainTagList.
 * Picking a tag there replaces tag_id and the title and reloads from page 1. The single list field
 * backs the adapter, so the refresh, load-more, collect and click handlers all read and change the
 * same items by adapter position. A "flush" event, registered in onResume, also reloads the
 * current tag, and finish is intercepted so that back first closes an open dropdown.
 */
package com.sysato.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.MainTabAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.adapter.BaseListViewAdapter;
import com.sysato.base.control.SingleControl;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MainHeaderEntity;
import com.sysato.module.MainTabEntity;
import com.sysato.module.MainTagListEntity;
import com.sysato.module.SectionMultipleMainTabItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_collections_list)
public class MainTopNewsActivity extends BaseActivity<SingleControl> {

    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    ImageView iv_back;
    @ViewById
    LinearLayout view_content;
    @ViewById
    BackTopView btn_to_top;
    @ViewById
    ImageView iv_menu;
    @ViewById
    LinearLayout emptyView;
    /**
     * Backing list handed to MainTabAdapter in initAdapter. It is cleared and refilled in place on
     * reload, so positions from adapter callbacks index straight into it.
     */
    List<SectionMultipleMainTabItem> list;
    private MainTabAdapter mAdapter;
    /**
     * Page value sent with the next getTagList call. It is reset to 1 on reload and then
     * overwritten with whatever page number each server response reports.
     */
    private int page = 1;
    /**
     * Scratch list for one load-more response; cleared before each conversion, then appended to
     * the adapter.
     */
    List<SectionMultipleMainTabItem> alist = new ArrayList<>();

    /**
     * Recreated on every onResume after clearing the previous instance, so only one "flush"
     * subscription is live at a time; cleared again in onDestroy.
     */
    private RxManager mRxManager;

    private int type;

    /**
     * Mirrors the last collect request: it is set to the request type (1 or 2) before the call,
     * then to 1 or 0 after a successful reply.
     */
    private int is_collect;

    @ViewById
    Toolbar toolbar1;

    @ViewById
    TextView toolbar_username;

    /**
     * Tag whose articles are shown; it starts from the intent extra and is replaced when another
     * tag is picked in the dropdown.
     */
    @Extra
    int tag_id;

    @Extra
    String tag_name;

    private String columnName;
    private int position = 0;
    @ViewById
    ListView mListView;

    private BaseListViewAdapter<MainHeaderEntity.DataBean.ListBean> titleAdapter;

    @ViewById
    RelativeLayout industryList;

    /**
     * Dropdown entries, each pairing a tag id with its name. Every successful getMainTagList reply
     * appends to it without clearing first.
     */
    private final List<MainHeaderEntity.DataBean.ListBean> tList = new ArrayList<>();

    @AfterViews
    void initViews() {
        initView();
    }

    /**
     * initAdapter must run before initDatas so that list and mAdapter exist when the first reply
     * arrives. titleAdapter is only assigned in initTitles, and the tag-list reply handler uses
     * it.
     */
    private void initView() {
        toolbar_username.setText(tag_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_back.setImageResource(R.drawable.back_icon_wihte);
        iv_back.setVisibility(View.VISIBLE);

        // Runs before titleAdapter is assigned; this works only because the false branch never
        // touches the adapter.
        showTitleList(false);
        initAdapter();
        initDatas();
        initTitles();

        // Pull-to-refresh reloads the current tag from page 1.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.h(500);
                initData(tag_id);
            }
        });

    }

    private void initDatas() {


        // Fetches every tag for the dropdown; each reply entry becomes a ListBean pairing tag id
        // and name.
        WebServiceManager.getInstance().getApiPostServiceN().getMainTagList("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MainTagListEntity>(this) {
                    @Override
                    public void onSuccess(MainTagListEntity mStockChanceEntity) {

                        UiShowUtil.cancelDialog();
                        if (mStockChanceEntity != null) {
                            // Entries are added only when the reply holds at least one tag;
                            // otherwise the dropdown keeps whatever it already showed.
                            if (mStockChanceEntity.getData().size() > 0) {
                                for (MainTagListEntity.DataBean bean : mStockChanceEntity.getData()) {
                                    tList.add(new MainHeaderEntity.DataBean.ListBean(bean.getTag_id(), bean.getName()));
                                }

                                titleAdapter.setData(tList);
                            }
                        }
                    }
                });

        // The article list for the starting tag is requested right away, without waiting for the
        // tag list.
        initData(tag_id);
    }

    private void initTitles() {
        final int themeColor = ContextCompat.getColor(this, R.color.titlebar_color);
        titleAdapter = new BaseListViewAdapter<MainHeaderEntity.DataBean.ListBean>(this) {
            @Override
            public View bindView(int mPosition, View convertView, ViewGroup parent) {
                ColumnActivity.AViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.pop_industry_list, null);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * ScreenUtil.getScreenDensity()));
                    convertView.setLayoutParams(params);
                    holder = new ColumnActivity.AViewHolder();
                    holder.tv = (TextView) convertView.findViewById(R.id.tv);
                    convertView.setTag(holder);
                } else {
                    holder = (ColumnActivity.AViewHolder) convertView.getTag();
                }


                holder.tv.setText(mList.get(mPosition).getName());

                // The row whose name equals the current toolbar title is drawn in the theme color,
                // which marks the selected tag. The match is by text, so tags sharing a name would
                // all be highlighted.
                if (toolbar_username.getText().equals(mList.get(mPosition).getName())) {
                    holder.tv.setTextColor(themeColor);
                } else {
                    holder.tv.setTextColor(Color.BLACK);
                }

                return convertView;
            }
        };
        mListView.setDivider(new ColorDrawable(0xffebebeb));
        mListView.setDividerHeight(1);
        mListView.setAdapter(titleAdapter);
        // Choosing a tag updates the title and tag_id, reloads page 1 for that tag and closes the
        // dropdown.
        mListView.setOnItemClickListener(((parent, view, mPosition, id) -> {
            position = mPosition;
            columnName = titleAdapter.getData(position).getName();
            toolbar_username.setText(columnName);
            tag_id = titleAdapter.getData(position).getClassid();
            initData(tag_id);
            showTitleList(false);
        }));

    }

    /**
     * Also swaps the arrow drawable to the right of the title. On opening,
     * notifyDataSetInvalidated rebinds the rows so the highlight follows the current title.
     */
    public void showTitleList(boolean isShow) {
        industryList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        toolbar_username.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShow ? R.drawable.industry_hold : R.drawable.industry_unhold, 0);
        if (isShow) {
            titleAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * While the dropdown is open, back or any finish() call only closes it; a second call then
     * really finishes. This also applies to the finish in text_go_where.
     */
    @Override
    public void finish() {
        if (industryList.getVisibility() == View.VISIBLE) {
            showTitleList(false);
        } else {
            super.finish();
        }
    }

    @Click
    void toolbar_username() {
        showTitleList(industryList.getVisibility() != View.VISIBLE);
    }

    /**
     * Each resume replaces the subscription so that a "flush" event always reloads the tag held in
     * tag_id at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        mRxManager.on("flush", new Consumer<String>() {

            @Override
            public void accept(@NonNull String mS) throws Exception {
                initData(tag_id);
            }
        });


    }

    /**
     * Reload from page 1. On success the shared list is cleared and refilled: items whose
     * show_type is "9" get item type 9 and all others get 5. An empty reply shows emptyView and
     * ends load-more; otherwise load-more is completed and stays enabled.
     */
    private void initData(int tag_id) {
        page = 1;

        WebServiceManager.getInstance().getApiPostServiceN().getTagList(tag_id,page).compose(this.bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<MainTabEntity>(this) {
            @Override
            public void onSuccess(MainTabEntity mainTabEntity) {

                UiShowUtil.cancelDialog();

                if (mainTabEntity != null) {
                    list.clear();
                    // Whatever page number the server returns is the value the next loadMore will
                    // send.
                    page = mainTabEntity.getData().getPage();
                    List<MainTabEntity.DataBean.ListBeanXX> dataBeans = mainTabEntity.getData().getList();
                    iv_menu.setVisibility(View.GONE);
                    emptyView.setVisibility(dataBeans.size() > 0 ? View.GONE : View.VISIBLE);
                    for (MainTabEntity.DataBean.ListBeanXX dataBean : dataBeans) {
                        if ("9".equals(dataBean.getShow_type())) {
                            list.add(new SectionMultipleMainTabItem(9, dataBean));
                        } else {
                            list.add(new SectionMultipleMainTabItem(5, dataBean));
                        }
                    }
                    int size = 0;
                    if (list == null) {
                        size = 0;
                    } else {
                        size = list.size();
                    }
                    mAdapter.setNewData(list);
                    // size is the refilled list's length, which matches the reply's item count
                    // because each item is converted one to one.
                    if (size == 0) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    mAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    @Click
    void text_go_where() {
        /**
         * 跳转首页
         */
        ActivityUtil.goMain(this);
        finish();
    }

    @Click
    void view_back() {
        finish();
    }

    @Click
    void iv_menu() {
        /**
         * 跳转收藏页面
         */
        ActivityUtil.goMyCollectionSearchActivity(MainTopNewsActivity.this);
    }

    private void initAdapter() {

        list = new ArrayList<>();
        // The adapter wraps the same list object that initData and putCollect change in place. The
        // empty onClickImage override means image taps inside rows do nothing here.
        mAdapter = new MainTabAdapter(R.layout.item_main_bottom_type_five,list) {
            @Override
            protected void onClickImage(int imgPostion, String mUrl, String[] mStrings, ImageView iv) {

            }
        };

        // Scrolling to the end of the list triggers loadMore, which appends the next batch for the
        // current tag.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);
        recyclerView.setAdapter(mAdapter);

        /**
         * 返回顶部功能
         */
        btn_to_top.setRecyclerView(recyclerView);

        /**
         * 设置LoadMoreView
         */
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        // The divider drawable is colored with colorMainLine and is density plus 15 px tall, for
        // example 18 px at density 3.0.
        final CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 15));
        itemDecoration.setDrawable(shapeDrawable);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 跳转H5页面
                 */
                MainTopNewsActivity.this.showTitleList(false);
                // The detail screen opens only for items with a video object and a non-empty url;
                // other rows ignore the tap, though the dropdown is closed either way.
                if (list.get(position).getVideo() != null) {
                    if (StringUtils.isNotEmpty(list.get(position).getVideo().getUrl())) {
                        ActivityUtil.goSpecialWebDetail(MainTopNewsActivity.this, list.get(position).getVideo().getUrl(), "", list.get(position).getVideo().getClassid(), String.valueOf(list.get(position).getVideo().getProduct_id()), list.get(position).getVideo().getProduct_type(), true, true, true, false, false, 1, list.get(position).getVideo().getShow_rule());
                    }
                }

            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // When ClickFiter.filter() returns true, the tap is dropped entirely, including
                // the row refresh after the switch.
                if (ClickFiter.filter()) {
                } else {
                    switch (view.getId()) {
                        case R.id.img_share:
                            /**
                             * 分享
                             */
                            ColumnShareUtils.putShare(MainTopNewsActivity.this, list.get(position).getVideo().getProduct_type(), String.valueOf(list.get(position).getVideo().getProduct_id()));
                            break;
                        case R.id.img_collect:
                            putCollect(position);
                            break;
                        case R.id.tvType:
                            // tvType opens the item's column whenever a classid is present.
                            if (StringUtils.isNotEmpty(list.get(position).getVideo().getClassid())) {
                                ActivityUtil.goColumnActivity(MainTopNewsActivity.this, list.get(position).getVideo().getClassid());
                            }
                            break;
                        case R.id.viewPrefix:
                            // viewPrefix navigates only when skip_type is 3 and a classid is
                            // present.
                            if (3 == list.get(position).getVideo().getSkip_type()) {
                                if (StringUtils.isNotEmpty(list.get(position).getVideo().getClassid())) {
                                    ActivityUtil.goColumnActivity(MainTopNewsActivity.this, list.get(position).getVideo().getClassid());
                                }
                            }
                            break;
                    }
                    /**
                     * 修改某一条数据
                     */
                    mAdapter.notifyItemChanged(position, R.id.img_collect);
                }
            }
        });

    }

    /**
     * Toggles the collected state of one item. The request is sent only for a logged-in user;
     * otherwise the login screen opens and nothing changes.
     */
    private void putCollect(final int position) {
        if (UserUtils.isLogin()) {
            // An is_collect of 0 sends type 1 and any other value sends type 2. For example, 0
            // sends 1 and a true reply sets the item to 1, while 1 sends 2 and a true reply sets
            // it to 0.
            int type = list.get(position).getVideo().getIs_collect() == 0 ? 1 : 2;
            is_collect = type;
            WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getVideo().getProduct_type(), String.valueOf(list.get(position).getVideo().getProduct_id()), type).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<GoFollowEntity>(this) {
                @Override
                public void onSuccess(GoFollowEntity mEntity) {

                    UiShowUtil.cancelDialog();
                    // The item's flag changes only when the reply's data is true, then the whole
                    // adapter redraws to show it.
                    if (mEntity.isData()) {
                        if (type == 1) {
                            is_collect = 1;
                            list.get(position).getVideo().setIs_collect(1);
                        } else {
                            is_collect = 0;
                            list.get(position).getVideo().setIs_collect(0);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            });
        } else {
            ActivityUtil.goLogin(this);
        }

    }

    /**
     * Requests the page value currently held in page, converts the items with the same show_type
     * rule as initData and appends them.
     */
    private void loadMore() {

        WebServiceManager.getInstance().getApiPostServiceN().getTagList(tag_id, page).compose(this.bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<MainTabEntity>(this) {
            @Override
            public void onSuccess(MainTabEntity mainTabEntity) {

                UiShowUtil.cancelDialog();

                if (mainTabEntity != null) {
                    alist.clear();
                    page = mainTabEntity.getData().getPage();
                    List<MainTabEntity.DataBean.ListBeanXX> dataBeans = mainTabEntity.getData().getList();
                    for (MainTabEntity.DataBean.ListBeanXX dataBean : dataBeans) {
                        if ("9".equals(dataBean.getShow_type())) {
                            alist.add(new SectionMultipleMainTabItem(9, dataBean));
                        } else {
                            alist.add(new SectionMultipleMainTabItem(5, dataBean));
                        }
                    }
                    /**
                     * 上拉加载更多功能
                     */
                    int size = 0;
                    // size is taken from the reply's item count, which equals alist's size because
                    // of the one-to-one conversion.
                    if (alist == null) {
                        size = 0;
                    } else {
                        size = dataBeans.size();
                    }

                    if (size > 0) {
                        // addData appends after the existing rows, so the positions of earlier
                        // items, which the click handlers rely on, stay the same.
                        mAdapter.addData(alist);
                    }

                    mAdapter.notifyDataSetChanged();
                    // An empty page ends load-more, so the footer stops asking for more; otherwise
                    // the footer resets for the next request.
                    if (size == 0) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Clearing the RxManager here stops "flush" events from calling initData after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRxManager != null) {
            mRxManager.clear();
        }

    }

}
