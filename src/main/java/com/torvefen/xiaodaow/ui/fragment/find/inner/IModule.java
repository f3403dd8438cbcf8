/*
 * Declares the calls that a content module exposes: lifecycle, access to its context and view,
 * item lookup by position or alone, and visibility.
 */
package com.torvefen.xiaodaow.ui.fragment.find.inner;

import android.content.Context;
import android.view.View;

public interface IModule<ENTRY> {

    void onCreate(Context context);

    void onViewCreated(View contentView);

    void onDestroy();

    Context getContext();

    View getContentView();

    ENTRY getItem();

    ENTRY getItem(int position);

    void setVisibility(int visibility);
}
