/*
 * Builds one stock search row in code: a weighted column with the name over the code, then a
 * bordered status label. setData fills the texts and restyles the label for the added or not-added
 * state each time it is called, so a reused row shows the state of its latest data. The label
 * carries the data object as its tag and the id R.id.stockStatus, so a shared click listener can
 * read from the tapped view which stock it belongs to.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.module.v3.SearchStockEntity;

/**
 * One stock search result: name over code on the left and, on the right, a stockStatus button
 * that reads "+自选" (tagged with the stock, tapping it goes to the listener) or "已添加".
 */
public class SearchGuPiaoItemViewV2 extends LinearLayout {
    private final TextView nameView;
    private final TextView codeView;
    private final TextView statusView;

    public SearchGuPiaoItemViewV2(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 15 dp in pixels; the row uses it as side padding, and the label uses half of it across
        // and a quarter of it up and down.
        int pad = (int) (15 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight((int) (56 * density));
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(15);
        nameView.setTextColor(0xff333333);
        codeView = new TextView(context);
        codeView.setTextSize(12);
        codeView.setTextColor(0xff999999);
        texts.addView(nameView);
        texts.addView(codeView);
        // Width 0 with weight 1 gives the text column all space the label leaves, so a long name
        // does not push the label off the row.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        statusView = new TextView(context);
        // A fixed id lets code that holds the row find the label with findViewById.
        statusView.setId(R.id.stockStatus);
        statusView.setTextSize(13);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
        addView(statusView);
    }

    public void setData(SearchStockEntity.DataBean data, View.OnClickListener listener, int added) {
        nameView.setText(data.getName());
        codeView.setText(data.getCodeX());
        // Only the value 1 means added; any other value shows the add state.
        boolean isAdded = added == 1;
        statusView.setText(isAdded ? "已添加" : "+自选");
        statusView.setTextColor(isAdded ? 0xff999999 : 0xffde3031);
        // A new drawable on each call, so the border colour always follows the current state; the
        // stroke width 1 is in raw pixels.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        bg.setStroke(1, isAdded ? 0xffcccccc : 0xffde3031);
        statusView.setBackground(bg);
        statusView.setTag(data);
        // The listener is set in both states, so taps on an already added label are passed on as
        // well.
        statusView.setOnClickListener(listener);
    }
}
