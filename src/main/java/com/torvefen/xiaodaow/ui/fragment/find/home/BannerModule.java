/*
 * Runs the banner carousel at the top of the home list. applyContentData receives the banners,
 * keeps a copy in mBanners and rebuilds one TextSliderView per banner from its thumbnail. Each
 * slide carries its list index, so onSliderClick opens the URL of the matching banner.
 * Auto-cycling is stopped before a rebuild and restarted after a delay. It is also paused and
 * recovered with onPause and onResume. startBanner does nothing until a first delayed start has
 * set isLoaded.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.domain.BannerEx;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import java.util.ArrayList;
import java.util.List;

public class BannerModule extends ModuleContext<BannerEx> implements TextSliderView.OnSliderClickListener {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "BannersModule:";
    private SliderLayout mDemoSlider;
    private List<BannerEx> mBanners;
    private ArrayList<BaseSliderView> mTextSlider;

    /**
     * 4000 ms per slide, and the first cycle after a rebuild waits TIME + 2000 = 6000 ms.
     */
    private static final long TIME = 4000;

    public BannerModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_home_recommend_banner);
        mBanners = new ArrayList<>();
        mTextSlider = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        mDemoSlider = (SliderLayout) findViewById(R.id.xi_home_banner_slider);
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setPresetTransformer("Default");
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(TIME);
    }

    /**
     * Set only in startDelayBanner, so startBanner cannot start cycling before the slides have
     * been built once.
     */
    boolean isLoaded = false;

    public void initSlider() {
        // Cycling is stopped before the old slides are removed, so the slider is not advancing
        // while its content is replaced.
        stopBanner();
        mDemoSlider.removeAllSliders();
        mTextSlider.clear();
        for (int i = 0; i < mBanners.size(); i++) {
            // The index i is what onSliderClick later receives, so it must match the banner's
            // position in mBanners.
            final TextSliderView textSliderView = new TextSliderView(getContext(), i);
            textSliderView.image(mBanners.get(i).getThumb());
            textSliderView.setOnSliderClickListener(this);
            mTextSlider.add(textSliderView);
        }
        mDemoSlider.setImageList(mTextSlider);
        mDemoSlider.notifyDataSetChanged();
        startDelayBanner();
    }

    public void stopBanner() {
        // Checks mAutoCycle so stopAutoCycle runs only when cycling is active.
        if (mDemoSlider != null && mDemoSlider.mAutoCycle) {
            mDemoSlider.stopAutoCycle();
        }
    }

    public void startBanner() {
        // Requires a prior delayed start, a non-empty banner list, a created slider and no cycle
        // already running.
        if (isLoaded && !ArrayUtils.isEmpty(mBanners) && mDemoSlider != null && !mDemoSlider.mAutoCycle) {
            mDemoSlider.startAutoCycle();
        }
    }

    public void startDelayBanner() {
        if (mDemoSlider != null && !mDemoSlider.mAutoCycle) {
            isLoaded = true;
            mDemoSlider.startAutoCycleDelay(TIME + 2000);
        }
    }

    @Override
    public void show(boolean isShow) {
        super.show(isShow);
        mDemoSlider.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyContentData(List<BannerEx> banners) {
        // A null list leaves the module as it is, while an empty list hides it.
        if (banners == null)
            return;
        if (banners.size() == 0) {
            show(false);
        } else {
            show(true);
            // The slides are rebuilt only when isSuccess accepts the stored and new lists.
            // Otherwise the existing slides stay and cycling resumes.
            if (isSuccess(mBanners, banners)) {
                mBanners.clear();
                mBanners.addAll(banners);
                initSlider();
            } else {
                mDemoSlider.startAutoCycle();
            }
        }
    }

    @Override
    public int getModuleIndex() {
        return 0;
    }

    @Override
    public BannerEx getItem(int position) {
        // Positions index mBanners, which holds the same order as the slides.
        return mBanners.get(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSliderClick(int position) {
        BannerEx bannerResponse = mBanners.get(position);
        UIHelper.openUrl(getContext(), bannerResponse.getUrl());
    }

    @Override
    public void onResume() {
        if (mDemoSlider != null) {
            mDemoSlider.recoverCycle();
        }
    }

    @Override
    public void onPause() {
        if (mDemoSlider != null) {
            mDemoSlider.pauseAutoCycle();
        }
    }

}
