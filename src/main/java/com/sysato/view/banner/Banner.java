/*
 * Builds its children in code: a full-size ViewPager and, over its bottom, a 30 dp translucent bar
 * with the title on the left and the page count on the right. The setters only store
 * configuration, and start() applies it by installing a new adapter that asks the ViewHolder for a
 * fresh view per page. Auto-play is a self-reposting Runnable on a main-looper handler. The
 * playing flag keeps it queued at most once, and touches and detaching remove it.
 */
package com.sysato.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysato.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel: one page per item of setPages, made by a ViewHolder. start() shows the pages and, with
 * auto-play on, turns to the next page every delay, wrapping to the first; a touch pauses it.
 * Style 0 shows the bare pages; STYLE_TITLE adds a bottom bar with the page title and "n/total".
 */
public class Banner extends FrameLayout {
    public static final int STYLE_NONE = 0;
    /**
     * Only this value shows the title bar. Any other style value behaves like STYLE_NONE.
     */
    public static final int STYLE_TITLE = 4;

    private final ViewPager pager;
    private final TextView titleView;
    private final TextView numberView;
    private final View titleBar;
    /**
     * Main-looper handler, so the play task runs on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> pages = new ArrayList<>();
    private ViewHolder holder;
    private List<String> titles;
    private boolean autoPlay;
    /**
     * True while playTask is queued. It stops startAutoPlay from posting a second copy.
     */
    private boolean playing;
    private int delayTime = 2000;
    private int style = STYLE_NONE;
    private OnBannerClickListener onBannerClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Turns one page and re-posts itself, so it runs until stopAutoPlay removes it. With 3 pages
     * the items go 0, 1, 2, 0. With 0 or 1 page it only re-posts.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pager = new ViewPager(context);
        // A unique id, so the ViewPager's state can be saved and restored with the view hierarchy.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout bar = new FrameLayout(context);
        bar.setBackgroundColor(0x44000000);
        bar.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        titleView = text(context, Gravity.START | Gravity.CENTER_VERTICAL);
        numberView = text(context, Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar.addView(numberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        // Hidden until start() finds STYLE_TITLE and at least one page.
        bar.setVisibility(GONE);
        titleBar = bar;
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (30 * density), Gravity.BOTTOM));
        // This internal listener keeps the title bar in step with the selected page. It forwards
        // every event to the listener from setOnPageChangeListener, which may be set or replaced
        // at any time.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showTitle(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private static TextView text(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setTextColor(0xffffffff);
        tv.setTextSize(14);
        tv.setSingleLine();
        tv.setGravity(gravity);
        return tv;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * A null list becomes an empty one, so getCount and showTitle never see null. The list is held
     * by reference and read by the adapter that start() creates.
     */
    public <T> Banner setPages(List<T> pages, ViewHolder<T> holder) {
        this.pages = pages == null ? new ArrayList<T>() : pages;
        this.holder = holder;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * Shows the pages from the first one and starts auto-play if it is on.
     */
    @SuppressWarnings("unchecked")
    public Banner start() {
        // Builds a new adapter on each call. The adapter reads pages and holder when each page is
        // built, so holder must be set before any page is instantiated.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // onBind follows createView at once on the same holder, so a holder may keep the
                // view it just made in fields for onBind.
                View view = holder.createView(getContext());
                holder.onBind(getContext(), position, pages.get(position));
                // position is the page's index in pages, and it is passed on to the banner click
                // listener.
                view.setOnClickListener(v -> {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onBannerClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        titleBar.setVisibility(style == STYLE_TITLE && !pages.isEmpty() ? VISIBLE : GONE);
        // With a fresh adapter the pager shows item 0, so the bar shows the first title and 1/n.
        showTitle(0);
        // Stops first, so a repeated start() restarts the delay instead of leaving the earlier
        // post queued.
        stopAutoPlay();
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    private void showTitle(int position) {
        // A missing title list, or one shorter than the pages, leaves the title blank. For
        // example, 2 titles for 3 pages leave the third page blank.
        boolean hasTitle = titles != null && position < titles.size();
        titleView.setText(hasTitle ? titles.get(position) : "");
        // The count is 1-based: position 0 of 3 pages reads 1/3, and no pages show nothing.
        numberView.setText(pages.isEmpty() ? "" : (position + 1) + "/" + pages.size());
    }

    public void startAutoPlay() {
        // Does nothing unless auto-play is on and no task is already queued.
        if (!playing && autoPlay) {
            playing = true;
            handler.postDelayed(playTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down pauses auto-play, so the timer cannot turn the page under the user.
        // Lifting the finger or a cancel restarts the full delay. The event still goes on to the
        // pager.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the queued task, so the handler holds no callback for a detached banner.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Makes the view of one banner page and fills it with its item.
     */
    public interface ViewHolder<T> {
        View createView(Context context);

        void onBind(Context context, int position, T data);
    }
}
