/*
 * Header for the home screen: it inflates the parallax header layout, wires a tab strip to a
 * ViewPager, and shows a city picture and the current school name. As content scrolls, onScroll
 * moves the header by the clamped offset and switches between an expanded look with the school
 * name and a collapsed look with a fixed school label. mTextColorChange remembers which look is
 * applied, so each switch happens once. setSchoolText and onScroll share mCurrentSchool, so a name
 * set while collapsed is shown on expanding.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.drawable.PlaceholderDrawable;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxDelegate;

public class HomeParallaxDelegate extends ParallaxDelegate {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "HomeParallaxDelegate:";

    private ViewGroup mHeaderLayout;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ImageView mBackgroundPicture;
    private TextView mSchoolText;
    private FrameLayout mSearchLayout;
    private ImageView mSearchIcon;
    private ImageView mSchoolIcon;

    private HomeGroupFragment mHomeGroupFragment;

    /**
     * -1 marks the value as not yet computed; getMaxContentHeight fills it once and then returns
     * the cached number.
     */
    private int mMaxContentHeight = -1;

    /**
     * 0 before any scroll, 1 while the collapsed look is applied, 2 while the expanded look is
     * applied.
     */
    private int mTextColorChange = 0;

    private CharSequence mCurrentSchool;

    public HomeParallaxDelegate(HomeGroupFragment homeGroupFragment) {
        mHomeGroupFragment = homeGroupFragment;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        mBackgroundPicture = (ImageView) findViewById(R.id.xi_home_parallax_picture);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.xi_home_parallax_tab_strip);
        mHeaderLayout = (ViewGroup) findViewById(R.id.xi_home_parallax_header_layout);
        mSchoolText = (TextView) findViewById(R.id.xi_home_parallax_school);
        mSearchLayout = (FrameLayout) findViewById(R.id.xi_home_parallax_search);
        mSearchIcon = (ImageView) findViewById(R.id.xi_home_parallax_search_icon);
        mSchoolIcon = (ImageView) findViewById(R.id.xi_home_parallax_school_arrow);

        PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable();
        // The placeholder is sized to this delegate's reported width and height until a picture is
        // set.
        placeholderDrawable.setBounds(0, 0, getWidth(), getHeight());
        mBackgroundPicture.setImageDrawable(placeholderDrawable);
    }

    public void setSchoolText(CharSequence localization, boolean forceChange) {
        mCurrentSchool = localization;
        // While collapsed the view shows the fixed label, so the name is only stored and onScroll
        // writes it back on expanding; forceChange writes it at once anyway.
        if (mTextColorChange != 1 || forceChange) {
            mSchoolText.setText(mCurrentSchool);
        }
    }

    public void setCityThumb(String imageUrl, boolean isFirst) {
        // The first image goes through the image loader with the banner placeholder; later ones
        // are fetched as a Drawable through OverallApi and set by the subscriber on success.
        if (isFirst) {
            ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(imageUrl, mBackgroundPicture, UniversalDisplayOptions.create(R.mipmap.banner));
        } else {
            OverallApi.display(imageUrl).subscribe(getCityThumbSubscriber());
        }
    }

    @Override
    public void onScroll(int dx, int dy) {
        super.onScroll(dx, dy);
        // Clamps dy into [0, max]; for a maximum of 500, dy 520 gives 500 and dy -30 gives 0.
        float translationY = Math.max(0, Math.min(dy,getMaxContentHeight()));
        setTranslationY(mHeaderLayout, translationY);

        // A margin of 10 below the maximum already counts as collapsed: with a maximum of 500, any
        // translation above 490 applies the collapsed look.
        if (translationY > getMaxContentHeight() - 10) {
            // Checking the state first keeps each scroll event from setting icon, text and color
            // again.
            if (mTextColorChange != 1) {
                mSearchIcon.setImageResource(R.mipmap.icon_home_search_def);
                mSchoolText.setText(R.string.xs_school);
                mSchoolText.setTextColor(getColor(R.color.xc_default_act_title));
                mTextColorChange = 1;
            }
        } else {
            if (mTextColorChange != 2) {
                mSearchIcon.setImageResource(R.mipmap.main_search_icon);
                mSchoolText.setText(mCurrentSchool);
                mSchoolText.setTextColor(getColor(R.color.xc_white));
                mTextColorChange = 2;
            }
        }
    }

    private int getColor(@ColorRes int color) {
        return 0;
    }

    @Override
    protected View getScaleView() {
        return mBackgroundPicture;
    }

    protected int getMaxContentHeight() {
        if (mMaxContentHeight == -1) {
            // Computed from getHeight and getMinContentHeight on the first call only; later
            // changes to either are not picked up.
            mMaxContentHeight = (getHeight() - getMinContentHeight());
            return mMaxContentHeight;
        }
        return mMaxContentHeight;
    }

    @Override
    protected boolean isScalable() {
        return false;
    }

    @Override
    protected int getMinContentHeight() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return AppStructure.getInstance().getScreenWidth();
    }

    @Override
    protected View onInflateLayout(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return inflater.inflate(R.layout.header_home_parallax, parent, attach);
    }

    /**
     * The tab strip is found in onViewCreated, so this must be called after it.
     */
    public void setViewPager(ViewPager viewPager) {
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mPagerSlidingTabStrip.setOnPageChangeListener(onPageChangeListener);
    }

    public Subscriber<? super Drawable> getCityThumbSubscriber() {
        // Each call creates a new handler, which sets the loaded drawable on the background
        // picture only on success.
        return new ResponseHandler<Drawable>() {

            @Override
            public void onSuccess(Drawable drawable) throws Exception {
                mBackgroundPicture.setImageDrawable(drawable);
            }
        };
    }
}
