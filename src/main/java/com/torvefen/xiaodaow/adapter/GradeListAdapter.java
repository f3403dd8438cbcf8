/*
 * Binds each Grade to a row through the shared QuickAdapter base, putting only the grade's name
 * into the platform's standard text1 view of the given layout.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.dao.Grade;

public class GradeListAdapter extends QuickAdapter<Grade> {

    public GradeListAdapter(Context context, int itemLayoutId, Object... args) {
        super(context, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, Grade item, int position) {
        helper.setText(android.R.id.text1, item.getName());
    }
}
