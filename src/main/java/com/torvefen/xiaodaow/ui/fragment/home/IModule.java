/*
 * Contract for a home page module: created with a context, given its content view, asked for items
 * by index, and destroyed.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.view.View;

public interface IModule<ENTRY> {

    View getContentView();

    public Context getContext();

    void onCreate(Context context);

    void onViewCreated(View contentView);

    ENTRY getItem(int index);

    void onDestroy();
}
