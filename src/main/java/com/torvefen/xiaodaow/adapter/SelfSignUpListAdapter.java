/*
 * Deprecated sign-up list adapter built on QuickAdapter.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Activity;

import java.util.List;

@Deprecated
public class SelfSignUpListAdapter extends QuickAdapter<Activity> {

    public SelfSignUpListAdapter(Context context, List<Activity> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    /**
     * Binds nothing, so rows show the item layout exactly as inflated.
     */
    @Override
    public void convert(IViewHolder helper, Activity item, int position) {
    }

}
