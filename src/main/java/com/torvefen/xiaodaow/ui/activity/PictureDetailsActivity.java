/*
 * Full-screen pager of zoomable photos taken from a PhotoDetails extra. The adapter creates one
 * PhotoView per URL, loads it through the shared image loader, and removes it again when the pager
 * drops that page. The pager starts at the details' position without animation, and a tap on any
 * photo closes the screen.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.PhotoDetails;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.view.HackyViewPager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureDetailsActivity extends Activity {
    public static final String EXTRA_PHOTO_DETAILS = "photo_details";

    private PhotoDetails photoDetails;
    private TKImageLoad imageLoader;
    private HackyViewPager viewPager;
    private PicturePagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);

        imageLoader = TKImageLoad.getLoader();

        photoDetails = getIntent().getParcelableExtra(EXTRA_PHOTO_DETAILS);
        viewPager = (HackyViewPager) findViewById(R.id.xi_big_image_view_pager);
        pagerAdapter = new PicturePagerAdapter();

        viewPager.setAdapter(pagerAdapter);
        // Passing false jumps straight to the start page without scrolling through the pages
        // before it.
        viewPager.setCurrentItem(photoDetails.mPosition, false);

        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Every page's view shares this listener, so a tap on any photo finishes the activity.
     */
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
        }
    };

    private class PicturePagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // Null details or a null URL array give an empty pager rather than an exception.
            return photoDetails == null || photoDetails.urls == null ? 0 : photoDetails.urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PhotoView photoView = new PhotoView(PictureDetailsActivity.this);

            imageLoader.displayUriImage(photoView, photoDetails.urls[position]);

            photoView.setOnPhotoTapListener(photoTapListener);

            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view lets the pager drop pages outside its offscreen range.
            // instantiateItem rebuilds and reloads them when they are revisited.
            container.removeView((View) object);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
