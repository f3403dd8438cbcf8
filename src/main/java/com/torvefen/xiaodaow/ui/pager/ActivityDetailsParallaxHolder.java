/*
 * Parallax header holder that inflates header_act_details_parallax and keeps the ImageView found
 * in it for callers. It defines the parallax band as running from 10% to 40% of the header's real
 * height.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;

import net.evtatec.widget.parallaxrefresh.BaseParallaxHolder;

public class ActivityDetailsParallaxHolder extends BaseParallaxHolder {

    private static final String LOG_TAG = "ActivityDetailsParallaxHolder:";
    private static final boolean DEBUG = false;

    private ImageView mParallaxPicture;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // getParallaxPicture returns null until this lookup has run.
        mParallaxPicture = (ImageView) findViewById(R.id.xi_act_details_parallax_pic);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.header_act_details_parallax, container, attachToRoot);
    }

    @Override
    public int getParallaxTop() {
        // The result is truncated toward zero: a real height of 500 gives 50, and a height of 9
        // gives 0.
        return (int) ( this.getRealHeight() * 0.1f);
    }

    @Override
    public int getParallaxBottom() {
        // A real height of 500 gives 200, so the band from top to bottom spans 150.
        return (int) (this.getRealHeight() * 0.4f);
    }

    public ImageView getParallaxPicture() {
        return mParallaxPicture;
    }
}
