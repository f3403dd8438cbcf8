/*
 * Status adapter for school lists that overrides isSchool to return true and, after the base
 * binding, writes the poster's school name into the header of text status rows.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.view.View;

import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusTextViewHolder;

import java.util.List;

public class MultiItemSchoolStatusAdapter extends MultiItemStatusAdapter {
    public MultiItemSchoolStatusAdapter( AbsFragment absFragment, List<ClubStatus> mDataSet) {
        super(absFragment,mDataSet);
    }

    @Override
    public boolean isSchool() {
        return true;
    }

    @Override
    protected void convert(ViewHolder holder, ClubStatus clubStatus, int position, View view) {
        super.convert(holder, clubStatus, position, view);
        // Only text rows get the school header; for those, clubStatus.member and member.school
        // must be non-null or binding throws NullPointerException.
        if (holder instanceof StatusTextViewHolder ){
            ( (StatusTextViewHolder) holder).setHeaderViewSchool( clubStatus.member.school.getName() );
        }
    }
}
