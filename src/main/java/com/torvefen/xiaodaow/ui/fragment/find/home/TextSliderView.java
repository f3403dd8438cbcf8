/*
 * Provides slider pages that show an image loaded from the slide's URL and report taps with the
 * index given at construction. getView inflates a new view on every call. The click listener is
 * read at tap time, so it may be set before or after getView.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;

public class TextSliderView extends BaseSliderView {

    private int mIndex;
    private OnSliderClickListener mOnSliderClickListener;

    public interface OnSliderClickListener {
        void onSliderClick(int index);
    }

    public TextSliderView(Context context, int index) {
        super(context);
        mIndex = index;
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);

        ImageLoaderHelper.displayOrigin(mContext, getUrl(), target, R.mipmap.banner);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(mIndex);
                }
            }
        });

        return v;
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null turns tap
     * reporting off.
     */
    public TextSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;
    }
}
