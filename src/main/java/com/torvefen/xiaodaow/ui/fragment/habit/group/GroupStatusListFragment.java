/*
 * List fragment over GroupStatusListResponse data whose layout is fragment_group_status_list,
 * overriding the list-view and data-loading hooks that ABaseListFragment declares.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.group;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.newmodel.entry.GroupStatusListResponse;

public class GroupStatusListFragment extends ABaseListFragment<GroupStatusListResponse> {

    @Override
    protected IAbsListView getListView() {
        return null;
    }

    @Override
    protected void onLoadData(long last_id, long data_size) {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_group_status_list;
    }
}
