package com.sysato.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Spacing around every item, in pixels, from the keys top_decoration, bottom_decoration,
 * left_decoration and right_decoration (a missing key means 0).
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final HashMap<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    private int get(String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(get("left_decoration"), get("top_decoration"), get("right_decoration"), get("bottom_decoration"));
    }
}
