/*
 * Runs one chat conversation chosen by getBid(), which is read on every request, so a subclass
 * switches conversations by overriding it. onCreate wires the views and the optional tel extra,
 * then load() fetches the whole conversation and replaces the list, reversing the server's
 * newest-first order. send() posts the trimmed text and appends the messages that come back. While
 * the activity is resumed, a handler repeats load() every 10 s, and onPause removes it.
 */
package com.sysato.view.chaui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.CustomServiceEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.TelUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service chat over the online-service messages (getCustomService, putCustomService):
 * the conversation, oldest first, reloaded every 10 s while shown, and a send box. Extra: tel,
 * the service phone shown top right. QuestionActivity asks a column through the same screen.
 */
public class ChatActivity extends BaseActivity<SingleControl> {
    /**
     * The reload interval in milliseconds: 10 s.
     */
    private static final long POLL_PERIOD = 10000L;

    /**
     * Protected, so a subclass can retitle the screen after calling onCreate.
     */
    protected TextView titleView;
    private EditText input;
    private ListView listView;
    /** The conversation, oldest first. */
    private final List<CustomServiceEntity.DataBean.ListBean> messages = new ArrayList<>();
    /**
     * The adapter reads messages directly, and every change to the list is followed by show().
     */
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * The handler is created with the activity on the main thread, so it uses the main looper. It
     * is used only for polling.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        titleView = (TextView) findViewById(R.id.chat_title);
        titleView.setText("在线客服");
        input = (EditText) findViewById(R.id.chat_input);
        listView = (ListView) findViewById(R.id.chat_list);
        listView.setAdapter(adapter);
        findViewById(R.id.chat_back).setOnClickListener(v -> finish());
        findViewById(R.id.chat_send).setOnClickListener(v -> send());
        final String tel = getIntent().getStringExtra("tel");
        TextView telView = (TextView) findViewById(R.id.chat_tel);
        // Without a phone number the tel view is hidden. With one, tapping it passes the number to
        // TelUtil.goActionDial.
        if (TextUtils.isEmpty(tel)) {
            telView.setVisibility(View.GONE);
        } else {
            telView.setText(tel);
            telView.setOnClickListener(v -> TelUtil.goActionDial(this, tel));
        }
        // The first load happens here, and polling starts only after onResume plus one period.
        load();
    }

    /** bid of the conversation: "2" is the customer service, as on CustomServiceActivity. */
    protected String getBid() {
        return "2";
    }

    /** Loads the whole conversation (the server answers newest first). */
    private void load() {
        // bindToLifecycle ends the subscription with the activity, so a late reply does not reach
        // views that are gone.
        WebServiceManager.getInstance().getApiPostServiceN().getCustomService(UserUtils.getUserId(), getBid())
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<CustomServiceEntity>(this) {
                    @Override
                    public void onSuccess(CustomServiceEntity entity) {
                        List<CustomServiceEntity.DataBean.ListBean> list = entity.getData().getList();
                        // Clears the list, then refills it in reverse: a reply [c, b, a] becomes
                        // [a, b, c], oldest first. Anything that send appended since the last load
                        // is replaced.
                        messages.clear();
                        for (int i = list.size() - 1; i >= 0; i--) {
                            messages.add(list.get(i));
                        }
                        show();
                    }
                });
    }

    private void send() {
        String content = input.getText().toString().trim();
        // Trimmed first, so input made only of spaces counts as empty and is not sent. The toast
        // says the content cannot be empty.
        if (content.isEmpty()) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        WebServiceManager.getInstance().getApiPostServiceN().putCustomService(UserUtils.getUserId(), getBid(), content)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<CustomServiceEntity>(this) {
                    @Override
                    public void onSuccess(CustomServiceEntity entity) {
                        // The box is cleared only in onSuccess, so the text stays when a request
                        // does not succeed.
                        input.setText("");
                        // The returned messages are appended in the order given, without the
                        // reversal that load uses. The next poll reloads the whole list.
                        messages.addAll(entity.getData().getList());
                        show();
                    }
                });
    }

    private void show() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last row, which is the newest message.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * Loads and re-posts itself every POLL_PERIOD until onPause removes it.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            load();
            handler.postDelayed(this, POLL_PERIOD);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Posted with a delay, so the first poll comes 10 s after resume. The load in onCreate
        // covers the first screen.
        handler.postDelayed(poll, POLL_PERIOD);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is not in front.
        handler.removeCallbacks(poll);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is one this adapter built, with the time and content TextViews as
            // children 0 and 1. The code below relies on that order.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(ChatActivity.this);
                row.setOrientation(LinearLayout.VERTICAL);
                // These padding values are raw pixels, not dp.
                row.setPadding(24, 12, 24, 12);
                TextView time = new TextView(ChatActivity.this);
                time.setTextSize(11);
                time.setTextColor(0xFF999999);
                TextView content = new TextView(ChatActivity.this);
                content.setTextSize(15);
                content.setPadding(20, 14, 20, 14);
                row.addView(time);
                row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            CustomServiceEntity.DataBean.ListBean message = messages.get(position);
            // mtype marks the service's replies; the rest are the user's own messages.
            boolean mine = !message.isMtype();
            TextView time = (TextView) row.getChildAt(0);
            TextView content = (TextView) row.getChildAt(1);
            time.setText(message.getLytime());
            content.setText(message.getLytext());
            content.setTextColor(mine ? Color.WHITE : 0xFF333333);
            content.setBackgroundColor(mine ? 0xFFEC6C2D : Color.WHITE);
            // Row gravity places the bubble. The user's messages go to the end edge in orange with
            // white text, and the service's go to the start edge in white with dark text.
            row.setGravity(mine ? Gravity.END : Gravity.START);
            return row;
        }
    }
}
