/*
 * Lifecycle contract for a content card: create it with a context, bind its views, load data,
 * expose items by position, then destroy it, with setters for the click and loading listeners.
 */
package com.torvefen.cms.internal;

import android.content.Context;
import android.view.View;

import com.torvefen.cms.event.OnLoadingListener;
import com.torvefen.cms.event.OnModuleItemClickListener;
import com.torvefen.cms.event.OnModulePartClickListener;

public interface IModule<ENTRY> {

    void onCreate(Context context);
    void onViewCreated(View contentView);
    /**
     * The modules shown start an asynchronous request here and report its outcome to the loading
     * listener.
     */
    void applyContentData();
    View getContentView();
    ENTRY getItem(int position);
    Context getContext();
    void onDestroy();

    void setOnModuleItemClickListener(OnModuleItemClickListener l);
    void setOnModulePartClickListener(OnModulePartClickListener l);
    void setLoadingListener(OnLoadingListener l);
}
