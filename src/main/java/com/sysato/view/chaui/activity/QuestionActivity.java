package com.sysato.view.chaui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.module.AskCommitEntity;
import com.sysato.net.logic.WebServiceManager;

import io.reactivex.Observable;

/**
 * Questions to a column's advisers: the column cover on top, the questions and answers, and the
 * box to ask. Extras: classFlag (the column) and img (its cover).
 */
public class QuestionActivity extends ChatActivity {
    /** ask_type of a question to a column. */
    private static final int ASK_TYPE_QUESTION = 1;

    private String classFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before the base screen loads the conversation.
        classFlag = getIntent().getStringExtra("classFlag");
        super.onCreate(savedInstanceState);
        titleView.setText("提问");
        String img = getIntent().getStringExtra("img");
        if (!TextUtils.isEmpty(img)) {
            ImageView cover = (ImageView) findViewById(R.id.chat_cover);
            cover.setVisibility(View.VISIBLE);
            Glide.with(this).load(img).into(cover);
        }
    }

    @Override
    protected String getClassFlag() {
        return classFlag == null ? "" : classFlag;
    }

    @Override
    protected int getAskType() {
        return ASK_TYPE_QUESTION;
    }

    @Override
    protected Observable<AskCommitEntity> postMessage(String content) {
        return WebServiceManager.getInstance().getApiPostServiceN()
                .putAskCimmit(getClassFlag(), getLoginType(), getAskType(), content);
    }
}
