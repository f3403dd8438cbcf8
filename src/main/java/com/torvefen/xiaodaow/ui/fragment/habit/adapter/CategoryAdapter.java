/*
 * Supplies a pager with one HabitCategoryListFragment page per TypeEntry in an internal list. The
 * add, addAll, remove and clear calls change that list and then call notifyDataSetChanged, so the
 * pager re-reads getCount, getItem and getPageTitle. Each page receives its entry as a Parcelable
 * under "type_entry".
 */
package com.torvefen.xiaodaow.ui.fragment.habit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitCategoryListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CategoryAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<TypeEntry> mTypeParams;

    public CategoryAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        this.mTypeParams = new ArrayList<TypeEntry>();
    }

    public void clear(){
        mTypeParams.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing when ArrayUtils.isEmpty reports the list empty; otherwise an index outside
     * 0..size-1 throws from List.remove.
     */
    public void remove(int index){
        if(!ArrayUtils.isEmpty(mTypeParams)){
            mTypeParams.remove(index);
            notifyDataSetChanged();
        }
    }

    public void add(TypeEntry item){
        mTypeParams.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<TypeEntry> dataSet){
        mTypeParams.addAll(dataSet);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Fragment getItem(int position) {
        if(!ArrayUtils.isEmpty(mTypeParams)){
            TypeEntry entry = mTypeParams.get(position);
            // A null entry in the list gives a null page instead of a fragment.
            if(entry == null){
                return null;
            }
            Bundle param = new Bundle();
            param.putParcelable("type_entry", entry);
            // Fragment.instantiate builds the page by class name with the bundle as its arguments,
            // so the page reads its entry from its arguments.
            return Fragment.instantiate(mContext, HabitCategoryListFragment.class.getName(), param);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(ArrayUtils.isEmpty(mTypeParams)){
            return "";
        }else{
            TypeEntry entry = mTypeParams.get(position);
            // A null entry falls back to the base adapter's title.
            return entry != null ? entry.name : super.getPageTitle(position);
        }
    }

    @Override
    public int getCount() {
        return mTypeParams.size();
    }
}
