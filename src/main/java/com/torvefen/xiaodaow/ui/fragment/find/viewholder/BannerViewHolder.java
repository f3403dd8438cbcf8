/*
 * Shows a looping image banner of BannerModel entries in a slider, and passes taps to a caller's
 * listener or opens the entry's URL. bindItemData compares the incoming list with the current one
 * and rebuilds the slides through initSlider only when they differ; otherwise it just resumes
 * cycling. A rebuild stops the cycle, creates one slide per entry and restarts cycling after a
 * delay, while onResume and onPause forward to the slider.
 */
package com.torvefen.xiaodaow.ui.fragment.find.viewholder;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.domain.BannerResponse;
import com.torvefen.xiaodaow.newmodel.entry.BannerModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.home.TextSliderView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends ViewHolder<BannerResponse> implements TextSliderView.OnSliderClickListener {


    /**
     * Slide interval in milliseconds, passed to setDuration.
     */
    private static final long TIME = 4000L;
    private SliderLayout mDemoSlider ;
    private OnItemClickListener onItemClickListener;

    private BannerResponse mBannerResponse = null;
    boolean isLoaded = false;

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_banner;
    }

    private ArrayList<BaseSliderView> mTextSlider = new ArrayList<>();

    @Override
    protected void initWidgets() {

        mDemoSlider = mViewFinder.getView(R.id.xi_banner_slider);
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // This string preset is applied after the Accordion transformer and replaces it.
        mDemoSlider.setPresetTransformer("Default");
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(TIME);

    }

    public void onResume() {
        if (mDemoSlider != null)
            mDemoSlider.recoverCycle();
    }
    public void onPause() {
        if (mDemoSlider != null)
            mDemoSlider.pauseAutoCycle();
    }

    @Override
    public void bindItemData(BannerResponse data) {
        if (data == null){
            return ;
        }
        // The first bind compares against the empty list from getBannerResponse, so isSuccess
        // returns true and the slides get built.
        if (!isSuccess(getBannerResponse().mList,data.mList)) {
            mDemoSlider.startAutoCycle();
            return;
        }
        mBannerResponse = data;

        initSlider();
    }

    public void initSlider(){
        if (getBannerResponse() == null){
            return ;
        }
        stopBanner();
        mDemoSlider.removeAllSliders();
        mTextSlider.clear();
        // Each slide gets its own position i, which comes back as the index in onSliderClick.
        for (int i = 0;i < getBannerResponse().getListResponse().size();i++){
            TextSliderView textSliderView = new TextSliderView(getContext(),i);
            textSliderView.image(getBannerResponse().getListResponse().get(i).getThumb());
            textSliderView.setOnSliderClickListener(BannerViewHolder.this);
            mTextSlider.add(textSliderView);
        }
        mDemoSlider.setImageList(mTextSlider);
        mDemoSlider.notifyDataSetChanged();
        startDelayBanner();
    }

    public void startDelayBanner(){
        // Does nothing while the slider is already cycling; otherwise cycling starts after 6000
        // ms.
        if (mDemoSlider == null || mDemoSlider.mAutoCycle){
            return ;
        }
        isLoaded = true;
        mDemoSlider.startAutoCycleDelay(6000);
    }

    public void stopBanner(){
        if (mDemoSlider == null || !mDemoSlider.mAutoCycle){
            return ;
        }
        mDemoSlider.stopAutoCycle();
    }

    /**
     * Same rule as the module version: true means the lists differ or one is null or empty, so the
     * slides need rebuilding.
     */
    public boolean isSuccess(List<BannerModel> Olds, List<BannerModel> news){

        if (Olds == null || Olds.size() == 0 || news == null || news.size() == 0){
            return true;
        }

        if (Olds.size() != news.size()){
            return true;
        }

        for (int i = 0;i < Olds.size();i ++ ){
            if (!Olds.get(i).toString().equals(news.get(i).toString())){
                return true;
            }
        }

        return false;
    }

    @Override
    public void onSliderClick(int index) {

        // Without a listener, the tapped entry's URL is opened; index is the slide position set in
        // initSlider.
        if (onItemClickListener == null){
            BannerModel bannerModel = getBannerResponse().getListResponse().get(index);
            UIHelper.openUrl(getContext(),bannerModel.getUrl());
        }else{
            onItemClickListener.onItemClick(index);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Created lazily with an empty list, so callers get a response object even before the first
     * bind.
     */
    public BannerResponse getBannerResponse() {
        if (mBannerResponse == null){
            mBannerResponse = new BannerResponse();
            mBannerResponse.mList = new ArrayList<>();
        }
        return mBannerResponse;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
