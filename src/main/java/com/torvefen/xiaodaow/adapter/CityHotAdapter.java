/*
 * Binds each hot City by writing its name into the row's single text view, with no click handling
 * of its own.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.dao.City;

import java.util.List;

public class CityHotAdapter extends QuickAdapter<City> {

    public CityHotAdapter(Context context, List<City> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder holder, City city, final int position) {
        holder.setText(R.id.xi_city_hotname, city.getName());
    }
}
