package com.sysato.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sysato.R;
import com.sysato.base.BaseFragmentActivity;
import com.sysato.fragment.MainMeFragment_;
import com.sysato.fragment.MainNewFragmentV3_;
import com.sysato.fragment.MainTabFragment_;
import com.sysato.fragment.ServiceFragment_;
import com.sysato.fragment.v3.MarketFragment;
import com.sysato.fragment.v3.MarketFragment_;
import com.sysato.utils.DialogUtils;
import com.sysato.utils.UserUtils;
import com.sysato.view.BottomBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Main screen: the bottom bar and its five tab fragments, shown and hidden in R.id.main_context.
 * ActivityUtil.goMain may pass the tab (mainTabPosition, a BottomBar type), the market child tab
 * (mainChildTabType) and isNeedRemoveAllFragments (rebuild every tab).
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity implements BottomBar.MainToolsListener {

    /**
     * Implemented by the tab fragments; called when the current tab is tapped again.
     */
    public interface IMainRefresh {
        void goRefresh();

        /**
         * Network-failure callback some tabs take from their control; nothing by default.
         */
        default void onNetWorkError() {
        }
    }

    private static final String TAG_TAB = "main_tab_";

    @ViewById
    BottomBar bottomBar;

    /** Tab fragments by BottomBar type, created on first selection. */
    private final Fragment[] tabs = new Fragment[5];
    private int currentType = -1;
    private boolean guideShown;

    @AfterViews
    void initViews() {
        // The tabs report their own pages to the analytics, so the activity does not.
        hasFragment = true;
        bottomBar.setListener(this);
        // After a restart the fragment manager brings the tabs back: reuse them, all hidden.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = fm.findFragmentByTag(TAG_TAB + i);
            if (tabs[i] != null) {
                t.hide(tabs[i]);
            }
        }
        t.commit();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reads the extras ActivityUtil.goMain puts; without them the index tab is shown.
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("isNeedRemoveAllFragments", false)) {
            removeAllFragments();
        }
        int type = intent.getIntExtra("mainTabPosition", BottomBar.MAIN_TOOLS_TYPE_INDEX);
        selectTab(type);
        int childType = intent.getIntExtra("mainChildTabType", -1);
        if (childType >= 0 && tabs[currentType] instanceof MarketFragment) {
            ((MarketFragment) tabs[currentType]).setCurrentPosition(childType);
        }
    }

    private void removeAllFragments() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                t.remove(tabs[i]);
                tabs[i] = null;
            }
        }
        t.commit();
        lastFragment = null;
        currentType = -1;
    }

    @Override
    public void onToolsClick(int type, boolean emptyFinish) {
        selectTab(type);
    }

    /**
     * Shows the tab of the given BottomBar type (an unknown type falls back to the index tab).
     */
    public void selectTab(int type) {
        if (type < 0 || type >= tabs.length) {
            type = BottomBar.MAIN_TOOLS_TYPE_INDEX;
        }
        Fragment fragment = tabs[type];
        if (fragment == null) {
            fragment = createTab(type);
            tabs[type] = fragment;
            addFragment(fragment, TAG_TAB + type);
        } else if (fragment != lastFragment) {
            showFragment(fragment);
        }
        currentType = type;
        bottomBar.updateView(type);
        bottomBar.setIMainRefresh((IMainRefresh) fragment);
    }

    private Fragment createTab(int type) {
        switch (type) {
            case BottomBar.MAIN_TOOLS_TYPE_SERVICE:
                return ServiceFragment_.builder().build();
            case BottomBar.MAIN_TOOLS_TYPE_ME:
                return MainMeFragment_.builder().build();
            case BottomBar.MAIN_TOOLS_TYPE_ZXG:
                return MarketFragment_.builder().build();
            case BottomBar.MAIN_TOOLS_TYPE_QUICK_MSG:
                return MainTabFragment_.builder().build();
            default:
                return MainNewFragmentV3_.builder().build();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first open the guide dialog is shown once; closing it clears the first-open flag.
        if (!guideShown && UserUtils.isFirstOpen()) {
            guideShown = true;
            DialogUtils.getInstance().dialogGuide(this);
        }
    }
}
