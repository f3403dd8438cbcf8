/*
 * Each lanuch variant reduces its input to a list of url strings and passes it to start, which
 * puts the list and the start position into the intent. onCreate reads them back, builds a black
 * frame holding a HackyViewPager and a bottom indicator in code, and lets PreviewAdapter create
 * one PhotoView per url, loaded by Glide. Both the pager's page-change listener and onCreate call
 * showIndicator, so the "n/total" text follows the current page.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.newmodel.entry.PreviewImageInfo;
import com.torvefen.xiaodaow.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen browser of a status's or an album's pictures: one zoomable page per picture, opened
 * at the tapped one, with "n/total" at the bottom. A tap on a picture closes it.
 * The view passed by the callers is the tapped thumbnail's container; the browser opens without
 * a zoom-from-thumbnail animation, so it is not read.
 */
public class ImagePreviewActivity extends Activity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_POSITION = "position";

    private ArrayList<String> mUrls;
    private TextView mIndicator;

    public static void lanuch(Activity activity, int position, List<PreviewImageInfo> images) {
        ArrayList<String> urls = new ArrayList<>();
        // Each image adds exactly one entry, even a null url, so the page count equals
        // images.size().
        for (PreviewImageInfo info : images) {
            urls.add(info.getBigImageUrl());
        }
        start(activity, position, urls);
    }

    public static void lanuchList(Activity activity, int position, List<DragsPhoto> photos, View container) {
        start(activity, position, toUrls(photos));
    }

    public static void lanuchStatusList(Activity activity, int position, List<DragsPhoto> photos, View container, boolean status) {
        start(activity, position, toUrls(photos));
    }

    public static void lanuchInteractLists(Activity activity, int position, List<String> urls, ImageView imageView) {
        // Copies into an ArrayList because putStringArrayListExtra accepts only that type.
        start(activity, position, new ArrayList<>(urls));
    }

    private static ArrayList<String> toUrls(List<DragsPhoto> photos) {
        ArrayList<String> urls = new ArrayList<>();
        for (DragsPhoto photo : photos) {
            urls.add(photo.url);
        }
        return urls;
    }

    private static void start(Activity activity, int position, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        // An intent without the list gives an empty pager: zero pages and an empty indicator.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        HackyViewPager pager = new HackyViewPager(this);
        pager.setId(android.R.id.list);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(this);
        mIndicator.setId(android.R.id.text1);
        mIndicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp above the bottom edge; at density 2.0 that is 48 pixels.
        indicatorParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(mIndicator, indicatorParams);
        setContentView(root);

        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Position 0 is already the pager's first page, and an out-of-range position is ignored;
        // for example, 5 with three urls opens at the first picture.
        if (position > 0 && position < mUrls.size()) {
            pager.setCurrentItem(position, false);
        }
        // Sets the text for the opening page; position 2 of five urls shows "3/5".
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Converts the 0-based page to 1-based; with no urls the text is empty instead of "1/0".
        mIndicator.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Loading through the activity ties Glide's request to this activity's lifecycle.
            Glide.with(ImagePreviewActivity.this).load(mUrls.get(position)).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page leaving the pager's kept range is removed; on a return visit instantiateItem
            // builds a new PhotoView and loads the picture again.
            container.removeView((View) object);
        }
    }
}
