/*
 * Runs the home screen's banner carousel. onCreate sets the layout and empty lists, and
 * onViewCreated configures the slider's transformer, indicator, animation and slide duration.
 * applyContentData hides the module when there are no banners; otherwise it shows it, and when
 * isSuccess returns true it replaces mBanners and rebuilds the slides through initSlider.
 * Auto-cycling begins only through startDelayBanner, which sets isLoaded; after that startBanner
 * and stopBanner resume and pause it. A slide tap opens the banner's url through UIHelper or,
 * failing that, an external view intent.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.Banner;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.home.TextSliderView;

import java.util.ArrayList;
import java.util.List;

public class BannerModule extends ModuleContext<Banner> implements TextSliderView.OnSliderClickListener{

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "BannersModule:";
    /**
     * Slide duration in milliseconds; startDelayBanner waits TIME + 2000, that is 6000 ms, before
     * the first cycle.
     */
    private static final long TIME = 4000L;

    private SliderLayout mDemoSlider;
    private List<Banner> mBanners;
    private ArrayList<BaseSliderView> mTextSlider;

    public BannerModule(Context context) {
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
        mDemoSlider = ((SliderLayout) findViewById(R.id.xi_home_banner_slider));
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        // The string transformer is set after the Accordion one, so it is the transformer left in
        // place.
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);        mDemoSlider.setPresetTransformer("Default");
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(TIME);
    }

    /**
     * Stops cycling before rebuilding, then creates one slide per banner, each given its index i.
     * A slider click reports that index, which onSliderClick uses on mBanners. Cycling is not
     * restarted here.
     */
    public void initSlider() {
        stopBanner();
        mDemoSlider.removeAllSliders();
        mTextSlider.clear();
        for (int i = 0; i < mBanners.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(getContext(),i);
            textSliderView.image(mBanners.get(i).home_thumb);
            textSliderView.setOnSliderClickListener(this);
            mTextSlider.add(textSliderView);
        }

        mDemoSlider.setImageList(mTextSlider);
        mDemoSlider.notifyDataSetChanged();
        mDemoSlider.setCurrentPosition(0);
    }


    @Override
    public void onSliderClick(int position) {
        // The position is the index given to the slide in initSlider, so it matches mBanners as
        // long as both are rebuilt together, as applyContentData does.
        Banner banner = mBanners.get(position);
        // When showWebLink returns false the url goes to an external ACTION_VIEW intent, and
        // FLAG_ACTIVITY_NEW_TASK is needed because getContext() may not be an Activity.
        boolean is = UIHelper.showWebLink(getContext(), banner.url, true);
        if(!is) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(banner.url);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }


    public void stopBanner() {
        if(mDemoSlider != null && mDemoSlider.mAutoCycle) {
            mDemoSlider.stopAutoCycle();
        }
    }

    /**
     * Set only by startDelayBanner, so startBanner does nothing until the delayed first start has
     * been requested.
     */
    boolean isLoaded =false;
    public void startBanner() {
        // Resumes only after the delayed start, with at least one banner, with the slider created
        // and not already cycling.
        if(isLoaded && !ArrayUtils.isEmpty(mBanners) && mDemoSlider != null && !mDemoSlider.mAutoCycle) {
            mDemoSlider.startAutoCycle();
        }
    }

    public void startDelayBanner() {
        if(mDemoSlider != null && !mDemoSlider.mAutoCycle) {
            isLoaded = true;
            // Requires the slider to exist and be idle; otherwise isLoaded is left unchanged.
            mDemoSlider.startAutoCycleDelay(TIME + 2000);
        }
    }

    /**
     * Acts only when the requested state differs from the content view's current visibility. Each
     * change stops cycling and removes all slides, so slides must come back through initSlider.
     */
    public void show(boolean is) {
        if(is != (getContentView().getVisibility() == View.VISIBLE)) {
            stopBanner();
            mDemoSlider.removeAllSliders();
            mDemoSlider.setVisibility(is ? View.VISIBLE : View.GONE);
            setVisibility(is ? View.VISIBLE : View.GONE);
        }
    }



    public void applyContentData(HomeResponse response) {
        // An empty banner list hides the whole module.
        if (response.banners.size() == 0) {
            show(false);
        } else {
            show(true);
            if (isSuccess(mBanners, response.banners)) {
                mBanners.clear();
                mBanners.addAll(response.banners);
                initSlider();
            }
        }
    }

    /**
     * Indexes the same mBanners list that click positions refer to.
     */
    @Override
    public Banner getItem(int position) {
        return mBanners.get(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
