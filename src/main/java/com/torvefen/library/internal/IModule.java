/*
 * Contract for a content module whose items have type ENTRY. It has lifecycle hooks for creation
 * with a Context, view creation, applying data and destruction, and it accepts item click, part
 * click and loading listeners. ModuleContext is the shown base implementation.
 */
package com.torvefen.library.internal;

import android.content.Context;
import android.view.View;

import com.torvefen.cms.event.OnLoadingListener;
import com.torvefen.library.event.OnModuleItemClickListener;
import com.torvefen.library.event.OnModulePartClickListener;

public interface IModule<ENTRY> {

    Context getContext();

    /**
     * 该View不保证会实际存在
     */
    View getContentView();

    ENTRY getItem(int position);

    void onCreate(Context context);

    void onViewCreated(View container);

    void applyContentData();

    void onDestroy();

    void setOnModuleItemClickListener(OnModuleItemClickListener listener);

    void setOnModulePartClickListener(OnModulePartClickListener listener);

    void setLoadingListener(OnLoadingListener loadingListener);
}
