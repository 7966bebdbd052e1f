/*
 * A list view that takes its list kind from index 0 of the stockList styleable, records the first
 * visible position and visible count on every scroll callback, and calls loadData each time
 * scrolling settles to idle; loadData branches on the list kind.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sysato.R;

public class StockListView extends ListView{
    int listType;
    public static final int OPTIONAL_STOCK=0;//自选股
    public static final int SORT_STOCK=1;//股票分类
    public static final int INDUSTRY_STOCK=2;//行业板块
    int firstVisibleItem;
    int visibleItemCount;

    /**
     * Without attributes listType keeps the int default 0, which equals OPTIONAL_STOCK.
     */
    public StockListView(Context context) {
        super(context);
        init();
    }


    public StockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stockList);
        // An absent attribute yields -1, which matches no case in loadData.
        listType=a.getInt(0, -1);
        a.recycle();
        init();

    }

    public StockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stockList);
        listType=a.getInt(0, -1);
        a.recycle();
        init();
    }

    private void init() {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the change to idle triggers loadData, so a fling calls it once when it
                // stops, not on every frame.
                if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                StockListView.this.firstVisibleItem= firstVisibleItem;
                StockListView.this.visibleItemCount=  visibleItemCount;
            }
        });
    }

    private void loadData() {
        switch (listType){
            case OPTIONAL_STOCK:
                break;
            case SORT_STOCK:
                break;
            case INDUSTRY_STOCK:
                break;
        }
    }
}
