/*
 * Shows the first-run guide as four full-screen images in a ViewPager. onCreate builds one
 * ImageView per drawable in resList, loads each with Glide and keeps them in pageViews. The inner
 * adapter hands those same views to the pager instead of creating new ones. Only the last page is
 * clickable, and tapping it closes the guide.
 */
package com.sysato.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.utils.ActivityStackControlUtil;
import com.sysato.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ArrayList<ImageView> pageViews;
    private ViewPager viewPager;
    /**
     * The order of these drawables is the page order, and their count sets how many pages are
     * created.
     */
    private List<Integer> resList =
            Arrays.asList(new Integer[]{R.drawable.guide_001, R.drawable.guide_002, R
                    .drawable.guide_003, R.drawable.guide_004});

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);


        // initializing arraylist for Viewpager

        pageViews = new ArrayList<ImageView>();

        // iterating for images using ImageView class

        for (int i = 0; i < resList.size(); i++) {
            ImageView imgView = new ImageView(this);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(imgView);
            Glide.with(this).load(resList.get(i)).into(pageViews.get(i));
        }

        // the last page closes the guide when clicked

        ImageView bt = pageViews.get(pageViews.size() - 1);

        // Only the last page gets a listener, so earlier pages just swipe.
        bt.setOnClickListener(Button_OnClickListener);

        // calling ViewPager ID

        viewPager = (ViewPager) findViewById(R.id.guidePages);

        // Set Adapter to ViewPager

        viewPager.setAdapter(new GuidePageAdapter());

    }


    // Opens the user instructions unless the main screen is already running, then closes the guide

    private View.OnClickListener Button_OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // If the main screen is already in the activity stack, the guide simply closes;
            // otherwise the user instructions screen is opened first.
            if (!ActivityStackControlUtil.hasMainActivity()){
                ActivityUtil.goUserInstructionsActivity(GuideActivity.this);
            }
            finish();
        }
    };


    // class for ViewPager

    class GuidePageAdapter extends PagerAdapter {

        /**
         * The view is removed from the pager so the same ImageView can be added again when the
         * page comes back; a view can have only one parent at a time.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return pageViews.size();
        }


        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // The pages never change, so the default result from the base class is kept.
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state of its own.
            return null;
        }
    }

}
