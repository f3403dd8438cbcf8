/*
 * Flattens sections into one list in which each section takes 1 + its item count rows, header
 * first. Flat positions are resolved by getSectionForPosition and getPositionInSectionForPosition,
 * which getView, getItem, getItemId and getItemViewType all use. The subclass's section counts,
 * the total and the per-position results are cached, and the caches are cleared only in
 * notifyDataSetChanged and notifyDataSetInvalidated, so one of these must be called after the
 * sections change.
 */
package com.torvefen.xiaodaow.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvefen.xiaodaow.view.PinnedHeaderEditListView;

/**
 * A list of sections: each section shows its header row, then its items. Flat list positions
 * map to (section, position in section); a header's position in section is -1.
 * Subclasses give the sections, their counts, the header views and the item views.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderEditListView.PinnedHeaderEditAdapter {

    /**
     * Headers and items both start from type 0; getItemViewType shifts header types by
     * getItemViewTypeCount, so with the defaults items are type 0, headers are type 1, and there
     * are 2 types in total.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 0;

    private final SparseIntArray mSectionCache = new SparseIntArray();
    private final SparseIntArray mSectionPositionCache = new SparseIntArray();
    private final SparseIntArray mSectionCountCache = new SparseIntArray();
    /**
     * -1 marks the total and the section count as not computed yet.
     */
    private int mCount = -1;
    private int mSectionCount = -1;

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public Object getItem(int section, int position) {
        return getChild(section, position);
    }

    public long getItemId(int section, int position) {
        return getChildId(section, position);
    }

    public Object getChild(int section, int position) {
        return null;
    }

    public long getChildId(int section, int position) {
        return position;
    }

    /**
     * Item view of a section; subclasses override this or the form with the display position.
     */
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Throws unless a subclass overrides this or the five-argument form, which getView calls.
        throw new UnsupportedOperationException("getItemView is not implemented by " + getClass().getName());
    }

    /**
     * displayPosition is the row's flat position in the list.
     */
    public View getItemView(int section, int position, int displayPosition, View convertView, ViewGroup parent) {
        return getItemView(section, position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // Caches are cleared before observers are told, so they re-query counts from fresh data.
        clearCaches();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCaches();
        super.notifyDataSetInvalidated();
    }

    private void clearCaches() {
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();
        mCount = -1;
        mSectionCount = -1;
    }

    /**
     * Each section adds its items plus one header: with section counts [2, 0, 3] the total is 3 +
     * 1 + 4 = 8.
     */
    @Override
    public int getCount() {
        if (mCount >= 0) {
            return mCount;
        }
        int count = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            count += internalGetCountForSection(i);
            count++; // the section header
        }
        mCount = count;
        return count;
    }

    @Override
    public Object getItem(int position) {
        // For a header row the position in section is -1, which the default getChild turns into
        // null.
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return getItemViewTypeCount() + getSectionHeaderViewType(getSectionForPosition(position));
        }
        return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
    }

    public int getItemViewType(int section, int position) {
        return ITEM_VIEW_TYPE;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public int getSectionHeaderViewType(int section) {
        return HEADER_VIEW_TYPE;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    /**
     * With counts [2, 0, 3], section 0 spans 0..2, section 1 is 3, and section 2 spans 4..7, so
     * position 5 gives 2. A position past the end gives 0 and is not cached.
     */
    public int getSectionForPosition(int position) {
        int cached = mSectionCache.get(position, -1);
        if (cached != -1) {
            return cached;
        }
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionEnd = sectionStart + internalGetCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                mSectionCache.put(position, i);
                return i;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    /**
     * The position inside its section, or -1 for a section header.
     */
    public int getPositionInSectionForPosition(int position) {
        // -2 is the not-cached marker because -1 is a valid result for a header.
        int cached = mSectionPositionCache.get(position, -2);
        if (cached != -2) {
            return cached;
        }
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionEnd = sectionStart + internalGetCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // Position 5 in section 2, which starts at 4, gives 5 - 4 - 1 = 0, and position 4
                // gives -1, the header.
                int positionInSection = position - sectionStart - 1;
                mSectionPositionCache.put(position, positionInSection);
                return positionInSection;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    /**
     * Walks the sections on every call without caching and is true only at a section start; with
     * counts [2, 0, 3] headers are at 0, 3 and 4.
     */
    public boolean isSectionHeader(int position) {
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += internalGetCountForSection(i) + 1;
        }
        return false;
    }

    /**
     * Each section's count is asked from the subclass once, until the caches are cleared.
     */
    private int internalGetCountForSection(int section) {
        int cached = mSectionCountCache.get(section, -1);
        if (cached != -1) {
            return cached;
        }
        int count = getCountForSection(section);
        mSectionCountCache.put(section, count);
        return count;
    }

    private int internalGetSectionCount() {
        if (mSectionCount >= 0) {
            return mSectionCount;
        }
        mSectionCount = getSectionCount();
        return mSectionCount;
    }
}
