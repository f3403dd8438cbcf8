/*
 * Pages home-screen banners in a ViewPager, inflating one image page per position and removing it
 * on destroy. The banner list passed in is kept by reference, so clear, add and addAll change the
 * caller's list and then notify the pager. A tap on a banner image is sent to the ModuleItemClick
 * callback with the page position, if a callback was given.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.model.entry.Banner;

import java.util.Collection;
import java.util.List;

public class HomeBannerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Holds the caller's list itself, so changes made here or by the caller are shared.
     */
    private final List<Banner> mAdvertisingList;
    private final LayoutInflater mInflater;
    private ModuleItemClick mModuleItemClick;

    public HomeBannerAdapter(Context context, List<Banner> advertisingList, ModuleItemClick moduleItemClick) {
        this.mAdvertisingList = advertisingList;
        this.mInflater = LayoutInflater.from(context);
        this.mModuleItemClick = moduleItemClick;
    }

    public void clear() {
        this.mAdvertisingList.clear();
        this.notifyDataSetChanged();
    }

    public void add(Banner advertising) {
        this.mAdvertisingList.add(advertising);
        this.notifyDataSetChanged();
    }

    public void addAll(Collection<Banner> list) {
        this.mAdvertisingList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mAdvertisingList.size();
    }

    public Banner getItem(int position) {
        return mAdvertisingList.get(position);
    }

    /**
     * Not used by getCount, which reports the real list size.
     */
    public int size() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.mInflater.inflate(R.layout.adapter_advertising_item, container, false);
        container.addView(view);
        // The modulo maps any position onto the list, e.g. with 3 banners position 4 shows banner
        // 1.
        Banner advertising = this.mAdvertisingList.get(position % this.mAdvertisingList.size());
        if (advertising != null) {
            ImageView iv = (ImageView) view.findViewById(R.id.ci_adapter_advertising_item);
            ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(advertising.home_thumb, iv, UniversalDisplayOptions.create(R.mipmap.banner));
            // Stores the pager position, not the modulo index, and onClick reports this stored
            // value.
            iv.setTag(position);
            iv.setOnClickListener(this);
        }
        // The inflated view is the page key, which is why isViewFromObject compares by identity
        // and destroyItem casts the key back to a View.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ci_adapter_advertising_item:
                if (null != this.mModuleItemClick) {
                    // Unboxes the Integer tag set in instantiateItem.
                    int position = (int) v.getTag();
                    this.mModuleItemClick.OnModuleListen(position);
                }
                break;
        }
    }

    public interface ModuleItemClick {
        void OnModuleListen(int position);
    }
}
