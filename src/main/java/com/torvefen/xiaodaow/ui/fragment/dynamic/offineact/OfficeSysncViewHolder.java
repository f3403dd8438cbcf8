/*
 * Lets a tap anywhere on the row toggle its checkbox, and exposes the checkbox's current state
 * through isChecked. The checkbox is looked up once in initWidgets.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.offineact;

import android.view.View;
import android.widget.CheckBox;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;

public class OfficeSysncViewHolder extends ViewHolder {
    private CheckBox checkBox;

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_office_sysnc;
    }

    @Override
    public void initWidgets() {
        // Kept in a field because both the row's click handler and isChecked read the same
        // checkbox.
        checkBox = mViewFinder.getView(R.id.xi_join_act_sysnc_personal_info_cb);
        getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    @Override
    public void bindItemData(Object itemData) {

    }

    /**
     * Requires initWidgets to have run first; before that the checkbox is null and this call
     * throws NullPointerException.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
