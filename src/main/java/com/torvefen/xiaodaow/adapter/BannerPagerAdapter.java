/*
 * Gives the banner ViewPager one full-size ImageView per PropagandaData entry and loads its source
 * through Glide, showing a banner placeholder until the picture arrives. Each page's object is the
 * ImageView itself, which is what isViewFromObject compares and what destroyItem removes from the
 * container.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.PropagandaData;

import java.util.List;

/**
 * The pictures of the home banner, one page each. The list is the caller's own and is read
 * again on notifyDataSetChanged.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<PropagandaData> mBanners;

    public BannerPagerAdapter(Context context, List<PropagandaData> banners) {
        mContext = context;
        mBanners = banners;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mBanners == null ? 0 : mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the page and crops the overflow, so pictures of any aspect ratio cover
        // the banner without gaps.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(mContext).load(mBanners.get(position).source).placeholder(R.mipmap.banner).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are built again after a change of the list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
