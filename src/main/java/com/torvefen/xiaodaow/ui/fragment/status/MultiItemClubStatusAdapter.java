/*
 * Status adapter for club lists that adds no behavior to MultiItemStatusAdapter: the constructor
 * passes the fragment and data set up, and convert only delegates to the base binding.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.view.View;

import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

import java.util.List;

public class MultiItemClubStatusAdapter extends MultiItemStatusAdapter {
    public MultiItemClubStatusAdapter(AbsFragment absFragment, List<ClubStatus> mDataSet) {
        super(absFragment, mDataSet);
    }

    @Override
    protected void convert(ViewHolder holder, ClubStatus clubStatus, int position, View view) {
        super.convert(holder, clubStatus, position, view);
    }
}
