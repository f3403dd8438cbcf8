/*
 * Lifecycle contract for a view module: creation with a context and optional root, view setup,
 * teardown, and access to its context, view and layout resource.
 */
package com.torvefen.xiaodaow.ui.fragment.topic.module;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

public interface IModule {

    void onCreate(Context context,ViewGroup rootView);
    void onViewCreated(View container,ViewGroup rootView);
    void onDestroy();
    Context getContext();
    View getView();

    @LayoutRes int getContentView();
}
