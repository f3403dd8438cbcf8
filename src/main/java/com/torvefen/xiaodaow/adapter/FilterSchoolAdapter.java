/*
 * Shows each school's name and, in parentheses, the number of activities it has.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.School;

import java.util.List;

/**
 * 学校适配器
 */
public class FilterSchoolAdapter extends CommonAdapter<School> {

    public FilterSchoolAdapter(Context context, List<School> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, School school) {
        holder.setText(R.id.xi_listview_filter_commons_list_item_name, school.name);
        // For example, an act_count of 5 is shown as "(5)".
        holder.setText(R.id.xi_listview_filter_commons_list_item_count, "(" + String.valueOf(school.act_count) + ")");
    }
}
