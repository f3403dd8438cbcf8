/*
 * Shows each category's name and, in parentheses, the number of activities it has.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.Category;

import java.util.List;

/**
 * 分类适配器
 */
public class FilterCategoryAdapter extends CommonAdapter<Category> {

    public FilterCategoryAdapter(Context context, List<Category> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, Category category) {
        holder.setText(R.id.xi_listview_filter_commons_list_item_name, category.name);
        // For example, an act_count of 12 is shown as "(12)".
        holder.setText(R.id.xi_listview_filter_commons_list_item_count, "(" + String.valueOf(category.act_count) + ")");
    }
}
