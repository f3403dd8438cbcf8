/*
 * Fragment bound to GroupInfoResponse data whose only own behaviour is supplying the
 * fragment_group_info layout; everything else comes from ABaseFragment.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.group;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.newmodel.domain.GroupInfoResponse;

public class GroupInfoFragment extends ABaseFragment<GroupInfoResponse> {

    @Override
    protected int getContentView() {
        return R.layout.fragment_group_info;
    }
}
