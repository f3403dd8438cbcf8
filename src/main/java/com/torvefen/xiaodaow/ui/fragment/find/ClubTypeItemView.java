/*
 * Draws one row of a label list: it shows the label's name, and updateConvertView disables the
 * text of the row at selectedPosition to mark it chosen while enabling every other row.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.model.entry.Label;

public class ClubTypeItemView extends ABaseAdapter.AbstractItemView<Label> {
    TextView mTypeName;

    @Override
    public int inflateViewId() {
        return R.layout.home_club_type_item;
    }

    @Override
    public void bindingView(View convertView) {
        mTypeName = (TextView) convertView.findViewById(R.id.xi_club_type_name);
    }

    @Override
    public void bindingData(View convertView, Label data) {
        mTypeName.setText(data.name);
    }

    @Override
    public void updateConvertView(Label label, View convertView, int selectedPosition) {
        // Both branches set the state because a reused view keeps the enabled state from its
        // previous row.
        if (getPosition() == selectedPosition) {
            mTypeName.setEnabled(false);
        } else {
            mTypeName.setEnabled(true);
        }
    }
}
