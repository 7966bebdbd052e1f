/*
 * Shows one entry from an ad list as a cover image and title. On click it records an analytics
 * event, then opens the screen chosen by the entry's skip type. itemMainTabEightView_ binds the
 * views, so setData must come after inflation.
 */
package com.sysato.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.module.MainTabEntity;
import com.sysato.utils.ActivityUtil;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_main_type_eight_child_view)
public class itemMainTabEightView extends LinearLayout {

    @ViewById
    TextView tvTitle;

    @ViewById
    ImageView ivPicture;


    public itemMainTabEightView(Context context) {
        this(context, null);
    }

    public itemMainTabEightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public itemMainTabEightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call replaces the click listener, so a reused tile opens the last entity passed in. The
     * tag must be set before a click, since its toString() names the event; for example, tag 3
     * logs "index_3".
     */
    public void setData(final MainTabEntity.DataBean.ListBeanXX.AdListBean entity) {

        Glide.with(getContext()).load(entity.getCover()).into(ivPicture);
        tvTitle.setText(entity.getTitle());

        setOnClickListener(view -> {
            MobclickAgent.onEvent(getContext(), "index_" + getTag().toString());
            // Skip types 1 and 2 also need a non-empty url; type 3 uses only classid. Type 4, and
            // any other value, opens nothing.
            if (1 == entity.getSkip_type() && !TextUtils.isEmpty(entity.getUrl())) {
//                广告专题
                ActivityUtil.goSpecialWebDetail((Activity) getContext(), entity.getUrl(), "", entity.getClassid(), entity.getProduct_id() + "", entity.getProduct_type(), true, true, true, false, false, 1, entity.getShow_rule());
            } else if (2 == entity.getSkip_type() && !TextUtils.isEmpty(entity.getUrl())) {
//               商品
                ActivityUtil.goProductDetailActivity((Activity) getContext(), entity.getUrl(), false);

            } else if (3 == entity.getSkip_type()) {
//               栏目专题
                ActivityUtil.goColumnActivity((Activity) getContext(), entity.getClassid());
            } else if (4 == entity.getSkip_type()) {
            }

        });
    }
}
