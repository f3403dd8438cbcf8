/*
 * Supplies a fixed list of BasePager pages to a ViewPager and uses each page's own view as the key
 * object. When a page is instantiated, its view is added to the container and the page's onPause
 * is called. When it is destroyed, its onResume is called and the view is removed.
 */
package com.torvefen.xiaodaow.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.ui.pager.BasePager;

import java.util.List;

/**
 * Pager适配器
 */
public class CommonPagerAdapter extends PagerAdapter {
    private List<BasePager> pagers;

    public CommonPagerAdapter(List<BasePager> pagers) {
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers == null ? 0 : pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        BasePager basePager = pagers.get(position);

        View view = basePager.getView();// 获取当前页面对应的view对象
        container.addView(view);
        basePager.onPause();

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only a View key is removed; instantiateItem always produces one.
        if (object instanceof View) {
            BasePager basePager = pagers.get(position);
            basePager.onResume();
            container.removeView((View) object);
        }
    }
}
