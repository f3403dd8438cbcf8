/*
 * Operations a paging list view offers its callers, including an adapter, a page size and an
 * IonLoadMoreListener.
 */
package com.torvefen.library.event;

import android.widget.ListAdapter;

public interface IAbsListView {
    
    void setAdapter(ListAdapter adapter);
    
    void notifyDataSetChanged();

    void setPagesize(int pagesize);
    
    void hideloading();
    
    void checkloadMore(int itemcount);
    
    void selectionFromTop();
    
    void reset();
    
    void setOnLoadMoreListener(IonLoadMoreListener listener);
}
