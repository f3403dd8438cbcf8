/*
 * Binds a list of ClubOften entries to rows whose layout depends on each entry's item type. Type 0
 * and type 1 each get their own row layout, and every row shows the entry's name whatever its
 * type.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MultiItemQuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubOften;

import java.util.List;

public class AddReportIDAdapter extends MultiItemQuickAdapter<ClubOften> {

    public AddReportIDAdapter(Context context, List<ClubOften> data, Object... bindedViewIDs) {
        super(context, data, bindedViewIDs);
        // The item type returned by ClubOften.getItemType picks which of these two layouts the row
        // is inflated from.
        addItemType(0, R.layout.listview_report_meet);
        addItemType(1, R.layout.listview_report_cannot);
    }

    @Override
    public void convert(IViewHolder helper, ClubOften item, int position) {
        helper.setText(R.id.xi_report_name, item.name);

        switch (item.getItemType()) {
            case 0:

                break;

            case 1:

                break;
        }
    }
}
