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
import com.sysato.module.AskCommitEntity;
import com.sysato.module.GetAskEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.TelUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UserUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service chat: the conversation (older messages on tapping the list header, newer ones
 * polled every 10 s while shown) and a send box. Extra: tel, the service phone shown top right.
 * QuestionActivity asks a column's advisers through the same screen.
 */
public class ChatActivity extends BaseActivity<SingleControl> {
    /** Message type of the user's own messages; any other type is a reply. */
    private static final int TYPE_MINE = 1;
    private static final long POLL_PERIOD = 10000L;

    protected TextView titleView;
    private EditText input;
    private TextView moreView;
    private final List<GetAskEntity.DataBean> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private ListView listView;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        titleView = (TextView) findViewById(R.id.chat_title);
        titleView.setText("在线客服");
        input = (EditText) findViewById(R.id.chat_input);
        listView = (ListView) findViewById(R.id.chat_list);
        moreView = new TextView(this);
        moreView.setGravity(Gravity.CENTER);
        moreView.setPadding(0, 24, 0, 24);
        moreView.setTextColor(0xFF999999);
        moreView.setText("查看更早的消息");
        moreView.setOnClickListener(v -> loadHistory());
        listView.addHeaderView(moreView);
        listView.setAdapter(adapter);
        findViewById(R.id.chat_back).setOnClickListener(v -> finish());
        findViewById(R.id.chat_send).setOnClickListener(v -> send());
        final String tel = getIntent().getStringExtra("tel");
        TextView telView = (TextView) findViewById(R.id.chat_tel);
        if (TextUtils.isEmpty(tel)) {
            telView.setVisibility(View.GONE);
        } else {
            telView.setText(tel);
            telView.setOnClickListener(v -> TelUtil.goActionDial(this, tel));
        }
        loadHistory();
    }

    /** Column flag the conversation belongs to; empty for the customer service. */
    protected String getClassFlag() {
        return "";
    }

    /** ask_type of the conversation: 0 customer service. */
    protected int getAskType() {
        return 0;
    }

    /** Posts one message; the customer service takes only the text. */
    protected Observable<AskCommitEntity> postMessage(String content) {
        return WebServiceManager.getInstance().getApiPostServiceN().putConsumeCimmit(getLoginType(), content);
    }

    /** 1 for a signed-in user, 2 for a tourist. */
    protected int getLoginType() {
        return UserUtils.isLogin() ? 1 : 2;
    }

    /**
     * Loads the messages before the oldest one shown (the latest ones at first).
     */
    private void loadHistory() {
        String historyLine = messages.isEmpty() ? "" : messages.get(0).getTime();
        WebServiceManager.getInstance().getApiPostServiceN()
                .getAskData(getClassFlag(), getLoginType(), getAskType(), historyLine)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<GetAskEntity>(this) {
                    @Override
                    public void onSuccess(GetAskEntity entity) {
                        List<GetAskEntity.DataBean> older = entity.getData();
                        if (older == null || older.isEmpty()) {
                            moreView.setText("没有更早的消息了");
                            return;
                        }
                        boolean first = messages.isEmpty();
                        messages.addAll(0, older);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(first ? adapter.getCount() : older.size());
                    }
                });
    }

    /**
     * Fetches the messages after the newest one shown.
     */
    private void loadNew() {
        String lastTime = messages.isEmpty() ? "" : messages.get(messages.size() - 1).getTime();
        WebServiceManager.getInstance().getApiPostServiceN()
                .getAskDataNew(getClassFlag(), getLoginType(), getAskType(), lastTime)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<GetAskEntity>(this) {
                    @Override
                    public void onSuccess(GetAskEntity entity) {
                        if (entity.getData() != null && !entity.getData().isEmpty()) {
                            messages.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                            listView.setSelection(adapter.getCount());
                        }
                    }
                });
    }

    private void send() {
        String content = input.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        postMessage(content)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<AskCommitEntity>(this) {
                    @Override
                    public void onSuccess(AskCommitEntity entity) {
                        input.setText("");
                        loadNew();
                    }
                });
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            loadNew();
            handler.postDelayed(this, POLL_PERIOD);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(poll, POLL_PERIOD);
    }

    @Override
    protected void onPause() {
        super.onPause();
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
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(ChatActivity.this);
                row.setOrientation(LinearLayout.VERTICAL);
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
            GetAskEntity.DataBean message = messages.get(position);
            boolean mine = message.getType() == TYPE_MINE;
            TextView time = (TextView) row.getChildAt(0);
            TextView content = (TextView) row.getChildAt(1);
            time.setText(message.getTime());
            content.setText(message.getContent());
            content.setTextColor(mine ? Color.WHITE : 0xFF333333);
            content.setBackgroundColor(mine ? 0xFFEC6C2D : Color.WHITE);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            return row;
        }
    }
}
