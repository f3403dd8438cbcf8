/*
 * Binds schools into a single name text view; one constructor starts from a given list, the other
 * passes no list to the base adapter.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.dao.School;

import java.util.List;

public class SchoolListAdapter extends QuickAdapter<School> {

    public SchoolListAdapter(Context context, int layoutResId, Object... args) {
        super(context, layoutResId, args);
    }

    public SchoolListAdapter(Context context, List<School> list, int layoutResId, Object... args) {
        super(context, list, layoutResId, args);
    }

    @Override
    public void convert(IViewHolder helper, School item, int i) {
        helper.setText(R.id.xi_school_list_item_name,item.getName());
    }
}
