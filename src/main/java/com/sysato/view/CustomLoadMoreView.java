/*
 * Builds the load-more row in code as a 40 dp frame holding three stacked, centred grey texts for
 * loading, failure and the end, each with its own generated id. The id getters hand those ids to
 * the base LoadMoreView, which picks the text to show by them. Subclasses change only the end
 * text.
 */
package com.sysato.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more row of the lists, built in code: a 40 dp row with grey loading, failed and end texts.
 */
public class CustomLoadMoreView extends LoadMoreView {
    /**
     * Ids are generated once per instance, so every row that createView makes on this instance
     * shares them.
     */
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * parent.getResources().getDisplayMetrics().density)));
        addText(root, loadingId, "正在加载...");
        addText(root, failId, "加载失败，点击重试");
        // getEndText is called here, so a subclass overrides it to change the end text.
        addText(root, endId, getEndText());
        return root;
    }

    /**
     * Text shown once every page has loaded.
     */
    protected String getEndText() {
        return "没有更多了";
    }

    private static void addText(FrameLayout root, int id, String text) {
        TextView view = new TextView(root.getContext());
        view.setId(id);
        view.setText(text);
        view.setTextSize(13);
        view.setTextColor(0xff999999);
        view.setGravity(Gravity.CENTER);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * There is no layout resource; createView builds the row.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
