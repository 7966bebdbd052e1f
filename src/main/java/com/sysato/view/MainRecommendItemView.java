/*
 * Shows one recommended item as an image and opens the item's web detail page when tapped. setData
 * stores the ad entry and loads its image with Glide. The click handler is set once in the
 * constructor and reads whichever entry was stored last, so a reused view opens the item it
 * currently shows.
 */
package com.sysato.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.module.DiagnosticStocksEntity;
import com.sysato.utils.ActivityUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_recommend_course)
public class MainRecommendItemView extends ConstraintLayout{

   @ViewById
   RoundImageView img_ads_first;
   private float density;
   /**
    * Null until setData receives a non-null entry, and the click handler does nothing while it is
    * null.
    */
   private DiagnosticStocksEntity.DataBean.AdListBean entity;
    public MainRecommendItemView(Context context) {
        this(context,null);
    }

    public MainRecommendItemView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainRecommendItemView(final Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener captures the constructor's context, which must be an Activity for the cast
        // below.
        setOnClickListener(v -> {
            if (entity != null){
                // The page is opened with the entry's url, class id, id as text, product type and
                // purchase flag, and show_rule is parsed as an int, so it must hold an integer
                // string.
                ActivityUtil.goSpecialWebDetail((Activity )context, entity.getUrl(),"",entity.getClassid(),entity.getId()+"",
                        entity.getProduct_type(),true,true,true,false,false,entity.getIs_buy(),Integer.parseInt(entity.getShow_rule()));
            }

        });
    }
    /**
     * A null entry leaves the earlier entry and image in place. The view is returned so calls can
     * be chained after build.
     */
    public MainRecommendItemView setData(DiagnosticStocksEntity.DataBean.AdListBean entity){
        if (entity!=null){
            this.entity = entity;
            // A null or empty image URL is passed to Glide as an empty string instead.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(entity.getImg())?"":entity.getImg())
                    .into(img_ads_first);
        }
        return this;
    }
}
