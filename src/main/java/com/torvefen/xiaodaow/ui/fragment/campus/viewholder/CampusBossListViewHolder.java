/*
 * Renders the boss section of the campus admin screen from a CampusAdminResponse: it rebuilds a
 * LinearLayout with one CampusBossItemViewHolder per boss entry, toggles the empty views, and sets
 * the boss and admin header titles and icons from what the owning fragment allows. The add-boss
 * and add-admin headers open ApplyCampusFragment or CampusAddAdminFragment only while the fragment
 * permits it. Adding an admin passes the ids of everyone already listed, gathered by
 * getFilerPeople from the stored response plus the fragment's admin list. The response is kept in
 * the public item field so later clicks read the most recent bind.
 */
package com.torvefen.xiaodaow.ui.fragment.campus.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.domain.CampusAdminResponse;
import com.torvefen.xiaodaow.newmodel.entry.CampusAdminModel;
import com.torvefen.xiaodaow.ui.fragment.campus.ApplyCampusFragment;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusAddAdminFragment;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusAdminListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 园长管理
 */
public class CampusBossListViewHolder extends ViewHolder<CampusAdminResponse> {
    private CampusAdminListFragment aBaseFragment;

    /**
     * Replaced on each bind; getFilerPeople reads it, so a bind must happen before the add-admin
     * header can be tapped.
     */
    public CampusAdminResponse item;

    public CampusBossListViewHolder(CampusAdminListFragment aBaseFragment) {
        this.aBaseFragment = aBaseFragment;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_campus_boss;
    }

    @Override
    public void bindItemData(CampusAdminResponse data) {
        this.item = data;

        // Only one of the boss list and its empty view is visible at a time.
        if (ArrayUtils.isEmpty(data.getListResponse())) {
            mViewFinder.setVisibility(R.id.xi_campus_boss_list, View.GONE);
            mViewFinder.setVisibility(R.id.xi_campus_boss_list_empty, View.VISIBLE);
        } else {
            mViewFinder.setVisibility(R.id.xi_campus_boss_list, View.VISIBLE);
            mViewFinder.setVisibility(R.id.xi_campus_boss_list_empty, View.GONE);
        }

        LinearLayout linearLayout = mViewFinder.getView(R.id.xi_campus_boss_list);
        // Clearing old children first keeps a rebind from stacking duplicate rows.
        linearLayout.removeAllViews();

        for (CampusAdminModel item : data.getListResponse()) {
            // Each boss row gets its own new holder, inflated without a parent and added to the
            // layout before binding.
            CampusBossItemViewHolder mViewHolder = new CampusBossItemViewHolder(aBaseFragment);
            View convertView = mViewHolder.inflate(getContext(), null, false);
            linearLayout.addView(convertView);
            mViewHolder.bindItemData(item);
        }
        // The title reads "apply for boss" when the fragment allows adding a boss and plain "boss"
        // otherwise; the icon follows the same flag.
        mViewFinder.setText(R.id.xi_campus_add_boss_title, aBaseFragment.isAddBosss() ? "申请园长" : "园长");
        mViewFinder.setVisibility(R.id.xi_campus_add_boss_icon, aBaseFragment.isAddBosss() ? View.VISIBLE : View.GONE);

        mViewFinder.setVisibility(R.id.xi_campus_admin_list_empty, aBaseFragment.isEmptyAdmin() ? View.GONE : View.VISIBLE);

        // The admin title and icon follow the same pattern, driven by isAddAdmin.
        mViewFinder.setText(R.id.xi_campus_add_admin_title, aBaseFragment.isAddAdmin() ? "添加管理员" : "管理员");
        mViewFinder.setVisibility(R.id.xi_campus_add_admin_icon, aBaseFragment.isAddAdmin() ? View.VISIBLE : View.GONE);

        // Listeners are reattached on every bind, and the click handlers check the fragment flags
        // again at tap time, so a change made after binding still applies.
        mViewFinder.setOnClickListener(R.id.xi_campus_add_boss, getClickAddBossListener());
        mViewFinder.setOnClickListener(R.id.xi_campus_add_admin, getClickAddAdminListener());
    }

    private View.OnClickListener getClickAddBossListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aBaseFragment.isAddBosss()) {
                    ApplyCampusFragment.launch(aBaseFragment);
                }
            }
        };
    }

    private View.OnClickListener getClickAddAdminListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aBaseFragment.isAddAdmin()) {
                    CampusAddAdminFragment.launch(aBaseFragment, getFilerPeople());
                }
            }
        };
    }

    /**
     * Member ids of all listed entries, bosses then admins, in list order. For example, members 12
     * and 7 give [12, 7], and empty lists give an empty array.
     */
    public long[] getFilerPeople() {
        // Copies into a new list so adding the admins does not change the response's own list.
        List<CampusAdminModel> people = new ArrayList<>(item.getListResponse());
        people.addAll(aBaseFragment.getAdminList());
        long[] list = new long[people.size()];
        for (int i = 0; i < people.size(); i++) {
            list[i] = people.get(i).member.id;
        }
        return list;
    }

}
