/*
 * A home-page module that shows banners in an auto-cycling image slider. onCreate inflates the
 * layout and creates the two lists, and onViewCreated finds and configures the SliderLayout, so
 * both must run before applyContentData. When applyContentData accepts new banners it copies them
 * into mBanners and initSlider rebuilds every slide from that list. A slide click maps its
 * position back into mBanners and hands the banner's fields to the helper's openDetails.
 * stopBanner and startBanner switch auto-cycling only when the slider exists and its mAutoCycle
 * flag is in the opposite state.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.Banner;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.find.home.TextSliderView;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class Banners extends ModuleContext<Banner> implements TextSliderView.OnSliderClickListener{
    
    private static final String LOG_TAG = "BannersModule:";
    private static final boolean DEBUG = false;
    /**
     * Interval handed to setDuration in onViewCreated.
     */
    private static final long TIME = 4000;
    private List<Banner> mBanners;
    private JumpActivityHelper mHomeFragment;

    private SliderLayout mDemoSlider;
    /**
     * Slide views built by initSlider, one for each entry of mBanners in the same order.
     */
    private ArrayList<BaseSliderView> mTextSlider;

    public Banners(JumpActivityHelper fragmentHelper){
        mHomeFragment = fragmentHelper;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.fragment_home_banner);
        mBanners = new ArrayList<>();
        mTextSlider = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mDemoSlider = (SliderLayout)findViewById(R.id.xi_home_banner_slider);
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setPresetTransformer("Default");
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(TIME);
    }
    public void initSlider(){
        // Halts auto-cycling before the slides are replaced; nothing here restarts it, so a caller
        // that wants cycling must call startBanner afterwards.
        stopBanner();

        mDemoSlider.removeAllSliders();
        mTextSlider.clear();
        for (int i = 0; i < mBanners.size(); i++) {
            // Each slide is tagged with its index into mBanners and gets this module as click
            // listener.
            TextSliderView textSliderView = new TextSliderView(getContext(),i);
            textSliderView.image(mBanners.get(i).home_thumb);
            textSliderView.setOnSliderClickListener(this);
            mTextSlider.add(textSliderView);
        }
        mDemoSlider.setImageList(mTextSlider);
        mDemoSlider.notifyDataSetChanged();
        // Jumps back to the first slide, because the old position may be past the end of a shorter
        // new list.
        mDemoSlider.setCurrentPosition(0);
    }
    public void stopBanner(){
        if(mDemoSlider != null && mDemoSlider.mAutoCycle){
            mDemoSlider.stopAutoCycle();
        }
    }
    public void startBanner(){
        if(mDemoSlider != null && !mDemoSlider.mAutoCycle){
            mDemoSlider.startAutoCycle();
        }
    }

    @Override
    public void applyContentData(HomeResponse data) {
        // data.banners must be non-null; an empty list hides the whole module instead of showing
        // an empty slider.
        if (data.banners.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The slides are rebuilt only when isSuccess returns true for the current and incoming
            // lists.
            if (isSuccess(mBanners, data.banners)) {
                mBanners.clear();
                mBanners.addAll(data.banners);
                initSlider();
            }
        }
    }

    @Override
    public Banner getItem(int position) {
        return mBanners.get(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSliderClick(int position) {
        // position indexes mBanners, which matches the slides because initSlider rebuilds them
        // after every replacement of the list.
        Banner mBanner = mBanners.get(position);
        mHomeFragment.openDetails(new jumpDetailsEntry(mBanner.activity_id,mBanner.url, mBanner.native_h5,mBanner.type));
    }


}
