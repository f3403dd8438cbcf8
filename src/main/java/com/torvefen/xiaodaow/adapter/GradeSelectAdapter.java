/*
 * Shows one grade name per row, using the same name view id as the province selection list.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.Grade;

import java.util.List;

public class GradeSelectAdapter extends CommonAdapter<Grade> {

    public GradeSelectAdapter(Context context, List<Grade> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, Grade grade) {
        holder.setText(R.id.xi_school_select_item_name, grade.name);
    }
}
