/*
 * Observer-style adapter for MasterLinearLayout. That layout clears its children, then calls
 * attachView once for each position from 0 to getCount() - 1.
 */
package com.torvefen.xiaodaow.ui.view.scroll.inter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface MasterAdapter {

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    void notifyDataSetChanged();

    void notifyDataSetInvalidated();

    int getCount();

    
    void attachView(LayoutInflater layoutInflater, int position, ViewGroup parent);
}
