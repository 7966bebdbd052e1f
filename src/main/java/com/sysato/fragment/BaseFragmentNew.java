package com.sysato.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the plain (non-AndroidAnnotations) fragments: inflates getLayoutId() once, hands the
 * view to initViews and calls initData. A pager drops the view of a page it has moved away from
 * and asks for it again on return; the page then gets the same view back, with the rows it loaded.
 */
public abstract class BaseFragmentNew extends RxFragment {

    /**
     * The host activity, set in onAttach; passed to WebObserve, ActivityUtil and DialogUtils.
     */
    protected Activity mActivity;

    /**
     * The page's view, made by the first onCreateView.
     */
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initViews(mRootView);
            // Started before the view is handed over, a load is bound to the fragment and not to
            // this view, so it still lands when the pager drops the view before the reply.
            initData();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData();
}
