/*
 * Binds feed rows of view type 6 in a sectioned multi-type list, filling each row from the item's
 * video record: column name and cover, a title with an optional VIP icon, the summary, counts,
 * collect state, an ad image, up to two stock change rows and a row of thumbnails. Section headers
 * are left blank. Clicks on the unlock, stock, ad, comment, collect and share child views are
 * registered on every bind for the base adapter to dispatch. Thumbnail taps go to the abstract
 * onClickImage, which subclasses implement.
 */
package com.sysato.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysato.R;
import com.sysato.module.SectionMultipleItem;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.view.RoundImageView;
import com.sysato.view.VerticalImageSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

public abstract class DynamicAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleItem, BaseViewHolder> {

    /**
     * The constructor registers the type-6 layout, so rows of that type inflate
     * item_main_bottom_type_six; convert binds no other view type.
     */
    public DynamicAdapter(int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        addItemType(6, R.layout.item_main_bottom_type_six);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultipleItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultipleItem item) {

        // Registered on every bind, before the type switch, so clicks on these child views reach
        // the base adapter's child-click callback.
        helper.addOnClickListener(R.id.view_unlock);
        helper.addOnClickListener(R.id.view_unlock_single);
        helper.addOnClickListener(R.id.text_stock_first);
        helper.addOnClickListener(R.id.text_stock_sec);
        helper.addOnClickListener(R.id.img_type_three);

        helper.addOnClickListener(R.id.commit);
        helper.addOnClickListener(R.id.img_collect);
        helper.addOnClickListener(R.id.img_share);

        switch (helper.getItemViewType()) {

            case 6:
            {
                helper.setText(R.id.tv_name, item.getVideo().getColumn_name());
                // Zero comments shows an empty label rather than 0.
                helper.setText(R.id.commit, item.getVideo().getComment_numb() == 0 ? "" :item.getVideo().getComment_numb() + "");

                helper.setText(R.id.tv_read_count, item.getVideo().getBrowse_volume()+"次阅读");
                helper.setText(R.id.tv_time, "发表于 "+item.getVideo().getCreate_time());

                // The two leading spaces give the icon a character to replace (index 0) and a gap
                // before the title; the span is built for every row but used only when is_pay is
                // 1.
                SpannableString ss = new SpannableString("  "+item.getVideo().getTitle());
                //付费文章标题前显示VIP图标
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_vip);
                // Bounds must be set because an image span draws the drawable at its bounds;
                // without them the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ss.setSpan(new VerticalImageSpan(drawable),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.tv_title, item.getVideo().getIs_pay() == 1? ss : item.getVideo().getTitle());
                helper.setText(R.id.tv_content, item.getVideo().getSmalltext());

                helper.setText(R.id.text_unlock, "（已有"+item.getVideo().getBuy_num()+"人订阅）");
                helper.setText(R.id.text_unlock_single, "解锁后可阅读全文（已有"+item.getVideo().getBuy_num()+"人解锁）");

                // Grey icon when is_collect is 0, pressed icon for any other value.
                helper.setImageResource(R.id.img_collect, item.getVideo().getIs_collect() == 0 ? R.drawable.collect_icon_grey
                : R.drawable.collect_icon_press);

                // An empty or null cover falls back to the bundled default image.
                if (TextUtils.isEmpty(item.getVideo().getColumn_cover())){
                    Glide.with(mContext).load(Integer.valueOf(R.drawable.column_def))
                            .into((CircleImageView) helper.getView(R.id.iv_user_photo));
                }else {
                    Glide.with(mContext).load(item.getVideo().getColumn_cover())
                            .into((CircleImageView) helper.getView(R.id.iv_user_photo));
                }

                // setGone shows the view when the flag is true and removes it from layout
                // otherwise, so an empty title or summary collapses its row.
                helper.setGone(R.id.tv_title, !TextUtils.isEmpty(item.getVideo().getTitle()));
                helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.getVideo().getSmalltext()));

                helper.setGone(R.id.img_type_three, !TextUtils.isEmpty(item.getVideo().getAd().getAd_img()));
                Glide.with(mContext).load(item.getVideo().getAd().getAd_img()).into((ImageView) helper.getView(R.id.img_type_three));

                // The unlock block is shown only when show equals 2.
                helper.setGone(R.id.view_unlock,item.getVideo().getShow() == 2);

                // Stock rows depend on list size: none hides the block, one shows only the first
                // row, two or more show the first two.
                if(item.getVideo().getStock().size() == 0){
                    helper.setGone(R.id.view_stocks,false);
                }else{
                    helper.setGone(R.id.view_stocks,true);

                    if(item.getVideo().getStock().size() == 1){
                        helper.setGone(R.id.text_stock_first,true);
                        helper.setGone(R.id.text_stock_sec,false);
                        helper.setText(R.id.text_stock_first_name, item.getVideo().getStock().get(0).getName());
                        // The rate is rounded to two places away from zero before its sign is
                        // tested, so only an exact zero takes the neutral branch: "0.001" becomes
                        // 0.01 and is shown as "+0.001%" in the rise colour, while "-0.001"
                        // becomes -0.01 and gets the fall colour. Only positive rates get a "+"
                        // prefix, and the original string is displayed, not the rounded value.
                        if (new BigDecimal(item.getVideo().getStock().get(0).getChangeRate())
                                .setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                            helper.setText(R.id.text_stock_first_code, "+" + item.getVideo().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, -374970);
                        } else if (new BigDecimal(item.getVideo().getStock().get(0).getChangeRate())
                                .setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                            helper.setTextColor(R.id.text_stock_first_code, -16777216);
                            helper.setText(R.id.text_stock_first_code, item.getVideo().getStock().get(0).getChangeRate() + "%");
                        } else {
                            helper.setText(R.id.text_stock_first_code, item.getVideo().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, -14303878);
                        }

                    }else{
                        // With two or more entries only the first two are shown, and each goes
                        // through the same three-way sign test as the single-row case.
                        helper.setGone(R.id.text_stock_first,true);
                        helper.setGone(R.id.text_stock_sec,true);
                        helper.setText(R.id.text_stock_first_name, item.getVideo().getStock().get(0).getName());
                        helper.setText(R.id.text_stock_sec_name, item.getVideo().getStock().get(1).getName());

                        if (new BigDecimal(item.getVideo().getStock().get(0).getChangeRate())
                                .setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                            helper.setTextColor(R.id.text_stock_first_code, -374970);
                            helper.setText(R.id.text_stock_first_code, "+" + item.getVideo().getStock().get(0).getChangeRate() + "%");
                        } else if (new BigDecimal(item.getVideo().getStock().get(0).getChangeRate())
                                .setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                            helper.setText(R.id.text_stock_first_code, item.getVideo().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, -16777216);
                        } else {
                            helper.setText(R.id.text_stock_first_code, item.getVideo().getStock().get(0).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_first_code, -14303878);
                        }

                        if (new BigDecimal(item.getVideo().getStock().get(1).getChangeRate())
                                .setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 1) {
                            helper.setTextColor(R.id.text_stock_sec_code, -374970);
                            helper.setText(R.id.text_stock_sec_code, "+" + item.getVideo().getStock().get(1).getChangeRate() + "%");
                        } else if (new BigDecimal(item.getVideo().getStock().get(1).getChangeRate())
                                .setScale(2, BigDecimal.ROUND_UP).compareTo(new BigDecimal(0)) == 0) {
                            helper.setText(R.id.text_stock_sec_code, item.getVideo().getStock().get(1).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_sec_code, -16777216);
                        } else {
                            helper.setText(R.id.text_stock_sec_code, item.getVideo().getStock().get(1).getChangeRate() + "%");
                            helper.setTextColor(R.id.text_stock_sec_code, -14303878);
                        }

                    }
                }

                // Excellent columns get a badge drawable at the end of the name; the else branch
                // clears it because the TextView may be recycled from a row that had one.
                if (item.getVideo().getIs_excellent().equals("1")){
                    TextView tv_name = helper.getView(R.id.tv_name);
                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.v,0);
                    tv_name.setCompoundDrawablePadding(4);
                }else {
                    ((TextView) helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }

                if (item.getVideo().getImg().size() == 0){
                    helper.setGone(R.id.view_imgs,false);
                }else {
                    helper.setGone(R.id.view_imgs,true);

                    LinearLayout view_imgs =  helper.getView(R.id.view_imgs);
                    // Recycled holders keep thumbnails added by an earlier bind, so the container
                    // is emptied before new ones are added.
                    view_imgs.removeAllViews();

                    for(int i = 0;i < item.getVideo().getImg().size();i++){

                        final int position = i;
                        final RoundImageView iv = new RoundImageView(mContext);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The image list is read and copied to an array at click time so
                                // the handler gets every URL; an empty list or an empty URL at the
                                // tapped index is ignored.
                                String[] imgs = item.getVideo().getImg().toArray(new String[item.getVideo().getImg().size()]);

                                if (imgs.length == 0){
                                    return;
                                }
                                if (StringUtils.isEmpty(item.getVideo().getImg().get(position))){
                                    return;
                                }
                                onClickImage(position, item.getVideo().getImg().get(position),imgs,iv);
                            }
                        });

                        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                        // The width splits the screen into three equal thumbnails after removing
                        // two 9dp gaps and 30dp of outer padding: at density 3 on a 1080px screen,
                        // space = 27 and iw = (1080 - 54 - 90) / 3 = 312px.
                        int space = (int) (9*dm.density);
                        int iw = (int) ((float) (ScreenUtil.getScreenWidth() - space*2 - 30*dm.density) / (float) 3 * 1);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iw, -1);
                        // Only the second thumbnail gets side margins, which makes the two gaps
                        // between three images; a height of -1 matches the container.
                        if (i == 1){
                            lp.setMargins(space, 0, space, 0);
                        }else {
                            lp.setMargins(0, 0, 0, 0);
                        }

                        iv.setLayoutParams(lp);

                        Glide.with(mContext).load(item.getVideo().getImg().get(i)).into(iv);
                        view_imgs.addView(iv);
                    }

                }

            }
            break;
        }
    }

    /**
     * Receives the tapped index, its URL, all image URLs and the tapped view, so a subclass can
     * open a viewer.
     */
    protected abstract void onClickImage(int position, String url, String[] imgs, ImageView imageView);
}
