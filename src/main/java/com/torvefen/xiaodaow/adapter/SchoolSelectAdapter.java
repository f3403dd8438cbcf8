/*
 * Fills each school-selection row with the School's name, the only field this adapter reads; the
 * list, layout and extra params pass unchanged to CommonAdapter.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.School;

import java.util.List;

public class SchoolSelectAdapter extends CommonAdapter<School> {

    public SchoolSelectAdapter(Context context, List<School> mDatas, int itemLayoutId, Object... param) {
        super(context, mDatas, itemLayoutId, param);
    }

    @Override
    public void bindView(ViewHolder holder, School school) {
        holder.setText(R.id.xi_school_select_item_name, school.name);
    }
}
