/*
 * Adapts a map of section keys to lists of rows for a sectioned list, so that each key becomes a
 * section header and each list entry becomes a row. Subclasses supply a row layout and a header
 * layout, and fill views through convert and convertSection once a holder is ready. The add and
 * remove helpers pick a section by its index in the map, not by its key. Each mutator ends with
 * notifyDataSetChanged so the list redraws.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.SpeedyArrayMap;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;

import java.util.List;

/**
 * <b>param1</b> Section type <b>param2</b> Row type
 *
 * @param <SECTION>
 *            class type for sections.
 * @param <MODEL>
 *            class type for views.
 */
abstract class BaseSectionedAdapter<SECTION, MODEL> extends SectionedBaseAdapter {

    /**
     * Maps each section key to its rows; the index of an entry in this map is the section number
     * that every method below uses.
     */
    protected SpeedyArrayMap<SECTION, List<MODEL>> mData;

    protected Context mContext;
    protected final int mItemLayoutResource;
    protected final int mSectionLayoutResource;

    public BaseSectionedAdapter(Context context,
                                @LayoutRes int itemLayoutResource, @LayoutRes int sectionLayoutResource) {
        super();
        mContext = context;
        mItemLayoutResource = itemLayoutResource;
        mSectionLayoutResource = sectionLayoutResource;
        mData = new SpeedyArrayMap<>();
    }

    /**
     * Hook for subclasses to supply a ready header view; returning null, as here, makes
     * getSectionHeaderView inflate the section layout and call convertSection.
     */
    public View getSectionView(int section) {
        return null;
    }

    public SpeedyArrayMap<SECTION, List<MODEL>> getData() {
        return mData;
    }

    /**
     * The list at this section index must already exist; the element is appended to it.
     */
    public void add(int section, MODEL elem) {
        mData.valueAt(section).add(elem);
        notifyDataSetChanged();
    }

    public void addAll(int section, List<MODEL> elem) {
        mData.valueAt(section).addAll(elem);
        notifyDataSetChanged();
    }

    public void remove(int section, MODEL elem) {
        mData.valueAt(section).remove(elem);
        notifyDataSetChanged();
    }

    /**
     * Here index is the row position within the section's list, not a position in the whole
     * adapter.
     */
    public void remove(int section, int index) {
        mData.valueAt(section).remove(index);
        notifyDataSetChanged();
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Callback to update the view contents.
     *
     * @param helper    widget container which is suit to update
     * @param item    the model
     * @param position the index for this model in dataset
     */
    public abstract void convert(IViewHolder helper, MODEL item, int position);

    /**
     * Callback to update section view contents.
     *
     * @param helper  widget container which is suit to update
     * @param item the section object
     * @param section the index for this models in dataset
     */
    public abstract void convertSection(IViewHolder helper, SECTION item, int section);

    public Context getContext() {
        return mContext;
    }

    @Override
    public MODEL getItem(int section, int position) {
        // An out-of-range section or row, or a section without a list, yields null instead of
        // throwing, and getItemView then skips convert for that row.
        if (mData.size() <= section) {
            return null;
        }

        List<MODEL> models = mData.valueAt(section);
        if (models == null || models.size() <= position) {
            return null;
        }

        return models.get(position);
    }

    public SECTION getSectionItem(int section) {
        return mData.keyAt(section);
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the row's position inside its section, so rows at the same position in
        // different sections share an id.
        return position;
    }

    @Override
    public int getSectionCount() {
        return mData.size();
    }

    @Override
    public int getCountForSection(int section) {
        // A section whose list is null counts as zero rows.
        return mData.valueAt(section) != null ? mData.valueAt(section).size() : 0;
    }

    @Override
    public View getItemView(int section, int position, int displayPosition,
                            View convertView, ViewGroup parent) {

        // convert receives displayPosition as handed in by the base adapter, not the in-section
        // position used to look up the item.
        IViewHolder helper = getViewHolder(position, convertView, parent, mItemLayoutResource, 2);
        MODEL item = getItem(section, position);

        if (item != null) {
            convert(helper, item, displayPosition);
        }
        return helper.getConvertView();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        View view;
        // While keepEmptySection returns true, an empty section gets a bare View in place of its
        // header, so nothing visible is drawn for it.
        if (getCountForSection(section) == 0 && keepEmptySection()) {
            view = new View(mContext);
        } else {

            view = getSectionView(section);
            if (view == null) {
                IViewHolder helper = getViewHolder(0, convertView, parent, mSectionLayoutResource, 2);
                SECTION item = getSectionItem(section);

                // A null section key leaves the inflated header unfilled.
                if (item != null) {
                    convertSection(helper, item, section);
                }

                view = helper.getConvertView();
            }
        }

        return view;
    }

    @SuppressWarnings("SameParameterValue")
    private IViewHolder getViewHolder(int positionForData, View convertView,
                                      ViewGroup parent, int layoutResId, int currentChildViews) {
        return AdapterViewHolder.create(mContext, convertView, parent, layoutResId,
                positionForData, currentChildViews);
    }

    /**
     * 空Section时是否用空白View代替Section头
     * @return true:用空白View代替  false:仍显示Section头
     */
    protected boolean keepEmptySection() {
        return true;
    }

    protected String getString(@StringRes int strRes){
        return mContext.getString(strRes);
    }
}
