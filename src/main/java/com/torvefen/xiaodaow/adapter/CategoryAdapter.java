/*
 * Binds each category row by showing its name as text and loading its icon into the icon view.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.Category;

import java.util.List;

public class CategoryAdapter extends CommonAdapter<Category> {

    public CategoryAdapter(Context context, List<Category> items, int layoutResId, Object... extras) {
        super(context, items, layoutResId, extras);
    }

    @Override
    public void bindView(ViewHolder viewHolder, Category item) {
        viewHolder.setText(R.id.xi_category_item_name, item.name);
        viewHolder.loadImage(R.id.xi_category_item_icon, item.icon);
    }
}
