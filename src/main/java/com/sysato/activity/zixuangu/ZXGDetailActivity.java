/*
 * Shows the detail screen for one stock, named by the code extra: a header view with quote and
 * chart data, a title, an optional support and resistance line, and a tabbed pager of fragments
 * below. initView wires the pager, tabs and header, shows a loading dialog, asks mControl for base
 * info and minute-line data, and registers the header's periodic refresh with RefreshControl. The
 * public get* methods read named results from mModel and hand them to the header view. Each
 * onResume asks the server whether the stock is in the user's watchlist, and the header's add
 * button adds or removes it, then asks again. Refresh is unregistered in onPause and registered
 * again in onRestart.
 */
package com.sysato.activity.zixuangu;

import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.RefreshControl;
import com.sysato.base.adapter.BaseStatePagerAdapter;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.v3.CoreThemeFragment_;
import com.sysato.fragment.v3.DiagnosisStockFragment_;
import com.sysato.fragment.v3.F10Fragment_;
import com.sysato.fragment.v3.ZxgDetailRatingFragment_;
import com.sysato.fragment.zixuangu.NewsLimitFragment_;
import com.sysato.module.IsMyOptionalStockEntity;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.v3.DayData;
import com.sysato.module.v3.MinData;
import com.sysato.module.v3.StockBaseEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.v3.StickyNavLayout;
import com.sysato.view.v3.StockDetailHeaderView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zxg_detail)
public class ZXGDetailActivity extends BaseActivity<SingleControl> {
    /**
     * The type extra picks the tab set and analytics: TYPE_ZXG gives five tabs titled from
     * zxg_fragment_news_title, and TYPE_MARKET gives three rating tabs titled from
     * zxg_fragment_market_title.
     */
    public static final int TYPE_MARKET = 0;
    public static final int TYPE_ZXG = 1;

    /**
     * Created with the activity and handed to the header view in initView.
     */
    private Handler mHandler = new Handler();
    @Extra
    String code;
    @Extra
    String stockName;
    /**
     * Chart position the header selects once setup finishes.
     */
    @Extra
    int pos;
    @Extra
    int type;
    private StockBaseEntity baseInfoEntity;
    @ViewById
    StickyNavLayout stickyNavLayout;
    @ViewById(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;
    @ViewById(R.id.id_stickynavlayout_indicator)
    TabLayout slidingTabs;
    @ViewById
    ConstraintLayout titleBar;

    @ViewById(R.id.SRTextView)
    TextView SRTextView;

    @ViewById(R.id.id_stickynavlayout_topview)
    StockDetailHeaderView stockDetailHeaderView;

    private BaseStatePagerAdapter pagerAdapter;

    private List<String> list = new ArrayList<>();

    @AfterViews
    void initView() {
        // With any other type value, initView builds nothing: no adapter, no header setup, no
        // requests.
        if (type == TYPE_ZXG || type == TYPE_MARKET) {
            // A missing name becomes the literal text "null", so the F10 fragment always gets a
            // non-null stockName argument.
            stockName = stockName == null ? "null" : stockName;

            // The fragment list is built once here. Tab titles are looked up by position in a
            // string array, so the array needs at least as many entries as there are fragments.
            pagerAdapter = new BaseStatePagerAdapter(getSupportFragmentManager(), getFragmentList()) {
                @Override
                public CharSequence getPageTitleData(int position) {
                    return getFragmentTitles(position);
                }
            };
            viewPager.setAdapter(pagerAdapter);
            slidingTabs.setupWithViewPager(viewPager);
            slidingTabs.setTabMode(TabLayout.MODE_FIXED);
            stockDetailHeaderView.setSingleControl(mControl);
            stockDetailHeaderView.setCode(code);
            stockDetailHeaderView.setType(type);
            stockDetailHeaderView.setIsShowTrading();
            stockDetailHeaderView.setHandler(mHandler);
            // The dialog is dismissed by getBaseInfo or by the first watchlist response, whichever
            // comes first.
            UiShowUtil.showDialog(this, true);
            requestAllData();
            refresh();
            stockDetailHeaderView.setSelectPosition(pos);
            // The listener moves the pager to the tapped tab itself and logs an analytics event.
            // For TYPE_ZXG, positions 0 to 4 map to fixed event names and any other position logs
            // an empty name. For TYPE_MARKET the name is "hushenTab" plus the index, so tab 2 logs
            // "hushenTab2".
            slidingTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    if (type == TYPE_ZXG) {
                        String eventName = "";
                        switch (tab.getPosition()) {
                            case 0:
                                eventName = "stock_f10";
                                break;
                            case 1:
                                eventName = "stock_diagnose";
                                break;
                            case 2:
                                eventName = "stock_news";
                                break;
                            case 3:
                                eventName = "stock_notice";
                                break;
                            case 4:
                                eventName = "stock_yanbao";
                                break;
                            default:
                                break;
                        }
                        MobclickAgent.onEvent(ZXGDetailActivity.this, eventName);
                    } else if (type == TYPE_MARKET) {
                        MobclickAgent.onEvent(ZXGDetailActivity.this, "hushenTab" + tab.getPosition());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * 请求所有数据
     */
    public void requestAllData() {
        mControl.getStockBaseInfo(code);
        mControl.getMLine(code, 0);
    }

    /**
     * Watchlist status from the server, where 1 means the stock is in the list. Before the first
     * response it is 0, so a tap tries to add.
     */
    private int added;
    /**
     * Server id of the watchlist entry. Removal sends this id, not the stock code.
     */
    private String id;

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every resume, so changes made on other screens show when the user
        // returns.
        loadHeaderData();
    }

    /**
     * On success it stores status and id and sets the header button. A null entity leaves the
     * earlier state in place.
     */
    private void loadHeaderData() {
        WebServiceManager.getInstance().getApiPostServiceN().getIsMyOptionalStocks(code)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<IsMyOptionalStockEntity>(this) {
                    @Override
                    public void onSuccess(IsMyOptionalStockEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            added = stockIsShowEntity.getData().getStatus();
                            id = stockIsShowEntity.getData().getId();
                            if(added==1)
                                stockDetailHeaderView.setOptionalStock(true);
                            else
                                stockDetailHeaderView.setOptionalStock(false);
                        }
                    }
                });
    }

    /**
     * With TYPE_ZXG, position 3 returns the fourth entry of zxg_fragment_news_title.
     */
    private String getFragmentTitles(int position) {
        String[] titles;
        if (type == TYPE_ZXG) {
            titles = getResources().getStringArray(R.array.zxg_fragment_news_title);
        } else {
            titles = getResources().getStringArray(R.array.zxg_fragment_market_title);
        }

        return Arrays.asList(titles).get(position);
    }

    /**
     * AndroidAnnotations runs this on a background thread.
     */
    @Background
    void getDetailData() {
        mControl.getZXGDataDetail(code);
    }

    public void onNetWorkError() {
    }

    /**
     * The order here must match the title arrays and the analytics switch. For TYPE_ZXG that is
     * F10, diagnosis, core theme, then news lists with type 1 and 2. Core theme takes the code
     * under the key "stockCode".
     */
    private List<Fragment> getFragmentList() {
        List<Fragment> viewFragments = new ArrayList<>();
        if (type == TYPE_ZXG) {
            viewFragments.add(F10Fragment_.builder().arg("code", code).arg("stockName", stockName).build());
            viewFragments.add(DiagnosisStockFragment_.builder().arg("code", code).build());
            viewFragments.add(CoreThemeFragment_.builder().arg("stockCode", code).build());
            viewFragments.add(NewsLimitFragment_.builder().arg("code", code).arg("type", 1).build());
            viewFragments.add(NewsLimitFragment_.builder().arg("code", code).arg("type", 2).build());
        } else {
            viewFragments.add(ZxgDetailRatingFragment_.builder().arg("code", code).arg("type", 0).build());
            viewFragments.add(ZxgDetailRatingFragment_.builder().arg("code", code).arg("type", 1).build());
            viewFragments.add(ZxgDetailRatingFragment_.builder().arg("code", code).arg("type", 2).build());
        }
        return viewFragments;
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void search() {
        // Opens search with request code 23, passing pid 0L and type 1.
        startActivityForResult(new Intent(this, SearchGuPiaoActivityV2_.class).putExtra("pid", 0L).putExtra("type", 1), 23);
    }

    /**
     * Reads "baseInfo" from mModel and sets the title as name plus code in brackets, such as a
     * name X with code 600000 giving "X(600000)". The header gets onClickListener, so its add
     * button reaches this activity.
     */
    public void getBaseInfo() {
        UiShowUtil.cancelDialog();
        baseInfoEntity = (StockBaseEntity) mModel.get("baseInfo");
        ((TextView) findViewById(R.id.title)).setText(baseInfoEntity.getName() + "(" + baseInfoEntity.getCode() + ")");
        SimpleDateFormat sd = new SimpleDateFormat("MM-dd HH:mm:ss");

        stockDetailHeaderView.setData(baseInfoEntity, onClickListener);


        RefreshControl.getIntance().executeNext(stockDetailHeaderView);

        //SR 格式为 支撑位*压力位
        if (type == TYPE_ZXG) {
            if (!TextUtils.isEmpty(baseInfoEntity.getSR())) {
                // The asterisk is escaped because split takes a regex. "10.5*12.3" gives sr[0]
                // "10.5", the support, and sr[1] "12.3", the resistance; content lists resistance
                // first. The code expects both parts to be present.
                String[] sr = baseInfoEntity.getSR().split("\\*");
                String content = String.format("短期压力位：%s    短期支撑位：%s", sr[1], sr[0]);
                SpannableString msp = new SpannableString(content);
                // Each span finds its number by text search: the resistance value by its first
                // occurrence and the support value by its last, since it ends content.
                msp.setSpan(new ForegroundColorSpan(0xFFFF3B30), content.indexOf(sr[1]), content.indexOf(sr[1]) + sr[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(0xFFFF3B30), content.lastIndexOf(sr[0]), content.lastIndexOf(sr[0]) + sr[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SRTextView.setText(msp);
            }
        } else {
            ((ViewGroup)SRTextView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Each of these getters reads one named entry from mModel and passes it to the matching header
     * setter.
     */
    public void getMline() {
        stockDetailHeaderView.setMLineData((MinData) mModel.get("mline"));
    }

    public void getFiveMline() {
        stockDetailHeaderView.setFiveMLineData((MinData) mModel.get("fivemline"));
    }

    /**
     * Day, week and month K-lines also pass KDJ and MACD lists stored under matching key prefixes.
     */
    public void getDayKline() {
        stockDetailHeaderView.setDayKline((DayData) mModel.get("day"), mModel.getList("dayKdj"), mModel.getList("dayMacd"));
    }

    public void getWeekKline() {
        stockDetailHeaderView.setWeekKline((DayData) mModel.get("week"), mModel.getList("weekKdj"), mModel.getList("weekMacd"));
    }

    public void getMonthKline() {
        stockDetailHeaderView.setMonthKline((DayData) mModel.get("month"), mModel.getList("monthKdj"), mModel.getList("monthMacd"));
    }

    /**
     * Only the tvAdd view is handled, and a tvAdd view with no tag is ignored. When added is 1 it
     * removes by id, otherwise it adds by code. On success the header button flips at once, and
     * loadHeaderData then refreshes added and id from the server.
     */
    private View.OnClickListener onClickListener = v->{
        if (v.getId() == R.id.tvAdd) {
            if (v.getTag() == null) {
                return;
            }
            //添加自选股 等于1删除 等于0添加
            if(added == 1){
                // The shared list is cleared first, so only the current id is sent.
                list.clear();
                list.add(id);
                if (list.size() == 0) {
                    return;
                }
                WebServiceManager.getInstance().getApiPostServiceN().getMyOptionalStocksRemove(list)
                        .compose(ZXGDetailActivity.this.bindToLifecycle())
                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<PutCommitEntity>(this) {
                            @Override
                            public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null) {
                                    stockDetailHeaderView.setOptionalStock(false);
                                    loadHeaderData();
                                }
                            }
                        });

            }else{
                if (!StringUtils.isEmpty(code)) {
                    WebServiceManager.getInstance().getApiPostServiceN().getMyOptionalStocksAdd(code).compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<PutCommitEntity>(this) {
                                @Override
                                public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    if (stockIsShowEntity != null) {
                                        stockDetailHeaderView.setOptionalStock(true);
                                        loadHeaderData();
                                    }
                                }
                            });
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the header refresh while the screen is not in front.
        RefreshControl.getIntance().unregisterRunnable(stockDetailHeaderView);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // initView registers refresh on the first start. Registering here covers returns after the
        // activity was stopped.
        refresh();
    }

    private void refresh() {
        RefreshControl.getIntance().registerRunnable(stockDetailHeaderView, stockDetailHeaderView.getRefreshRunnable(), 6L, true);
    }

    /**
     * Starts true, to match the visible tabs and pager.
     */
    private boolean isBottomFragmentShow = true;

    public boolean isBottomFragmentShow() {
        return isBottomFragmentShow;
    }

    /**
     * Hides or shows the tabs and pager together and locks the sticky layout's scrolling when
     * hidden.
     */
    public void showBottomFragment(boolean isShow) {
        isBottomFragmentShow = isShow;
        slidingTabs.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(isShow ? View.VISIBLE : View.GONE);
        stickyNavLayout.setCanScroll(isShow);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 800 is handled. Missing extras fall back to isRight true, kBottomType
        // 0 and chart 0.
        if (requestCode == 800 && resultCode == RESULT_OK && data != null) {
            stockDetailHeaderView.updateKLineView(data.getBooleanExtra("isRight", true), data.getIntExtra("kBottomType", 0));
            stockDetailHeaderView.selectPosition(data.getIntExtra("currentChart", 0));
        }
    }
}
