/*
 * Declares an adapter contract: observer registration and change notification, an item count, and
 * attachView taking an inflater, an index and a parent ViewGroup.
 */
package com.torvefen.library.view.scroll.inter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface MasterAdapter {

    public void notifyDataSetChanged();
    public void notifyDataSetInvalidated();
    public void registerDataSetObserver(DataSetObserver observer);
    public void unregisterDataSetObserver(DataSetObserver observer);
    public void attachView(LayoutInflater inflater, int i, ViewGroup parent);

    public int getCount();
}
