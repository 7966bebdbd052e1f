/*
 * Binds the home-tab feed. Each row carries a numeric type that the constructor maps to a layout,
 * and convert switches on that type to fill text, visibility, Glide images and click handlers from
 * the row's getVideo() data. Row types 4, 7, 8, 10 and 13 hold an inner RecyclerView that gets a
 * freshly built adapter on every bind, and that adapter's own click handlers open screens through
 * ActivityUtil or share and collect through ColumnShareUtils. Simpler taps are registered with
 * addOnClickListener and reach whatever OnItemChildClickListener the owner sets. Horizontal rows
 * of types 8 and 10 share one saved scroll offset: their listeners add to scrollX, a detaching
 * type 8 row saves it, and the next first scroll callback replays it.
 */
package com.sysato.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.base.adapter.helper.DividerItemDecorationV2;
import com.sysato.module.MainTabEntity;
import com.sysato.module.SectionMultipeMainDataCenterItem;
import com.sysato.module.SectionMultipleMainTabItem;
import com.sysato.net.rx.RxManager;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ColumnShareUtils;
import com.sysato.utils.NumberUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.recyclerview.ViewHolder;
import com.sysato.utils.recyclerview.adapter.ARecyclerViewAdapter;
import com.sysato.view.RoundImageView;
import com.sysato.view.VerticalImageSpan;
import com.sysato.view.ninegridimageview.NineGridTestLayout;
import com.sysato.view.ninegridimageview.OnItemPictureClickListener;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.yuyang.stickyheaders.AdapterDataProvider;
import com.yuyang.stickyheaders.handler.StickyHeaderHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab切换页面-适配器
 */
@SuppressWarnings("ALL")
public abstract class MainTabAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleMainTabItem, BaseViewHolder> implements AdapterDataProvider {

    /**
     * 多样式tab类型枚举
     * 1.课程列表
     * 2.多图聚合样式(除去级联以外的非融合样式)
     * 3.级联融合样式:上下两张图，下面是标题，图片样式
     * 4.热门课程融合样式:横向列表热门课程
     * 5.课程列表+多图聚合样式：文章
     * 6.广告banner列表(以列表的形式呈现)
     * 7.热门行业融合样式:横向列表热门行业
     * 8.热门顾问融合样式:横向列表热门导师
     * 9.多图聚合样式(单张图片上+文字下)
     */
    public static final int COURSE_ITEM = 1;
    public static final int MULTIPLEK_ITEM = 2;
    public static final int UNION_ITEM = 3;
    public static final int FAMMOUS_COURSE_ITEM = 4;
    public static final int ARTICLE_ITEM = 5;
    public static final int BANNER_ADVERT_ITEM = 6;
    public static final int HOT_INDUSTRY_ITEM = 7;
    public static final int HOT_DACE_ITEM = 8;
    public static final int HOT_ARTICLE_ITEM = 9;
    /**
     * Types 10 to 13 are not in the list above. Type 10 and type 13 are registered with
     * item_main_type_seven, the same layout as type 7, and each of the three binds its own inner
     * list found by R.id.recyclerView in that layout.
     */
    public static final int STOCK_DETAIL_LIST_UPDATA = 10;
    public static final int AUDIO_ITEM = 12;
    public static final int DATA_CENTER = 13;
    /**
     * Declared after 12 and 13 but holds the value 11. Rows are matched by value, so the order of
     * these declarations has no effect.
     */
    public static final int MALL_LIST_ITEM = 11;

    private DividerItemDecorationV2 itemDecoration;
    /**
     * adapte2, adapte and adapte3 hold the inner adapter most recently built for rows of type 4, 7
     * and 10. Every bind of such a row replaces the field, so with several rows of one type on
     * screen the field refers to the last one bound.
     */
    private ARecyclerViewAdapter adapte2, adapte, adapte3;
    /**
     * Inner adapter most recently built for a type 8 row, replaced on each bind in the same way as
     * the fields above.
     */
    private ARecyclerViewAdapter adapter;
    /**
     * Inner list of whichever row of type 4, 7, 8, 10 or 13 was bound last. Each of those cases
     * reassigns it from the holder before use, so no value carries over from one bind to the next.
     */
    private RecyclerView recyclerView;

    private int HORIZONTAL_VIEW_X = 0;//水平列表滚动position x
    private boolean isLoadLastState = false;//是否加载上次滚动的状态
    /**
     * Running sum of the dx values reported by the scroll listeners of type 8 and type 10 rows
     * since the last saveStateWhenDestory. It becomes HORIZONTAL_VIEW_X when a type 8 row
     * detaches.
     */
    private int scrollX;

    /**
     * layoutResId goes to the superclass, and each addItemType call then ties a type value to its
     * row layout. Types 7, 10 and 13 share item_main_type_seven but get different inner adapters
     * in convert.
     */
    public MainTabAdapter(int layoutResId, List<SectionMultipleMainTabItem> data) {
        super(layoutResId, data);
        //直接用addItemType关联type和layout
        addItemType(COURSE_ITEM, R.layout.item_main_type_one);
        addItemType(MULTIPLEK_ITEM, R.layout.item_main_type_two);
        addItemType(UNION_ITEM, R.layout.item_main_type_three);
        // For type 4 the _child layout is the outer row. The cards in its grid are inflated from
        // item_main_type_four inside convert.
        addItemType(FAMMOUS_COURSE_ITEM, R.layout.item_main_type_four_child);
        addItemType(ARTICLE_ITEM, R.layout.item_main_type_five);
        addItemType(BANNER_ADVERT_ITEM, R.layout.item_main_type_six);
        addItemType(HOT_INDUSTRY_ITEM, R.layout.item_main_type_seven);
        addItemType(HOT_DACE_ITEM, R.layout.item_main_type_eight);
        addItemType(HOT_ARTICLE_ITEM, R.layout.item_main_type_nine);
        addItemType(STOCK_DETAIL_LIST_UPDATA, R.layout.item_main_type_seven);
        addItemType(MALL_LIST_ITEM, R.layout.item_main_live_type_six);
        addItemType(AUDIO_ITEM, R.layout.item_audio);
        addItemType(DATA_CENTER, R.layout.item_main_type_seven);
    }

    /**
     * Header rows get no data bound here. Only the content rows handled in convert are filled.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleMainTabItem item) {
    }

    /**
     * For type 1 rows, exactly one of two paths registers the viewPrefix click. This method sets a
     * direct listener when StickyHeaderHandler.a returns true for the holder, and convert calls
     * addOnClickListener when it returns false. Both paths end at the adapter's item-child click
     * listener.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder helper, final int position) {
        // The base binding runs first, so the listener below is attached after the row has been
        // bound.
        super.onBindViewHolder(helper, position);
        switch (helper.getItemViewType()) {
            case COURSE_ITEM:
                if (StickyHeaderHandler.a(helper)) {
                    helper.getView(R.id.viewPrefix).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is fetched at click time, so one set after binding
                            // still gets the tap. When none is set, the tap does nothing.
                            OnItemChildClickListener listener = getOnItemChildClickListener();
                            if (listener != null) {
                                // Reports the adapter position captured when this holder was
                                // bound, not one looked up at click time.
                                listener.onItemChildClick(MainTabAdapter.this, v,
                                        position);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Fills one content row. The child-click registrations at the top run for every row type, so
     * taps on those ids reach the owner's OnItemChildClickListener. The switch on the row type
     * then binds fields from item.getVideo(). A type with no case here gets only those
     * registrations.
     */
    @SuppressLint("NewApi")
    @Override
    protected void convert(final BaseViewHolder helper, final SectionMultipleMainTabItem item) {
        //收藏
        helper.addOnClickListener(R.id.img_collect);
        helper.addOnClickListener(R.id.img_admir);
        //分享
        helper.addOnClickListener(R.id.img_share);
        //专栏
        helper.addOnClickListener(R.id.tvType);
        //解锁
        helper.addOnClickListener(R.id.view_unlock);
        //课程分组点击
        helper.addOnClickListener(R.id.tvlink);
        //专栏详情
        helper.addOnClickListener(R.id.column_title);


        switch (helper.getItemViewType()) {
            case COURSE_ITEM:
                //课程
                helper.setText(R.id.prefix, item.getVideo().getTitle());
                //交易大厅跳转
                helper.setText(R.id.tvMore, (item.getVideo().getSkip_type() == 6) ? "进入大厅" : "查看更多");
                // setGone takes a visible flag: true shows the view and false hides it as GONE. So
                // tvMore appears only when is_more is 1, and every later setGone call is read the
                // same way.
                helper.setGone(R.id.tvMore, (item.getVideo().getIs_more() == 1) ? true : false);

                // Counterpart to the direct listener in onBindViewHolder. When
                // StickyHeaderHandler.a returns false, the viewPrefix tap is routed through the
                // holder instead.
                if (!StickyHeaderHandler.a(helper)) {
                    helper.addOnClickListener(R.id.viewPrefix);
                }
                break;
            // Types 2, 3 and 5 share one binding. They differ only in the collect icon set, the
            // image height and the placeholder.
            case MULTIPLEK_ITEM:
            case UNION_ITEM:
            case ARTICLE_ITEM:
                //跳转类型为6或3时不显示分享和收藏
                helper.setGone(R.id.img_share, (item.getVideo().getSkip_type() != 6 && item.getVideo().getSkip_type() != 3) ? true : false);
                helper.setGone(R.id.img_collect, (item.getVideo().getSkip_type() != 6 && item.getVideo().getSkip_type() != 3) ? true : false);
                // The VIP badge is visible only when is_pay is 1.
                helper.setGone(R.id.iconVip, (item.getVideo().getIs_pay() == 1) ? true : false);
                // Type 2 uses the white collect drawables and types 3 and 5 use the grey ones. In
                // both sets, is_collect 0 picks the unpressed drawable.
                if(helper.getItemViewType() == MULTIPLEK_ITEM){
                    helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_white : R.drawable.collect_icon_pressed);
                }else{
                    helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                }
                helper.setText(R.id.tvTitle, item.getVideo().getTitle());
                // Column name and creation time are joined with three spaces. tvType is also
                // registered above as a child click for the column.
                helper.setText(R.id.tvType, item.getVideo().getClassname() + "   " + item.getVideo().getCreate_at());

                // Only types 2 and 5 get a computed height. Type 3 keeps the height its layout
                // gives it.
                final ImageView imageView = helper.getView(R.id.ivPicture);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (helper.getItemViewType() == MULTIPLEK_ITEM) {
                    // Height follows the screen width at a 375:250 ratio. Taking NumberUtil.div as
                    // a divide, a 1080-pixel-wide screen gives 1080 / 1.5 = 720.
                    int height = (int) NumberUtil.div(ScreenUtil.getScreenWidth(mContext), NumberUtil.div(375.0, 250.0));
                    params.height = height;
                    imageView.setLayoutParams(params);
                } else if (helper.getItemViewType() == ARTICLE_ITEM) {
                    // Same scheme at a 343:193 ratio. 1080 / (343 / 193) is about 607.7, and the
                    // int cast truncates it to 607.
                    int height = (int) NumberUtil.div(ScreenUtil.getScreenWidth(mContext), NumberUtil.div(343.0, 193.0));
                    params.height = height;
                    imageView.setLayoutParams(params);
                }
                imageView.setLayoutParams(params);
                // The placeholder depends on the type: type 3 shows mask_column, type 5 shows
                // mask_ad and type 2 shows mask_banner.
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getVideo().getCover())
                        .apply(new RequestOptions().placeholder((helper.getItemViewType() == UNION_ITEM ? R.drawable.mask_column : (helper.getItemViewType() == ARTICLE_ITEM ? R.drawable.mask_ad : R.drawable.mask_banner))))
                        .into(imageView);
                break;
            case FAMMOUS_COURSE_ITEM:
                //热门课程
                recyclerView = helper.getView(R.id.recyclerView);
                // Nested scrolling is turned off for the inner list, so it does not run nested
                // scrolling with the outer feed.
                recyclerView.setNestedScrollingEnabled(false);
                // A new adapter is built over this row's ad_list on every bind. Its closures
                // capture item and the card position, so each card reads and acts on the entry at
                // its own index in this row's list.
                adapte2 = new ARecyclerViewAdapter<MainTabEntity.DataBean.ListBeanXX.AdListBean>(mContext, item.getVideo().getAd_list()) {
                    @Override
                    protected View createItemView(ViewGroup parent, int viewType) {
                        return _createItemView(parent, R.layout.item_main_type_four);
                    }

                    @Override
                    protected void onBindView(final ViewHolder holder, final int position) {

                        // Every field is read from ad_list at the card's position. The list
                        // therefore must still hold that index when the card is bound and when any
                        // of its buttons is tapped.
                        ImageView iconVip = (ImageView) holder.getView(R.id.iconVip);
                        iconVip.setVisibility(item.getVideo().getAd_list().get(position).getIs_pay() == 1 ? View.VISIBLE : View.GONE);

                        ImageView img_collect = (ImageView) holder.getView(R.id.img_collect);
                        img_collect.setImageResource(item.getVideo().getAd_list().get(position).getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);

                        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                        TextView tvType = (TextView) holder.getView(R.id.tvType);

                        // Title and column text go through Html.fromHtml, so markup in them is
                        // rendered. Type 7 cards set the same fields as plain text.
                        tvTitle.setText(Html.fromHtml(item.getVideo().getAd_list().get(position).getTitle()));
                        tvType.setText(Html.fromHtml(item.getVideo().getAd_list().get(position).getClassname() + "   " + item.getVideo().getAd_list().get(position).getCreate_at()));
                        final ARecyclerViewAdapter rowAdapter = this;

                        RoundImageView imageView = (RoundImageView) holder.getView(R.id.ivPicture);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(item.getVideo().getAd_list().get(position).getCover())
                                .apply(new RequestOptions().placeholder(R.drawable.mask_video))
                                .into(imageView);

                        // Share passes the entry's product type and its product id converted to a
                        // string. The tap is dropped whenever ClickFiter.filter() returns true.
                        holder.getView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ClickFiter.filter()) {
                                    ColumnShareUtils.putShare((RxFragmentActivity) mContext, item.getVideo().getAd_list().get(position).getProduct_type(), String.valueOf(item.getVideo().getAd_list().get(position).getProduct_id()));
                                }
                            }
                        });
                        holder.getView(R.id.img_collect).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ClickFiter.filter()) {
                                    // Collect gets the whole ad list, the inner adapter and the
                                    // tapped position instead of one entry. The adapter passed is
                                    // the one that belongs to this row.
                                    ColumnShareUtils.putCollect(item.getVideo().getAd_list(), rowAdapter, (RxFragmentActivity) mContext, position);
                                }
                            }
                        });
                        // The column link opens only when classid is non-empty. An empty classid
                        // makes the tap do nothing.
                        holder.getView(R.id.tvType).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //专栏
                                if (StringUtils.isNotEmpty(item.getVideo().getAd_list().get(position).getClassid()))
                                    ActivityUtil.goColumnActivity((Activity) mContext, item.getVideo().getAd_list().get(position).getClassid());
                            }
                        });
                        // Tapping the card body opens the web detail with the entry's url,
                        // classid, product id, product type and show_rule. The literal flags and
                        // the 1 are passed unchanged.
                        holder.getView(R.id.con).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //热门课程
                                ActivityUtil.goSpecialWebDetail((Activity) mContext, item.getVideo().getAd_list().get(position).getUrl(), "", item.getVideo().getAd_list().get(position).getClassid(),
                                        String.valueOf(item.getVideo().getAd_list().get(position).getProduct_id()), item.getVideo().getAd_list().get(position).getProduct_type(), true, true, true, false, false, 1, item.getVideo().getAd_list().get(position).getShow_rule());
                            }
                        });
                    }
                };
                // Two columns, with card count and order following ad_list.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerView.setAdapter(adapte2);
                break;
            case BANNER_ADVERT_ITEM:
                //广告
                helper.addOnClickListener(R.id.ivAdPicture);
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getVideo().getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.mask_ad))
                        .into((RoundImageView) helper.getView(R.id.ivAdPicture));
                break;
            case HOT_INDUSTRY_ITEM:
                //热门行业
                recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setNestedScrollingEnabled(false);
                // Wired the same way as type 4 cards, but with item_main_type_seven_child, plain
                // text, the mask_column placeholder and R.id.root as the card body.
                adapte = new ARecyclerViewAdapter<MainTabEntity.DataBean.ListBeanXX.AdListBean>(mContext, item.getVideo().getAd_list()) {
                    @Override
                    protected View createItemView(ViewGroup parent, int viewType) {
                        return _createItemView(parent, R.layout.item_main_type_seven_child);
                    }

                    @Override
                    protected void onBindView(final ViewHolder holder, final int position) {

                        ImageView iconVip = (ImageView) holder.getView(R.id.iconVip);
                        iconVip.setVisibility(item.getVideo().getAd_list().get(position).getIs_pay() == 1 ? View.VISIBLE : View.GONE);

                        ImageView img_collect = (ImageView) holder.getView(R.id.img_collect);
                        img_collect.setImageResource(item.getVideo().getAd_list().get(position).getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);

                        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                        TextView tvType = (TextView) holder.getView(R.id.tvType);
                        tvTitle.setText(item.getVideo().getAd_list().get(position).getTitle());
                        tvType.setText(item.getVideo().getAd_list().get(position).getClassname() + "   " + item.getVideo().getAd_list().get(position).getCreate_at());
                        final ARecyclerViewAdapter rowAdapter = this;

                        ImageView imageView = (ImageView) holder.getView(R.id.ivPicture);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(item.getVideo().getAd_list().get(position).getCover())
                                .apply(new RequestOptions().placeholder(R.drawable.mask_column))
                                .into(imageView);

                        holder.getView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ClickFiter.filter()) {
                                    ColumnShareUtils.putShare((RxFragmentActivity) mContext, item.getVideo().getAd_list().get(position).getProduct_type(), String.valueOf(item.getVideo().getAd_list().get(position).getProduct_id()));
                                }
                            }
                        });
                        holder.getView(R.id.img_collect).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ClickFiter.filter()) {
                                    ColumnShareUtils.putCollect(item.getVideo().getAd_list(), rowAdapter, (RxFragmentActivity) mContext, position);
                                }
                            }
                        });
                        holder.getView(R.id.tvType).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //专栏
                                if (StringUtils.isNotEmpty(item.getVideo().getAd_list().get(position).getClassid()))
                                    ActivityUtil.goColumnActivity((Activity) mContext, item.getVideo().getAd_list().get(position).getClassid());
                            }
                        });
                        // The whole card opens the same web detail as a type 4 card, with the same
                        // fixed flags.
                        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //优秀课程
                                ActivityUtil.goSpecialWebDetail((Activity) mContext, item.getVideo().getAd_list().get(position).getUrl(), "", item.getVideo().getAd_list().get(position).getClassid(),
                                        String.valueOf(item.getVideo().getAd_list().get(position).getProduct_id()), item.getVideo().getAd_list().get(position).getProduct_type(), true, true, true, false, false, 1, item.getVideo().getAd_list().get(position).getShow_rule());
                            }
                        });
                    }
                };
                // Vertical and non-reversed, so cards appear top to bottom in ad_list order.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapte);
                break;
            case HOT_DACE_ITEM:
                //热门顾问
                recyclerView = helper.getView(R.id.recyclerView);

                recyclerView.setNestedScrollingEnabled(false);
                // Old listeners are removed first, which keeps one scroll listener per inner list.
                // Without this, each rebind of a recycled holder would add another listener that
                // also adds dx to scrollX.
                recyclerView.clearOnScrollListeners();
                // RecyclerView calls onScrolled after a layout pass as well as on user scrolls.
                // The restore below can therefore happen as soon as the list is first laid out.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        //加载上次滚动的位置
                        if (!isLoadLastState) {
                            // The flag is set before scrollBy because scrollBy triggers onScrolled
                            // again. That nested call then skips the restore and only adds its own
                            // dx.
                            isLoadLastState = true;
                            // Replays the saved offset once. For example, a row left at 300 px is
                            // saved as HORIZONTAL_VIEW_X 300 with scrollX 0. After the rebind, the
                            // first callback scrolls by 300 as far as the content allows, and the
                            // nested callback adds that dx back to scrollX.
                            recyclerView.scrollBy(HORIZONTAL_VIEW_X, 0);
                        }
                        //记录滚动位置
                        scrollX += dx;
                    }
                });

                //水平方向滚动
                adapter = new ARecyclerViewAdapter<MainTabEntity.DataBean.ListBeanXX.AdListBean>(mContext, item.getVideo().getAd_list()) {
                    @Override
                    protected View createItemView(ViewGroup parent, int viewType) {
                        return _createItemView(parent, R.layout.item_main_type_eight_child_view);
                    }

                    @Override
                    protected void onBindView(ViewHolder holder, final int position) {
                        ImageView iconVip = (ImageView) holder.getView(R.id.iconVip);
                        iconVip.setVisibility(item.getVideo().getAd_list().get(position).getIs_pay() == 1 ? View.VISIBLE : View.GONE);

                        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                        tvTitle.setText(item.getVideo().getAd_list().get(position).getTitle());
                        RoundImageView imageView = (RoundImageView) holder.getView(R.id.ivPicture);
                        ImageView ivPlayIcon = (ImageView) holder.getView(R.id.ivPlayIcon);
                        // The play icon is visible only when the entry has a non-empty video_url.
                        ivPlayIcon.setVisibility(StringUtils.isNotEmpty(item.getVideo().getAd_list().get(position).getVideo_url()) ? View.VISIBLE : View.GONE);
                        ConstraintLayout root_view = (ConstraintLayout) holder.getView(R.id.root_view);

                        // Padding is in pixels, because setPadding takes pixels, and depends on
                        // list size and position. One card gets 32 on both sides. With two cards,
                        // the first gets 32 left and 14 right and the second 14 left and 32 right.
                        // With three or more, the first gets 32 left, the last 32 right and every
                        // other card 14 on each side.
                        if (item.getVideo().getAd_list().size() == 1) {
                            root_view.setPadding(0x20, 0, 0x20, 0);
                        } else if (item.getVideo().getAd_list().size() == 2) {
                            if (position == 0) {
                                root_view.setPadding(0x20, 0, 0xE, 0);
                            } else if (position == item.getVideo().getAd_list().size() - 1) {
                                root_view.setPadding(0xE, 0, 0x20, 0);
                            }
                        } else {
                            // For example, in a list of four, position 2 falls through to the last
                            // branch and gets 14 on both sides. Position 3 gets only 32 on the
                            // right.
                            if (position == 0) {
                                root_view.setPadding(0x20, 0, 0, 0);
                            } else if (position == item.getVideo().getAd_list().size() - 1) {
                                root_view.setPadding(0, 0, 0x20, 0);
                            } else {
                                root_view.setPadding(0xE, 0, 0xE, 0);
                            }
                        }

                        // Covers load with mask_ad as the placeholder until Glide delivers the
                        // bitmap.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(item.getVideo().getAd_list().get(position).getCover())
                                .apply(new RequestOptions().placeholder(R.drawable.mask_ad))
                                .into(imageView);
                        // The tap is routed by skip_type. Value 1 with a url opens the web detail,
                        // 2 with a url opens product detail for that url, and 3 opens the column
                        // by classid. Value 4 and any other value do nothing.
                        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //广告
                                if (1 == item.getVideo().getAd_list().get(position).getSkip_type() && !TextUtils.isEmpty(item.getVideo().getAd_list().get(position).getUrl()))
                                    //网页跳转
                                    ActivityUtil.goSpecialWebDetail((Activity) mContext, item.getVideo().getAd_list().get(position).getUrl(), "", item.getVideo().getAd_list().get(position).getClassid(),
                                            String.valueOf(item.getVideo().getAd_list().get(position).getProduct_id()), item.getVideo().getAd_list().get(position).getProduct_type(), true, true, true, false, false, 1, item.getVideo().getAd_list().get(position).getShow_rule());
                                else if (2 == item.getVideo().getAd_list().get(position).getSkip_type() && !TextUtils.isEmpty(item.getVideo().getAd_list().get(position).getUrl()))
                                    //商品跳转
                                    ActivityUtil.goProductDetailActivity((Activity) mContext, item.getVideo().getAd_list().get(position).getUrl(), false);
                                else if (3 == item.getVideo().getAd_list().get(position).getSkip_type())
                                    //专栏
                                    ActivityUtil.goColumnActivity((Activity) mContext, item.getVideo().getAd_list().get(position).getClassid());
                                else if (4 == item.getVideo().getAd_list().get(position).getSkip_type()) {
                                }

                            }
                        });
                    }
                };
                // Horizontal and non-reversed, so the dx values from swiping this list feed
                // scrollX.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
                break;
            case HOT_ARTICLE_ITEM:
                //热文
                helper.setGone(R.id.iconVip, (item.getVideo().getIs_pay() == 1) ? true : false);

                helper.setText(R.id.tvTitle, item.getVideo().getTitle());
                helper.setText(R.id.tvType, item.getVideo().getClassname() + "   " + item.getVideo().getCreate_at());
                helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getVideo().getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.mask_ad))
                        .into((RoundImageView) helper.getView(R.id.ivAdPicture));
                break;
            // Type 10 reuses the type 8 scroll restore and the same three fields, so both row
            // kinds read and add to one saved offset. Only the detach of a type 8 row saves that
            // offset.
            case STOCK_DETAIL_LIST_UPDATA:
                recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        //加载上次滚动的位置
                        if (!isLoadLastState) {
                            isLoadLastState = true;
                            recyclerView.scrollBy(HORIZONTAL_VIEW_X, 0);
                        }
                        //记录滚动位置
                        scrollX += dx;
                    }
                });

                //水平方向滚动
                adapte3 = new ARecyclerViewAdapter<MainTabEntity.DataBean.ListBeanXX.GainsListBean>(mContext, item.getVideo().getGains_list()) {
                    @Override
                    protected View createItemView(ViewGroup parent, int viewType) {
                        return _createItemView(parent, R.layout.item_main_combine_type_ten);
                    }

                    @Override
                    protected void onBindView(ViewHolder holder, final int position) {
                        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                        TextView tvValueOne = (TextView) holder.getView(R.id.tvValueOne);
                        TextView tvValueTwo = (TextView) holder.getView(R.id.tvValueTwo);
                        TextView tvValueThree = (TextView) holder.getView(R.id.tvValueThree);
                        TextView tvValueFour = (TextView) holder.getView(R.id.tvValueFour);
                        TextView tvTitleOne = (TextView) holder.getView(R.id.tvTitleOne);
                        TextView tvTitleTwo = (TextView) holder.getView(R.id.tvTitleTwo);
                        TextView tvTitleThree = (TextView) holder.getView(R.id.tvTitleThree);
                        TextView tvTitleFour = (TextView) holder.getView(R.id.tvTitleFour);

                        tvTitle.setText(item.getVideo().getGains_list().get(position).getClassname());

                        // Indexes 0 to 3 are read unconditionally, so every gain_list must hold at
                        // least four entries. With a standard List, a shorter one makes the bind
                        // throw IndexOutOfBoundsException.
                        tvValueOne.setText(item.getVideo().getGains_list().get(position).getGain_list().get(0).getValue());
                        tvValueTwo.setText(item.getVideo().getGains_list().get(position).getGain_list().get(1).getValue());
                        tvValueThree.setText(item.getVideo().getGains_list().get(position).getGain_list().get(2).getValue());
                        tvValueFour.setText(item.getVideo().getGains_list().get(position).getGain_list().get(3).getValue());

                        tvTitleOne.setText(item.getVideo().getGains_list().get(position).getGain_list().get(0).getName());
                        tvTitleTwo.setText(item.getVideo().getGains_list().get(position).getGain_list().get(1).getName());
                        tvTitleThree.setText(item.getVideo().getGains_list().get(position).getGain_list().get(2).getName());
                        tvTitleFour.setText(item.getVideo().getGains_list().get(position).getGain_list().get(3).getName());

                        ImageView imageView = (ImageView) holder.getView(R.id.ivLineChart);
                        LinearLayout root_view = (LinearLayout) holder.getView(R.id.root_view);

                        // Same padding scheme as type 8, but with 10 instead of 14 between cards.
                        // For example, two cards give the first 32 left and 10 right, and the
                        // second 10 left and 32 right.
                        if (item.getVideo().getGains_list().size() == 1) {
                            root_view.setPadding(0x20, 0, 0x20, 0);
                        } else if (item.getVideo().getGains_list().size() == 2) {
                            if (position == 0) {
                                root_view.setPadding(0x20, 0, 0xA, 0);
                            } else if (position == item.getVideo().getGains_list().size() - 1) {
                                root_view.setPadding(0xA, 0, 0x20, 0);
                            }
                        } else {
                            if (position == 0) {
                                root_view.setPadding(0x20, 0, 0, 0);
                            } else if (position == item.getVideo().getGains_list().size() - 1) {
                                root_view.setPadding(0, 0, 0x20, 0);
                            } else {
                                root_view.setPadding(0xA, 0, 0xA, 0);
                            }
                        }

                        // Loads the entry's line_chart url into ivLineChart, with mask_ad shown
                        // meanwhile.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(item.getVideo().getGains_list().get(position).getLine_chart())
                                .apply(new RequestOptions().placeholder(R.drawable.mask_ad))
                                .into(imageView);
                        // Opens the column with the entry's classid and true, but only when
                        // classid is non-empty.
                        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //收益披露
                                if (item.getVideo().getGains_list().size() != 0)
                                    if (StringUtils.isNotEmpty(item.getVideo().getGains_list().get(position).getClassid()))
                                        ActivityUtil.goColumnActivity((Activity) mContext, item.getVideo().getGains_list().get(position).getClassid(), true);
                            }
                        });
                    }
                };
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapte3);
                break;
            case MALL_LIST_ITEM:
                // A subscription is made once per holder of this row. A non-zero payload redraws
                // the admire icon and count from the current fields of the item last bound to the
                // holder, so the item must already hold the new values when the event is posted.
                // The payload is unboxed, so it must not be null.
                boolean subscribed = helper.itemView.getTag(R.id.img_admir) != null;
                // Order matters here. The check above reads the tag before this write, so it is
                // null only on the first type 11 bind of this holder. Writing first would make
                // every bind look already subscribed.
                helper.itemView.setTag(R.id.img_admir, item);
                if (!subscribed)
                new RxManager().on("flush_collect", new Consumer<Integer>() { //刷新数据
                    @Override
                    public void accept(Integer s) throws Exception {
                        SectionMultipleMainTabItem current = (SectionMultipleMainTabItem) helper.itemView.getTag(R.id.img_admir);
                        if (s != 0) {
                            helper.setImageResource(R.id.img_admir, current.getVideo().getIs_admire() == 0 ? R.drawable.icon_admir : R.drawable.icon_admired);
                            helper.setText(R.id.tvAdmir, "" + current.getVideo().getAdmire_num());
                        }
                    }
                });
                //商城列表
                helper.setGone(R.id.ivGoAsk, true);
                // ivGoAsk and ivLive are made visible on every mall bind, whereas type 12 rows
                // show them only for product_type 5.
                helper.setGone(R.id.ivLive, true);
                helper.setText(R.id.tvAdmir, "" + item.getVideo().getAdmire_num());
                final TextView content = (TextView) helper.getView(R.id.tvFlashTitle);
                // The content is prefixed with two spaces. The image span below covers the first
                // space with the VIP icon, and the second leaves a gap before the text. For
                // example, content abc becomes two spaces plus abc, with the icon drawn over index
                // 0.
                SpannableString ss = new SpannableString("  " + item.getVideo().getContent());
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_vip);
                // A drawable from getDrawable starts with empty bounds. They are set to its
                // minimum size so the span has an area to draw in.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only paid rows (is_pay 1) get the spanned text with the icon. All others show
                // the plain content.
                content.setText(item.getVideo().getIs_pay() == 1 ? ss : item.getVideo().getContent());
                content.setMaxLines(3);

                helper.setText(R.id.text_unlock,
                        "（已有" + item.getVideo().getBuy_num() + "人订阅）");

                //控制是否隐藏
                helper.setGone(R.id.view_unlock, item.getVideo().getShow() == 2);

                helper.setText(R.id.tv_name, item.getVideo().getClassname());

                helper.setText(R.id.tv_time,
                        "发表于 " + item.getVideo().getCreate_at());

                //控制是否显示课程组
                helper.setGone(R.id.tvlink, StringUtils.isNotEmpty(item.getVideo().getRelate_info().getUrl()));
                // getImg() and getRelate_info() are dereferenced directly, so both must return
                // non-null. The image grid is visible only when the list has at least one url.
                helper.setGone(R.id.ngl_images, item.getVideo().getImg().size()>0);
                //课程组名称
                String titleName = "";
                // The name falls back in order: the relate_info name when non-empty, else a prompt
                // text for product_type 0, else an empty string. For example, no name with
                // product_type 2 puts just ## on tvlink.
                if (StringUtils.isNotEmpty(item.getVideo().getRelate_info().getName())) {
                    titleName = item.getVideo().getRelate_info().getName();
                } else if (item.getVideo().getProduct_type() == 0) {
                    titleName = "点击查看关联信息";
                }
                helper.setText(R.id.tvlink, "#" + titleName + "#");
                //专栏头像
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getVideo().getClasscover())
                        .apply(new RequestOptions().placeholder(R.drawable.mask_column))
                        .into((CircleImageView) helper.getView(R.id.iv_user_photo));

                // The grid gets the row's parent position, a fixed 15f spacing and a click
                // listener before its url list is set.
                NineGridTestLayout mNglContent = helper.getView(R.id.ngl_images);
                mNglContent.setItemPosition(getParentPosition(item));
                mNglContent.setSpacing(15f);
                mNglContent.setListener(new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int itemPosition, int position, String url, List<String> urlList, ImageView imageView) {
                        // Copies urlList into an array so it can travel as an Intent extra.
                        String[] imageUrls = new String[urlList.size()];
                        for (int i = 0; i < imageUrls.length; i++) {
                            imageUrls[i] = urlList.get(i);
                        }
                        // The length check comes first, so urlList.get(position) is never called
                        // on an empty list. A tap on an empty url opens nothing either.
                        if (imageUrls.length == 0 || StringUtils.isEmpty(urlList.get(position))) {
                            return;
                        }
                        // PhotoBrowserActivity receives all urls, the tapped url and its index
                        // under the extras imageUrls, curImageUrl and pos.
                        Intent intent = new Intent();
                        intent.putExtra("imageUrls", imageUrls);
                        intent.putExtra("curImageUrl", urlList.get(position));
                        intent.putExtra("pos", position);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                mNglContent.setUrlList(item.getVideo().getImg());

                // The admire icon is set from this item on every bind. The flush_collect handler
                // later redraws it from the tagged item.
                helper.setImageResource(R.id.img_admir, item.getVideo().getIs_admire() == 0 ? R.drawable.icon_admir : R.drawable.icon_admired);
                break;
            case AUDIO_ITEM:
                //热门音频
                helper.setGone(R.id.ivGoAsk, item.getVideo().getProduct_type() == 5);
                helper.setGone(R.id.ivLive, item.getVideo().getProduct_type() == 5);
                // The column cover is hidden while column_title and line are shown. column_title
                // is also a registered child click, used for the column detail.
                helper.setGone(R.id.imgColumnCover, false);
                helper.setGone(R.id.column_title, true);
                helper.setGone(R.id.line, true);
                helper.setGone(R.id.iconVip, item.getVideo().getIs_pay() == 1);
                // Collect uses the grey drawable pair. is_collect 0 selects the unpressed icon.
                helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey : R.drawable.collect_icon_press);
                helper.setText(R.id.tvFlashTitle, item.getVideo().getTitle());
                helper.setText(R.id.tvTime, item.getVideo().getCreate_at());
                // The play count is shown with the 次 suffix appended.
                helper.setText(R.id.tvNum, item.getVideo().getPlay_view() + "次");

                helper.setText(R.id.tv_name, item.getVideo().getClassname());
                helper.setText(R.id.tv_time,
                        "发表于 " + item.getVideo().getCreate_at());

                //专栏头像
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getVideo().getClasscover())
                        .apply(new RequestOptions().placeholder(R.drawable.mask_column))
                        .into((CircleImageView) helper.getView(R.id.iv_user_photo));
                break;
            case DATA_CENTER:
                //数据中心
                recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setNestedScrollingEnabled(false);

                // A fresh two-entry list is built on every bind: type 1 from getHs300() and type 2
                // from getIss(), in that order. So position 0 holds type 1 and position 1 holds
                // type 2.
                final List<SectionMultipeMainDataCenterItem> list = new ArrayList<>();
                list.clear();
                list.add(new SectionMultipeMainDataCenterItem(1,
                        item.getVideo().getData_module_list().getHs300()));
                list.add(new SectionMultipeMainDataCenterItem(2,
                        item.getVideo().getData_module_list().getIss()));
                // MainDataCenterAdapter gets item_main_type_one as its base layout. The entries
                // carry their own types 1 and 2, which the handlers below branch on.
                final MainDataCenterAdapter mAdapter = new MainDataCenterAdapter(R.layout.item_main_type_one, list);
                // Horizontal, but this list adds no scroll listener, so it takes no part in the
                // saved offset.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(mAdapter);
                // Branches on the entry's item type rather than its position. A card tap opens the
                // HS300 screen for type 1 or the institution screen for type 2.
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (list.get(position).getItemType() == 1) {
                            //沪深300
                            ActivityUtil.goHsChooseStockActivity((Activity) mContext);
                        } else if (list.get(position).getItemType() == 2) {
                            //机构综合实力
                            ActivityUtil.goInstitutionalStrengthActivity((Activity) mContext);
                        }
                    }
                });
                // tvStockOne, tvStockTwo and tvStockThree read index 0, 1 and 2 of the tapped
                // card's stock list. The detail opens only when that stock_code is non-empty and
                // isIs_buy() is true. For example, tvStockTwo on the type 2 card uses
                // getIssBean().getList().get(1).
                mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.tvStockOne:
                                //股票详情
                                if (list.get(position).getItemType() == 1) {
                                    // The bean's list must have an entry at the tapped index,
                                    // because get is called before either check. Both calls pass 1
                                    // and the stock's code and name.
                                    if (StringUtils.isNotEmpty(list.get(position).getHs300Bean().getList().get(0).getStock_code()) && list.get(position).getHs300Bean().isIs_buy())
                                        ActivityUtil.goZXGDetailActivity((Activity) mContext, 1,
                                                list.get(position).getHs300Bean().getList().get(0).getStock_code(), list.get(position).getHs300Bean().getList().get(0).getStock_name());
                                } else if (list.get(position).getItemType() == 2) {
                                    if (StringUtils.isNotEmpty(list.get(position).getIssBean().getList().get(0).getStock_code()) && list.get(position).getIssBean().isIs_buy())
                                        ActivityUtil.goZXGDetailActivity((Activity) mContext, 1,
                                                list.get(position).getIssBean().getList().get(0).getStock_code(), list.get(position).getIssBean().getList().get(0).getStock_name());
                                }
                                break;
                            case R.id.tvStockTwo:
                                //股票详情
                                if (list.get(position).getItemType() == 1) {
                                    if (StringUtils.isNotEmpty(list.get(position).getHs300Bean().getList().get(1).getStock_code()) && list.get(position).getHs300Bean().isIs_buy())
                                        ActivityUtil.goZXGDetailActivity((Activity) mContext, 1,
                                                list.get(position).getHs300Bean().getList().get(1).getStock_code(), list.get(position).getHs300Bean().getList().get(1).getStock_name());
                                } else if (list.get(position).getItemType() == 2) {
                                    if (StringUtils.isNotEmpty(list.get(position).getIssBean().getList().get(1).getStock_code()) && list.get(position).getIssBean().isIs_buy())
                                        ActivityUtil.goZXGDetailActivity((Activity) mContext, 1,
                                                list.get(position).getIssBean().getList().get(1).getStock_code(), list.get(position).getIssBean().getList().get(1).getStock_name());
                                }
                                break;
                            case R.id.tvStockThree:
                                //股票详情
                                if (list.get(position).getItemType() == 1) {
                                    if (StringUtils.isNotEmpty(list.get(position).getHs300Bean().getList().get(2).getStock_code()) && list.get(position).getHs300Bean().isIs_buy())
                                        ActivityUtil.goZXGDetailActivity((Activity) mContext, 1,
                                                list.get(position).getHs300Bean().getList().get(2).getStock_code(), list.get(position).getHs300Bean().getList().get(2).getStock_name());
                                } else if (list.get(position).getItemType() == 2) {
                                    if (StringUtils.isNotEmpty(list.get(position).getIssBean().getList().get(2).getStock_code()) && list.get(position).getIssBean().isIs_buy())
                                        ActivityUtil.goZXGDetailActivity((Activity) mContext, 1,
                                                list.get(position).getIssBean().getList().get(2).getStock_code(), list.get(position).getIssBean().getList().get(2).getStock_name());
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * 点击大图回调
     *
     * @param position
     * @param url
     * @param imageUrls
     * @param imageView
     */
    protected abstract void onClickImage(int position, String url, String[] imageUrls, ImageView imageView);

    /**
     * Only type 8 rows save their scroll offset when detached. Other types, type 10 included,
     * change none of the scroll fields here.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        switch (holder.getItemViewType()) {
            case HOT_DACE_ITEM:
                //当Item移出屏幕即被销毁后，保存其偏移位置
                saveStateWhenDestory();
                break;
            default:
                break;
        }
    }

    /**
     * 当Item移出屏幕即被销毁后，保存其偏移位置
     */
    public void saveStateWhenDestory() {
        // Saves the running sum as the offset to replay. Clearing the flag lets the next first
        // scroll callback replay it, and zeroing the sum is needed because that replay adds the
        // offset back. For example, scrollX 450 becomes HORIZONTAL_VIEW_X 450 and scrollX 0.
        HORIZONTAL_VIEW_X = scrollX;
        isLoadLastState = false;
        scrollX = 0;
    }

    private boolean isScroll;

    public void setScrolling(boolean scrolling) {
        isScroll = scrolling;
    }

    /**
     * Exposes the adapter's rows from getData() through the AdapterDataProvider interface, so its
     * users see the same list this adapter binds from.
     */
    @Override
    public List<?> getAdapterData() {
        return getData();
    }

}
