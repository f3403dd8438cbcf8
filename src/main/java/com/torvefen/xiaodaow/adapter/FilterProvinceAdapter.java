/*
 * Shows one province name per row in the filter list, using the city list item's name view and
 * nothing else.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.Province;

import java.util.List;

/**
 * 省适配器
 */
public class FilterProvinceAdapter extends CommonAdapter<Province> {

    public FilterProvinceAdapter(Context context, List<Province> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, Province province) {
        holder.setText(R.id.xi_list_view_city_list_item_name, province.name);
    }
}
