/*
 * Binds each City row's name and first-letter label, showing the letter only on the first city of
 * each run of equal letters. Taps on the name go to a listener passed in through the constructor.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.dao.City;

import java.util.List;

public class CityAdapter extends QuickAdapter<City> {

    private onClickItem mClickItem;

    public CityAdapter(Context context, List<City> data, int itemLayoutId, Object... arguments) {
        super(context, data, itemLayoutId, arguments);
        // The first extra constructor argument must be an onClickItem or null, or this cast fails.
        mClickItem = (onClickItem) getArguments(0);
    }

    public interface onClickItem {
        void onClickListener(IViewHolder helper, City item, int position);
    }

    @Override
    public void convert(final IViewHolder helper, final City city, final int position) {
        helper.setText(R.id.xi_city_name, city.getName());
        helper.setText(R.id.xi_city_first, city.getFirst());

        // The label hides when the previous city in mData has the same first letter: rows A, A, B
        // show the letter at positions 0 and 2 only. This groups letters only if the data is
        // sorted by first letter.
        if (position > 0) {
            if (city.getFirst().equals(mData.get(position - 1).getFirst())) {
                helper.setVisibility(R.id.xi_city_first, View.GONE);
            } else {
                helper.setVisibility(R.id.xi_city_first, View.VISIBLE);
            }
        } else {
            helper.setVisibility(R.id.xi_city_first, View.VISIBLE);
        }

        helper.setOnClickListener(R.id.xi_city_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickItem != null) {
                    mClickItem.onClickListener(helper, city, position);
                }
            }
        });

    }

}
