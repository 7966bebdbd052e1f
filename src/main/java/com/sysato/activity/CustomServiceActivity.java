/*
 * Runs a support chat: fetches the user's type "2" conversation into a pull-to-refresh list and
 * sends messages typed in messageEt. list is the one store MyAdapter reads in reverse, so index 0
 * is drawn at the bottom; fetched messages are appended, sent ones inserted at the front. While
 * the activity is resumed, handler runs getMsg every 10 s: onResume posts it, onPause removes it,
 * and each successful fetch that calls getNewMessage clears the list and queues the next poll
 * before adding the data. isFirst, turned off by a pull-down, decides whether loads scroll to the
 * newest row.
 */
package com.sysato.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.CustomServiceEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.TelUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 功能：在线客服
 */
@EActivity(R.layout.activity_custom_service)
public class CustomServiceActivity extends BaseActivity<SingleControl> implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewById
    PullToRefreshListView customServiceListView;
    @ViewById
    EditText messageEt;
    @ViewById
    Button sendBtn;
    @ViewById
    TextView toolbar_username;
    @ViewById
    ImageView iv_back;
    @ViewById
    RelativeLayout touSuTelContentView;
    @ViewById
    TextView touSuTel;
    @ViewById
    LinearLayout view_back;
    /**
     * Created with the activity, so it reads list from the start; getCount and getView both go
     * straight to that list.
     */
    MyAdapter adapter = new MyAdapter();
    /**
     * True until the first pull-down; while true, each successful fetch scrolls to the end of the
     * list.
     */
    boolean isFirst = true;
    ArrayList<CustomServiceEntity.DataBean.ListBean> list = new ArrayList<>();
    /**
     * The ListView inside customServiceListView, kept for setSelection and the divider setting.
     */
    ListView actualListView;
    /**
     * Phone number extra from the intent; when empty the row holding touSuTel is hidden.
     */
    @Extra
    String tel;
    @ViewById
    View status_bar_view;
    @ViewById
    Toolbar toolbar1;

    /**
     * Created on the main thread along with the activity, so getMsg and every repost of it run on
     * the main looper.
     */
    Handler handler = new Handler();

    @AfterViews
    public void initViews() {
        fitsLayoutOverlap();
        isFirst = true;
        toolbar_username.setText("在线客服");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        view_back.setOnClickListener(v -> finish());
        // No tel extra hides the phone row; otherwise its number is shown and tapping touSuTel
        // dials it.
        if (TextUtils.isEmpty(tel)) {
            touSuTelContentView.setVisibility(View.GONE);
        } else {
            touSuTel.setText(tel);
        }
        // Turning off horizontal scrolling lets long input wrap onto new lines.
        messageEt.setHorizontallyScrolling(false);
        customServiceListView.setAdapter(adapter);
        actualListView = customServiceListView.getRefreshableView();
        // The same MyAdapter is set on the wrapper and again on the inner ListView.
        actualListView.setAdapter(adapter);
        actualListView.setDivider(null);
        customServiceListView.setOnRefreshListener(this);
        // Initial fetch; its success path calls getNewMessage first, so the list is emptied and
        // the next poll queued before this response is added.
        WebServiceManager.getInstance().getApiPostServiceN().getCustomService(UserUtils.getUserId(), "2")
                .compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<CustomServiceEntity>(this) {
                    @Override
                    public void onSuccess(CustomServiceEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        getNewMessage();
                        if (stockIsShowEntity != null) {
                            list.addAll(stockIsShowEntity.getData().getList());
                            adapter.notifyDataSetChanged();
                            customServiceListView.f();
                            // setSelection(list.size()) targets the end of the list, where
                            // MyAdapter draws list index 0.
                            if (isFirst) {
                                actualListView.setSelection(list.size());
                            }
                        }
                    }
                });
    }

    /**
     * Empties the list, refreshes the rows and queues getMsg 10 s later; callers add the freshly
     * fetched messages after this returns, so each poll replaces the conversation instead of
     * duplicating it.
     */
    public void getNewMessage(){
        list.clear();
        adapter.notifyDataSetChanged();
        handler.postDelayed(getMsg,10000);
    }

    @Click
    void touSuTel() {
        TelUtil.goActionDial(this,tel);
    }

    @Click
    public void sendBtn(View view) {
        // An empty box shows a long toast and sends nothing.
        if (TextUtils.isEmpty(messageEt.getText())) {
            Toast.makeText(this,"内容不能为空",Toast.LENGTH_LONG).show();
        } else {
            WebServiceManager.getInstance().getApiPostServiceN().putCustomService(UserUtils.getUserId(), "2", messageEt.getText().toString())
                    .compose(this.bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<CustomServiceEntity>(this) {
                        @Override
                        public void onSuccess(CustomServiceEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                // Each returned message is inserted at index 0, reversing their
                                // order in the list; since MyAdapter reads backwards they appear
                                // at the bottom in the order returned: for [a, b] the list starts
                                // [b, a, ...] and the screen ends ..., a, b.
                                for (CustomServiceEntity.DataBean.ListBean data :
                                        stockIsShowEntity.getData().getList()) {
                                    list.add(0, data);
                                }
                                adapter.notifyDataSetChanged();
                                actualListView.setSelection(list.size());
                                // The input is cleared only after a successful reply.
                                messageEt.setText("");
                            }
                        }
                    });
        }
    }

    /**
     * Pull-down re-fetch: with rows present it clears them, turns off later auto-scrolling through
     * isFirst and appends the response; this path does not call getNewMessage, so it queues no
     * poll.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (list.size() > 0) {
            list.clear();
            adapter.notifyDataSetChanged();
            isFirst = false;
            WebServiceManager.getInstance().getApiPostServiceN().getCustomService(UserUtils.getUserId(), "2")
                    .compose(this.bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<CustomServiceEntity>(this) {
                        @Override
                        public void onSuccess(CustomServiceEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                list.addAll(stockIsShowEntity.getData().getList());
                                adapter.notifyDataSetChanged();
                                customServiceListView.f();
                                if (isFirst) {
                                    actualListView.setSelection(list.size());
                                }
                            }
                        }
                    });
        } else {
            // With nothing loaded it makes no request and only posts the same f() call the success
            // paths make on the pull-to-refresh view.
            customServiceListView.post(() -> customServiceListView.f());
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback stops polling while the screen is not in the foreground.
        handler.removeCallbacks(getMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start. Schedules the poll without clearing list.
        handler.postDelayed(getMsg, 10000);
    }

    /**
     * One poll; it requests only while the list has rows, and with an empty list it does nothing
     * and queues no further poll, so polling then waits for onResume or another fetch that calls
     * getNewMessage.
     */
    Runnable getMsg = () -> {
        if (list.size() > 0) {
            WebServiceManager.getInstance().getApiPostServiceN().getCustomService(UserUtils.getUserId(), "2")
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<CustomServiceEntity>(this) {
                        @Override
                        public void onSuccess(CustomServiceEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            // Here getNewMessage both drops the old rows and queues the next poll.
                            getNewMessage();
                            if (stockIsShowEntity != null) {
                                list.addAll(stockIsShowEntity.getData().getList());
                                adapter.notifyDataSetChanged();
                                customServiceListView.f();
                                if (isFirst) {
                                    actualListView.setSelection(list.size());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed poll keeps the list and tries again 10 s later.
                            handler.postDelayed(getMsg, 10000);
                        }
                    });
        }
    };

    /**
     * Holds a row's views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        ImageView userAvatar, staffAvatar;
        View userContainer, staffContainer, timeContainer;
        TextView userContent, staffContent, time;
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row takes its holder from the tag; a new one is inflated without a parent
            // and gets a holder attached.
            if (view == null) {
                view = LayoutInflater.from(CustomServiceActivity.this).inflate(R.layout.custom_service_item, null);
                holder = new ViewHolder();
                holder.staffAvatar = view.findViewById(R.id.staffAvatar);
                holder.userAvatar = view.findViewById(R.id.userAvatar);
                holder.staffContent = view.findViewById(R.id.staffContent);
                holder.userContent = view.findViewById(R.id.userContent);
                holder.time = view.findViewById(R.id.time);
                holder.userContainer = view.findViewById(R.id.customServiceItemUser);
                holder.staffContainer = view.findViewById(R.id.customServiceItemStaff);
                holder.timeContainer = view.findViewById(R.id.customServiceItemTime);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Reads the list backwards: with 5 messages, row 0 shows list index 4 and row 4 shows
            // index 0.
            CustomServiceEntity.DataBean.ListBean data = list.get(list.size() - 1 - i);
            // Both sides are hidden first because a recycled row may still show the other side.
            holder.userContainer.setVisibility(View.GONE);
            holder.staffContainer.setVisibility(View.GONE);
            // A null time leaves the time text as it was.
            if (data.getLytime() != null) {
                holder.time.setText(data.getLytime());
            }
            // isMtype true draws the message on the staff side, otherwise on the user side; both
            // sides load getUserpic with Glide.
            if (data.isMtype()) {
                holder.staffContainer.setVisibility(View.VISIBLE);
                Glide.with(CustomServiceActivity.this).load(data.getUserpic()).into(holder.staffAvatar);
                // Highlighting applies only when the text contains a fixed marker phrase and has a
                // 【 before its last 】.
                if (data.getLytext().contains("巨丰小蜜") && data.getLytext().indexOf("【") >= 0 && data.getLytext().indexOf("【") < data.getLytext().lastIndexOf("】")){
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(data.getLytext());
                    // The clickable span has an empty onClick and drops the underline, so it only
                    // makes the range touchable without decorating it.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    // The clickable range stops before the last 】 while the color range includes
                    // it: for "ab【cd】", 【 is at 2 and 】 at 5, so the clickable span covers 2 to 5
                    // and the color span 2 to 6.
                    style.setSpan(clickableSpan, data.getLytext().indexOf("【"), data.getLytext().lastIndexOf("】"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.staffContent.setText(style);
                    holder.staffContent.setText(style);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3399FF"));
                    style.setSpan(foregroundColorSpan, data.getLytext().indexOf("【"), data.getLytext().lastIndexOf("】") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what lets taps reach a ClickableSpan in a TextView.
                    holder.staffContent.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.staffContent.setText(style);
                }else {
                    holder.staffContent.setText(data.getLytext());
                }
            } else {
                holder.userContainer.setVisibility(View.VISIBLE);
                Glide.with(CustomServiceActivity.this).load(data.getUserpic()).into(holder.userAvatar);
                holder.userContent.setText(data.getLytext());
            }
            return view;
        }
    }

    /**
     * status_bar_view goes to ImmersionBar when the layout has it, otherwise toolbar1.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view == null) {
            ImmersionBar.a(this, toolbar1);
        } else {
            ImmersionBar.c(this, status_bar_view);
        }
    }
}
