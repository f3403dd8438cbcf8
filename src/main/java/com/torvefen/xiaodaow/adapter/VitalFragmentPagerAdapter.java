/*
 * Pages through a list of Fragment classes and creates each page by class name when the pager
 * first asks for it; a null list yields zero pages.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * <pre>
 *     desc  : 通用的片偶
 * </pre>
 */
public class VitalFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Class<? extends Fragment>> fragmentClasses;

    public VitalFragmentPagerAdapter(Context context, FragmentManager fm, List<Class<? extends Fragment>> fragmentClasses) {
        super(fm);
        this.context = context;
        this.fragmentClasses = fragmentClasses;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate needs each class to have a public no-argument constructor;
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position.
        return fragmentClasses == null ? null : Fragment.instantiate(context, fragmentClasses.get(position).getName());
    }

    @Override
    public int getCount() {
        return fragmentClasses == null ? 0 : fragmentClasses.size();
    }

    /**
     * This override and destroyItem only delegate to the superclass.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


}
