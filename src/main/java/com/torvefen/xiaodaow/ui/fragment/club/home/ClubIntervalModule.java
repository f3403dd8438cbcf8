/*
 * Inflates the interval layout as a spacer, hides it once its view is created, and lets callers
 * show or hide it through show.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

public class ClubIntervalModule extends ModuleContext {


    public ClubIntervalModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.tatter_item_interval);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        setVisibility(View.GONE);
    }

    public void show(int visibility) {
        // Sets the given visibility on both the inner layout and the whole content view together.
        mViewHolder.setVisibility(R.id.xi_item_interval_layout, visibility);
        getContentView().setVisibility(visibility);
    }

}
