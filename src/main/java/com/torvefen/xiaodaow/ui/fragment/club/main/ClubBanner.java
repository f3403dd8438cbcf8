/*
 * Shows club banners as an auto-cycling image slider inside a module view, and opens a banner's
 * link when it is tapped. applyContentData shows or hides the module, copies the entries into
 * mBanners and has initSlider build one TextSliderView per entry, each carrying its index so
 * onSliderClick can map a tap back to mBanners. onCreate creates the lists and onViewCreated finds
 * and configures mDemoSlider, so initSlider and show need both to have run. Cycling is driven from
 * outside: startDelayBanner starts it after a delay and sets isLoaded, startBanner resumes it only
 * after that, and stopBanner pauses it.
 */
package com.torvefen.xiaodaow.ui.fragment.club.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.ClubBannerEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.home.ModuleContext;
import com.torvefen.xiaodaow.ui.fragment.find.home.TextSliderView;

import java.util.ArrayList;
import java.util.List;

public class ClubBanner extends ModuleContext<ClubBannerEntry> implements TextSliderView.OnSliderClickListener {

    private static final String LOG_TAG = "BannersModule:";

    private static final boolean DEBUG = false;
    /**
     * Milliseconds per slide, also the base of the start delay in startDelayBanner (4000 + 2000 =
     * 6000 ms).
     */
    private static final long TIME = 4000;                  // 默认4 秒切换

    private SliderLayout mDemoSlider;
    private List<ClubBannerEntry> mBanners;
    private ArrayList<BaseSliderView> mTextSlider;

    /**
     * Set only by startDelayBanner, so startBanner (called from onResume) cannot start cycling
     * before the first data has arrived.
     */
    boolean isLoaded = false;

    public ClubBanner(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.fragment_home_banner);
        mBanners = new ArrayList<>();
        mTextSlider = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        mDemoSlider = (SliderLayout) findViewById(R.id.xi_home_banner_slider);
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setPresetTransformer("Default");
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(TIME);
    }

    /**
     * 初始化banner
     */
    public void initSlider() {
        // Cycling is stopped while the slides are replaced and restarts only through startBanner
        // or startDelayBanner.
        stopBanner();
        mDemoSlider.removeAllSliders();
        mTextSlider.clear();

        for (int i = 0; i < mBanners.size(); i++) {
            // The index passed here is what onSliderClick receives, so it stays valid only while
            // mBanners is changed solely together with a call to initSlider.
            TextSliderView textSliderView = new TextSliderView(getContext(), i);
            textSliderView
                    .image(mBanners.get(i).getThumb());
            textSliderView.setOnSliderClickListener(this);
            mTextSlider.add(textSliderView);
        }

        mDemoSlider.setImageList(mTextSlider);
        mDemoSlider.notifyDataSetChanged();
        // Each rebuild returns the slider to the first banner.
        mDemoSlider.setCurrentPosition(0);
    }

    /**
     * 停止自动切换
     */
    public void stopBanner() {
        // Checks the slider's own mAutoCycle flag so stopAutoCycle is called only while cycling
        // runs.
        if (mDemoSlider != null && mDemoSlider.mAutoCycle)
            mDemoSlider.stopAutoCycle();
    }

    /**
     * 开始自动切换
     */
    public void startBanner() {
        // Requires a completed first load, at least one banner, a slider, and no cycle already
        // running.
        if (isLoaded && !ArrayUtils.isEmpty(mBanners) && mDemoSlider != null && !mDemoSlider.mAutoCycle)
            mDemoSlider.startAutoCycle();
    }

    /**
     * 延迟开始自动切换
     */
    public void startDelayBanner() {
        // isLoaded is set only when a cycle is actually started here, and the first switch waits
        // TIME + 2000 ms.
        if (mDemoSlider != null && !mDemoSlider.mAutoCycle) {
            isLoaded = true;
            mDemoSlider.startAutoCycleDelay(TIME + 2000);
        }
    }

    /**
     * Banner显示与隐藏
     */
    public void show(boolean isShow) {
        // Acts only when the requested state differs from the content view's current visibility;
        // on a change it stops cycling and clears the slides, which come back only when initSlider
        // runs again.
        if (isShow != (getContentView().getVisibility() == View.VISIBLE)) {
            stopBanner();
            mDemoSlider.removeAllSliders();
            mDemoSlider.setVisibility(isShow ? View.VISIBLE : View.GONE);
            setVisibility(!isShow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置Banner资源
     */
    public void applyContentData(List<ClubBannerEntry> banners) {
        // A null or empty list hides the whole banner module.
        if (ArrayUtils.isEmpty(banners)) {
            show(false);
        } else {
            show(true);
            // The held list and slides are rebuilt only when isSuccess from ModuleContext returns
            // true for the held and new lists.
            if (isSuccess(mBanners, banners)) { // 判断是否一致
                mBanners.clear();
                mBanners.addAll(banners);
                initSlider();
            }
        }
    }

    @Override
    public ClubBannerEntry getItem(int position) {
        return mBanners.get(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 默认跳到内嵌webview，否则跳到原生浏览器
     */
    @Override
    public void onSliderClick(int index) {
        ClubBannerEntry banner = mBanners.get(index);
        // showWebLink returns false when it cannot open the link in the app; only then is a plain
        // VIEW intent sent for the same URL.
        boolean flag = UIHelper.showWebLink(getContext(), banner.getUrl(), true);
        if (!flag) {                                                                    // 尝试到原生浏览器打开
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(banner.getUrl());
            intent.setData(content_url);
            // NEW_TASK lets startActivity work when getContext() is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
