package com.sysato.view;

/**
 * Load-more row for the home feeds, ending with a bottom-line text.
 */
public class CustomLoadMoreViewSec extends CustomLoadMoreView {

    @Override
    protected String getEndText() {
        return "—— 已经到底了 ——";
    }
}
