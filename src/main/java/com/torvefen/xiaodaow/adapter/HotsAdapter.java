/*
 * Binds each hot activity to a row with its home thumbnail, falling back to a default image, and
 * its activity name.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.ActivityInfo;

import java.util.List;

public class HotsAdapter extends QuickAdapter<ActivityInfo> {


    public HotsAdapter(Context context, List<ActivityInfo> list, int itemLayoutId, Object... args) {
        super(context, list, itemLayoutId, args);
    }

    @Override
    public void convert(final IViewHolder helper, ActivityInfo item, int position) {

        // Uses displayDetail for home_thumb, where the online list uses displayList for the same
        // field.
        helper.displayDetail(getContext(), R.id.xi_home_hots_img, item.home_thumb, R.mipmap.popular_activity);
        helper.setText(R.id.xi_home_hots_text, item.activity_name);

    }

}
