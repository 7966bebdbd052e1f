/*
 * Runs a two-tab screen of the user's questions and listens, with each tab a fragment placed in
 * R.id.flData and an edit mode for picking items and deleting them in bulk. The tab buttons call
 * switchFragment and drop any selection, and the edit button toggles view_content through
 * initEdit. SendMessageValue, the MyReplyFragment.CallBackValue hook, receives the picked ids. The
 * activity talks back by posting strings on mRxManager's "edit" channel, and onResume listens on
 * "selectAll" to keep the select-all box in step. The delete button sends the ids to the question
 * or listen endpoint chosen by pos, then leaves edit mode and posts a refresh.
 */
package com.sysato.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.fragment.MyReplyFragment;
import com.sysato.fragment.MyReplyFragmentSec;
import com.sysato.fragment.MyReplyFragmentSec_;
import com.sysato.fragment.MyReplyFragment_;
import com.sysato.module.PutCommitEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_reply_list)
public class MyReplyListActivity extends BaseActivity implements MyReplyFragment.CallBackValue {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView toolbar_username, tv_delete_all, consume_record, tvServiceLock, tvServiceUnLock, tv_delete;
    @ViewById
    LinearLayout view_content, emptyView;
    @ViewById
    View line_sub, line_lock, status_bar_view;
    @ViewById
    ImageView iv_back;

    /**
     * mMyReplyFragment sits at index 0 of mFragmentList and mUnLockFragment at index 1, and the
     * indexes passed to switchFragment follow this order.
     */
    private MyReplyFragment mMyReplyFragment;
    private MyReplyFragmentSec mUnLockFragment;

    private ArrayList<Fragment> mFragmentList;
    /**
     * Index in mFragmentList of the fragment now shown. switchFragment hides it before showing the
     * next one, so it has to match what is on screen.
     */
    private int indexFragment = 0;
    /**
     * isDetele is the value the next edit-button press hands to initEdit, where true means that
     * press opens edit mode. isDeteleAll mirrors the select-all checkbox.
     */
    private boolean isDetele = true, isDeteleAll;
    private RxManager mRxManager = new RxManager();
    /**
     * Set on the first onResume so the "selectAll" subscription is registered once rather than
     * again on each resume.
     */
    private boolean isSelectAllSubscribed;

    private int index;
    private int pos;//0为提问，1为收听

    /**
     * Ids picked for deletion. SendMessageValue replaces this with the list it receives, so
     * resetDelete's clear() empties that same list object.
     */
    private List<String> ids = new ArrayList<>();

    @AfterViews
    void initViews() {
        initView();
    }

    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("我的问答");
        toolbar_username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clear, 0);//需要给上下左右都设置一下，而不是只设置需要的那个
        toolbar_username.setCompoundDrawablePadding(2);
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        mFragmentList = new ArrayList<>();
        mMyReplyFragment = MyReplyFragment_.builder().build();
        mUnLockFragment = MyReplyFragmentSec_.builder().build();
        mFragmentList.add(mMyReplyFragment);
        mFragmentList.add(mUnLockFragment);
        switchFragment(0);
        consume_record.setText("编辑");
        consume_record.setTextColor(0xffffffff);
    }

    /**
     * Passes status_bar_view to ImmersionBar when the layout has one, and toolbar1 otherwise.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);//解决状态栏和布局重叠问题，任选其一
        } else {
            ImmersionBar.a(this, toolbar1);//解决状态栏和布局重叠问题，任选其一
        }
    }

    @Click({R.id.view_back, R.id.tvServiceLock, R.id.tvServiceUnLock, R.id.tv_delete, R.id.tv_delete_all, R.id.consume_record, 2131296889})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.consume_record:
                // Toggles edit mode. At first isDetele is true, so the first press runs
                // initEdit(true), which shows view_content with the cancel label, and then flips
                // isDetele to false. The next press runs initEdit(false) and flips it back. Every
                // press posts "edited" on the edit channel.
                initEdit(isDetele);
                isDetele = !isDetele;
                mRxManager.post("edit", "edited");
                break;
            // Switching tabs drops edit mode and the selection, so ids picked in one list do not
            // carry over to the other tab's delete. The tapped tab is made unclickable and the
            // other tab is re-enabled.
            case R.id.tvServiceLock:
                tvServiceUnLock.setClickable(true);
                switchFragment(0);
                pos = 0;
                mRxManager.post("edit", "unedited");
                initEdit(false);
                resetDelete();
                // Restored after initEdit(false) so the next edit-button press opens edit mode
                // again.
                isDetele = true;
                tvServiceLock.setTextColor(getResources().getColor(R.color.FF5522));
                tvServiceUnLock.setTextColor(getResources().getColor(R.color.black_999999));
                line_sub.setVisibility(View.VISIBLE);
                line_lock.setVisibility(View.GONE);
                tvServiceLock.setClickable(false);
                break;
            case R.id.tvServiceUnLock:
                pos = 1;
                tvServiceLock.setClickable(true);
                switchFragment(1);
                mRxManager.post("edit", "unedited");
                initEdit(false);
                resetDelete();
                isDetele = true;
                tvServiceLock.setTextColor(getResources().getColor(R.color.black_999999));
                tvServiceUnLock.setTextColor(getResources().getColor(R.color.FF5522));
                line_sub.setVisibility(View.GONE);
                line_lock.setVisibility(View.VISIBLE);
                tvServiceUnLock.setClickable(false);
                break;
            // Flips the select-all state, swaps its checkbox icon and posts allSelected or
            // unSelected on the edit channel for subscribers to act on.
            case R.id.tv_delete_all:
                isDeteleAll = !isDeteleAll;
                if (isDeteleAll) {
                    tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                    mRxManager.post("edit", "allSelected");
                } else {
                    tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                    mRxManager.post("edit", "unSelected");
                }
                break;
            case R.id.tv_delete:
                // Nothing happens when no id is picked. pos chooses the endpoint, and both calls
                // are bound to the activity lifecycle and pass through handleWebDataLevelOne
                // before onSuccess sees the entity.
                if (ids.size() != 0) {
                    //删除提问
                    if (pos == 0) {
                        WebServiceManager.getInstance().getApiPostServiceN()
                                .putQuestionDelete(ids)
                                .compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                .subscribe(new WebObserve<PutCommitEntity>(this) {
                                    @Override
                                    public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        // A null entity skips all of this, so edit mode and the
                                        // selection stay as they were. The question branch posts
                                        // refreshA on edit plus flush_myReply on flush.
                                        if (stockIsShowEntity != null) {
                                            initEdit(false);
                                            isDetele = true;
                                            resetDelete();
                                            mRxManager.post("edit", "refreshA");
                                            mRxManager.post("flush", "flush_myReply");
                                            ToastUtil.showToast("删除成功!");
                                        }

                                    }

                                });
                    }
                    //删除收听
                    else {
                        WebServiceManager.getInstance().getApiPostServiceN()
                                .putListenDelete(ids)
                                .compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                .subscribe(new WebObserve<PutCommitEntity>(this) {
                                    @Override
                                    public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        if (stockIsShowEntity != null) {
                                            initEdit(false);
                                            isDetele = true;
                                            resetDelete();
                                            // The listen branch posts refreshB instead and sends
                                            // nothing on the flush channel.
                                            mRxManager.post("edit", "refreshB");
                                            ToastUtil.showToast("删除成功!");
                                        }

                                    }

                                });

                    }
                }

                break;
        }
    }

    //判断要不要加编辑功能
    private void initEdit(boolean detele) {
        this.isDetele = detele;
        view_content.setVisibility(isDetele ? View.VISIBLE : View.GONE);
        consume_record.setText(isDetele ? "取消" : "编辑");
    }

    /**
     * Shows mFragmentList[checked] and hides the current one. At start indexFragment is 0, so
     * switchFragment(0) finds from == to not yet added and adds it. switchFragment(1) then hides 0
     * and adds 1, and later switches find both added and only hide and show. checked has to be 0
     * or 1 because the list holds two fragments.
     */
    public void switchFragment(int checked) {
        this.index = checked;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment from = mFragmentList.get(indexFragment);
        Fragment to = mFragmentList.get(checked);
        if (from != to) {
            if (!to.isAdded()) {
                // 隐藏当前的, 添加下一个到Activity中
                ft.hide(from).add(R.id.flData, to);
            } else {
                //  隐藏当前的, 显示下一个
                ft.hide(from).show(to);
            }
        } else {
            if (!to.isAdded()) {
                // 当Fragment为空时添加
                ft.add(R.id.flData, to).show(to);
            }
        }
        // commitAllowingStateLoss does not throw when called after the activity state is saved,
        // but the change may then be lost on restore.
        ft.commitAllowingStateLoss();
        // Updated after the commit so the next call hides the fragment just shown.
        indexFragment = checked;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSelectAllSubscribed) {
            return;
        }
        isSelectAllSubscribed = true;
        // Messages on selectAll keep this screen in step. allSelected and unSelected set the
        // checkbox, hideEdit hides both the edit bar and the button, showEdit shows only the
        // button, and resetDelete clears the selection. Any other string is ignored.
        mRxManager.on("selectAll", new Consumer<String>() {
            @Override
            public void accept(@NonNull String o) throws Exception {
                if (TextUtils.equals(o, "allSelected")) {
                    isDeteleAll = true;
                    tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                } else if (TextUtils.equals(o, "unSelected")) {
                    isDeteleAll = false;
                    tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                } else if (TextUtils.equals(o, "hideEdit")) {
                    view_content.setVisibility(View.GONE);
                    consume_record.setVisibility(View.GONE);
                } else if (TextUtils.equals(o, "showEdit")) {
                    consume_record.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(o, "resetDelete")) {
                    resetDelete();
                    isDeteleAll = false;
                    tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * Clears the selection: empties ids, unchecks select-all and drops the count from the delete
     * label.
     */
    private void resetDelete() {
        ids.clear();
        isDeteleAll = false;
        tv_delete_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_checked, 0, 0, 0);
        tv_delete.setText("删除");
    }

    @Override
    public void SendMessageValue(List<String> strValue) {
        ids = strValue;
        tv_delete.setText(strValue.size() != 0 ? "删除（" + strValue.size() + "）" : "删除");
    }
}
