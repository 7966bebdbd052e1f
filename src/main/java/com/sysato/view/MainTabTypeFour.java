/*
 * Shows one content entry as a cover image, a title, and a line giving its category and creation
 * time. setData keeps the entry and fills the views, which the underscore subclass binds after
 * inflating item_main_type_four. Calling setData before that binding finds the views null. The
 * share and collect icons are bound but not filled here.
 */
package com.sysato.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.module.MainTabEntity;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_main_type_four)
public class MainTabTypeFour extends ConstraintLayout{

    @ViewById
    RoundImageView ivPicture;
    @ViewById
    ImageView img_share,img_collect;
    @ViewById
    TextView tvTitle,tvType;


    private float density;
    /**
     * Holds the last non-null entry passed to setData.
     */
    private MainTabEntity.DataBean.ListBeanXX.AdListBean entity;
    private Context context;

    public MainTabTypeFour(Context context) {
        this(context,null);
    }

    public MainTabTypeFour(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainTabTypeFour(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
            }
        });
    }
    /**
     * A null entry leaves the view unchanged, and the view is returned so the call can follow
     * build in a chain.
     */
    public MainTabTypeFour setData(MainTabEntity.DataBean.ListBeanXX.AdListBean entity){
        if (entity!=null){
            this.entity = entity;
            // A null or empty cover URL is replaced by an empty string before it reaches Glide.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(entity.getCover())?"":entity.getCover())
                    .into(ivPicture);
            tvTitle.setText(entity.getTitle());
            // Category and creation time share one text line, separated by three spaces.
            tvType.setText(entity.getClassname()+"   "+entity.getCreate_at());

        }
        return this;
    }
}
