/*
 * Shows one province name per row in the selection list, using the same name view id as the grade
 * list.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.Province;

import java.util.List;

public class ProvinceSelectAdapter extends CommonAdapter<Province> {

    public ProvinceSelectAdapter(Context context, List<Province> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, Province province) {
        holder.setText(R.id.xi_school_select_item_name, province.name);
    }
}
