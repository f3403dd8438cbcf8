/*
 * Turns taps inside a CompectiveAdapter row into navigation. The constructor registers the adapter
 * as its own click listener. Category taps open the category fragment for the item's category_id.
 * Activity taps open an activity detail screen built from the chosen activity's fields. Honor taps
 * open the member's home page.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Activity;
import com.torvefen.xiaodaow.model.entry.Compective;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import java.util.List;

public class CompectiveExAdapter extends CompectiveAdapter implements CompectiveAdapter.onClickListen {

    public CompectiveExAdapter(Context context, List<Compective> data, int itemLayoutId,Object...objects) {
        super(context, data, itemLayoutId,objects);
        setOnClickListener(this);
    }

    @Override
    public void onClickCategory(IViewHolder helper, Compective item, int position) {
        UIHelper.showCompectiveFragment(getContext(), item.category_id);
    }

    @Override
    public void onClickCompective(IViewHolder helper, Compective item, int position, int index) {
        // The activity is read from the data list by position and index, not from item. index must
        // lie within campusActivityList, or get throws.
        Activity mActivity = getData().get(position)
                .campusActivityList.get(index);
        UIHelper.showActivity(getContext(), new DetailsEntry(
                mActivity.native_h5,
                mActivity.url, mActivity.mActId, mActivity.type
        ));
    }

    @Override
    public void onClickHonor(IViewHolder helper, Compective item, int position, int index) {
        long member_id = item.mCircleList[index].member_id;
        UIHelper.showUserHomeFragment(getContext(), member_id);
    }

}
