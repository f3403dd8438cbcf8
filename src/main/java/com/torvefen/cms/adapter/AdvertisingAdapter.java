/*
 * Pager adapter for advertising slides. It keeps its own list, which changes through clear, add
 * and addAll, and each of these notifies the pager. instantiateItem inflates one slide per
 * position and tags its image view with that position. onClick reads the tag back and reports the
 * matching Advertising to the module item listener.
 */
package com.torvefen.cms.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.cms.R;
import com.torvefen.cms.dao.model.Advertising;
import com.torvefen.cms.event.OnModuleItemClickListener;
import com.torvefen.cms.widget.CMSImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 广告位 Adapter
 */
public class AdvertisingAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * This list belongs to the adapter, and addAll copies the elements in, so callers' collections
     * are not kept.
     */
    private final List<Advertising> mAdvertisingList = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final OnModuleItemClickListener<Advertising> mOnModuleItemClickListener;

    public AdvertisingAdapter(Context context, OnModuleItemClickListener<Advertising> listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnModuleItemClickListener = listener;
    }

    public int size() {
        return mAdvertisingList.size();
    }

    public void clear() {
        mAdvertisingList.clear();
        notifyDataSetChanged();
    }

    public void add(Advertising book) {
        mAdvertisingList.add(book);
        notifyDataSetChanged();
    }

    public void addAll(Collection<Advertising> books) {
        mAdvertisingList.addAll(books);
        notifyDataSetChanged();
    }

    public Advertising getItem(int position) {
        return mAdvertisingList.get(position);
    }

    @Override
    public int getCount() {
        return mAdvertisingList.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing false to inflate avoids attaching the view there, so addView attaches it exactly
        // once.
        View view = mInflater.inflate(R.layout.adapter_advertising_item, container, false);
        container.addView(view);

        Advertising advertising = mAdvertisingList.get(position);
        // For a null entry the slide is still added but gets no tag or click listener, so onClick
        // never reads its position.
        if (advertising != null) {
            CMSImageView imageView = ((CMSImageView) view.findViewById(R.id.ci_adapter_advertising_item));
            imageView.setTag(position);
            imageView.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Compares by identity because instantiateItem returns the inflated view itself as the
        // page key.
        return view == o;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ci_adapter_advertising_item) {
            if (mOnModuleItemClickListener != null) {
                // Reads back the position stored by instantiateItem, so an item clicked at
                // position 2 reports getItem(2) with index 2.
                int position = (int) v.getTag();
                // The first two arguments are passed as 0 and the third as null.
                mOnModuleItemClickListener.onModuleItemClicked(0, 0, null, getItem(position), position);
            }
        }
    }
}
