package com.sysato.view.chaui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysato.R;

/**
 * Questions to a column's advisers: the column cover on top, the questions and answers, and the
 * box to ask; the conversation is the column's own (bid = classFlag). Extras: classFlag (the
 * column) and img (its cover).
 */
public class QuestionActivity extends ChatActivity {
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
    protected String getBid() {
        return classFlag == null ? "" : classFlag;
    }
}
