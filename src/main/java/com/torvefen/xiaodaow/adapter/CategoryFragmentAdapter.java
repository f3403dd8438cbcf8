/*
 * Backs a view pager with one page per TypeEntry, where each page is a CompectiveListFragment
 * built from that entry and titled with the entry's name. The entry list starts empty, and add,
 * remove and clear each call notifyDataSetChanged so the page count follows it.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.ui.fragment.dynamic.CompectiveListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CategoryFragmentAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<TypeEntry> mTypeParams;

    public CategoryFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        mTypeParams = new ArrayList<>();
    }

    public void clear(){
        mTypeParams.clear();
        notifyDataSetChanged();
    }

    public void remove(int position){
        mTypeParams.remove(position);
        notifyDataSetChanged();
    }

    public void add(TypeEntry entry){
        mTypeParams.add(entry);
        notifyDataSetChanged();
    }

    public void addAll(Collection<TypeEntry> collection){
        mTypeParams.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TypeEntry typeEntry = mTypeParams.get(position);
        Fragment fragment = null;
        // A null entry produces no fragment. Otherwise the entry reaches the new fragment as a
        // parcelable under the key type_entry, which the fragment must read with that same key.
        if(typeEntry != null){
            Bundle bundle = new Bundle();
            bundle.putParcelable("type_entry", typeEntry);
            fragment = Fragment.instantiate(mContext,
                    CompectiveListFragment.class.getName(), bundle);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TypeEntry typeEntry = mTypeParams.get(position);
        // A null entry falls back to the base pager title.
        return typeEntry!=null?typeEntry.name:super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return mTypeParams.size();
    }

}
