/*
 * Shows the intent's image urls in a ViewPager and opens it on the tapped image. onCreate first
 * normalises the extras. A missing or empty list falls back to the tapped url alone, or to no
 * pages, and the start index is corrected to the tapped url's place. Each page is a full-screen
 * ImageView filled by Glide. showIndex keeps the "n/total" label in step with the selected page.
 */
package com.sysato.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.base.BaseActivity;

/**
 * Full-screen viewer for a list of images. Extras: imageUrls (String[]), curImageUrl (the tapped
 * one) and pos (its index). Tapping an image closes the viewer.
 */
public class PhotoBrowserActivity extends BaseActivity {
    private String[] imageUrls;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        if (imageUrls == null || imageUrls.length == 0) {
            // With neither a list nor a tapped url, the pager has zero pages.
            imageUrls = curImageUrl == null ? new String[0] : new String[]{curImageUrl};
        }
        int pos = getIntent().getIntExtra("pos", 0);
        // The tapped url wins over an index that does not point at it.
        if (pos < 0 || pos >= imageUrls.length || (curImageUrl != null && !curImageUrl.equals(imageUrls[pos]))) {
            // indexOf gives -1 when the url is absent, and max turns that into page 0. For
            // example, pos 5 with urls [a, b, c] and curImageUrl b gives page 1.
            pos = Math.max(0, java.util.Arrays.asList(imageUrls).indexOf(curImageUrl));
        }
        indexView = (TextView) findViewById(R.id.photo_index);
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PhotoBrowserActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any page closes the viewer.
                iv.setOnClickListener(v -> finish());
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(PhotoBrowserActivity.this).load(imageUrls[position]).into(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Each page object is its own view (isViewFromObject compares identity), so
                // removing the object removes the page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Passing false jumps straight to the page without animation. ViewPager does not call
        // onPageSelected when the start page is already 0, so showIndex is called directly on the
        // next line.
        pager.setCurrentItem(pos, false);
        showIndex(pos);
    }

    private void showIndex(int position) {
        // The label is hidden for zero or one image. Otherwise position 2 of 5 images shows "3/5".
        indexView.setVisibility(imageUrls.length > 1 ? View.VISIBLE : View.GONE);
        indexView.setText((position + 1) + "/" + imageUrls.length);
    }
}
