package com.sysato.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

    /**
     * mRootView once the main loop has run a turn past its making.
     */
    private View mSettledView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            final View view = inflater.inflate(getLayoutId(), container, false);
            mRootView = view;
            initViews(view);
            initData();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mSettledView = view;
                }
            });
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load is bound to the lifecycle that the fragment has when its request is sent, which
        // can come after the view was handed over; dropping the view then cuts the load. A view
        // dropped in the same turn it was made in (a pager handed one new adapter after another)
        // is therefore made anew, with its load, when it is asked for again.
        if (mSettledView != mRootView) {
            mRootView = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData();
}
