/*
 * Lists club type labels and marks one of them as selected by disabling its name view, while all
 * the others stay enabled. Selection can be set by position or by a label id, which is turned into
 * a position by a linear search. Each setter triggers a rebind.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Label;

import java.util.List;

public class ClubTypeAdapter extends QuickAdapter<Label> {

    /**
     * A value of -1, which comes from an id not found by setSelectedItem, leaves every row
     * enabled.
     */
    private int selectedItemPosition = 0;

    public ClubTypeAdapter(Context context, List<Label> data, int itemLayoutId, Object... bindedViewIDs) {
        super(context, data, itemLayoutId, bindedViewIDs);
    }

    @Override
    public void convert(IViewHolder helper, Label item, int position) {
        helper.setText(R.id.xi_club_type_name, item.name);

        helper.setEnabled(R.id.xi_club_type_name, position != selectedItemPosition);
    }

    public int getPositionByTypeId(int type) {
        int position = -1;
        // The scan returns the first matching index, so if ids repeat the earlier label wins.
        for (int pIndex = 0; pIndex < getCount(); pIndex++) {
            Label label = getItem(pIndex);
            if (label.id == type) {
                position = pIndex;
                break;
            }
        }
        return position;
    }

    public void setSelectedItem(int type) {
        int position = getPositionByTypeId(type);

        this.selectedItemPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedItemPosition(int position) {
        this.selectedItemPosition = position;
        notifyDataSetChanged();
    }
}
