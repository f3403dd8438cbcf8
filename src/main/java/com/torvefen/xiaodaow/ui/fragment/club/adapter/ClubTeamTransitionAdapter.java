/*
 * Lists club members with one check box each and keeps at most one box checked. The chosen row is
 * tracked by its position, and the list is redrawn when that position changes.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.ClubMember;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.List;

public class ClubTeamTransitionAdapter extends QuickAdapter<ClubMember> {

    public ClubTeamTransitionAdapter(Context context, List<ClubMember> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    /**
     * Position of the checked row; -1 means no row is checked.
     */
    private int mSelectIndex=-1;

    @Override
    public void convert(IViewHolder helper, ClubMember item, int position) {
        // Rows whose entry has no member are not bound at all.
        if (item.member != null) {
            helper.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.member.logo);
            helper.setText(R.id.xi_my_people_list_item_name, item.member.nickname);
            ((CheckBox) helper.getView(R.id.xi_club_item_cb)).setChecked(position == mSelectIndex);
        }
    }

    /**
     * Redraws the list only when the index changes, so a repeated call with the same index only
     * writes a log line.
     */
    public void UpdateIndex(int selectId){
        XLog.e("UpdateIndex", ""+selectId);
        if(selectId!=mSelectIndex) {
            mSelectIndex = selectId;
            XLog.e("UpdateIndex2", ""+mSelectIndex);
            notifyDataSetChanged();
        }
    }
    public int getSelectIndex(){
        return mSelectIndex;
    }


}
