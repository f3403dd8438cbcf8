/*
 * Turns a list of TypeEntry items into ViewPager pages. Each page is an ActivityListFragment that
 * gets the module type, the column type and its TypeEntry as arguments. The list starts empty and
 * is filled through add, addAll, remove or clear, and each of these calls notifyDataSetChanged so
 * the pager updates its page count.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.ui.pager.ActivityListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ActivityTypeFragmentAdapter_ extends FragmentPagerAdapter {


    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "ActivityTypeFragmentAdapter_:";

    private Context mContext;
    /**
     * These two values are the same for every page and are copied into each fragment's arguments.
     */
    private int mModuleType;//那个模块
    private int mColumnType;
    List<TypeEntry> mTypeParams;

    public ActivityTypeFragmentAdapter_(Context ctx, FragmentManager fm,int mModuleType,int mColumnType) {
        super(fm);
        mContext = ctx;
        this.mModuleType = mModuleType;
        this.mColumnType = mColumnType;
        mTypeParams = new ArrayList<TypeEntry>();
    }

    public void clear() {
        mTypeParams.clear();
        notifyDataSetChanged();
    }

    public TypeEntry getBean(int position) {
        return mTypeParams.get(position);
    }

    public void remove(int position) {
        mTypeParams.remove(position);
        notifyDataSetChanged();
    }

    public void add(TypeEntry entry){
        mTypeParams.add(entry);
        notifyDataSetChanged();
    }


    public void addAll(Collection<TypeEntry> entries){
        mTypeParams.addAll(entries);
        notifyDataSetChanged();
    }

    /**
     * Called by FragmentPagerAdapter only when it has no fragment for that position. A null entry
     * returns no fragment.
     */
    @Override
    public Fragment getItem(int position) {
        TypeEntry config = mTypeParams.get(position);
        if (config!= null) {
            Bundle args = new Bundle();
            args.putInt("module_type", mModuleType);
            args.putInt("column_type", mColumnType);
            args.putParcelable("type_entry", config);
            return Fragment.instantiate(mContext, ActivityListFragment.class.getName(), args);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTypeParams.size();
    }

    /**
     * The tab title is the entry's name, or the default title if the entry is null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        TypeEntry typeEntry = mTypeParams.get(position);
        return typeEntry != null ? typeEntry.name : super.getPageTitle(position);
    }



}
