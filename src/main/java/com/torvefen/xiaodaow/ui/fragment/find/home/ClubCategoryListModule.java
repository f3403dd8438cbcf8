/*
 * Shows club group type lists as rows of a LinearView filled by HomeListViewAdapter, with module
 * index 5. onCreate builds the adapter over clubGroupTypeLists, and onViewCreated attaches it to
 * the view. applyContentData hides the module for null or empty data and replaces the adapter's
 * contents when isSuccess accepts the stored and new lists.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.ClubGroupTypeList;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.HomeListViewAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import java.util.ArrayList;
import java.util.List;

public class ClubCategoryListModule extends ModuleContext<ClubGroupTypeList> {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "ClubCategoryListModule:";

    private List<ClubGroupTypeList> clubGroupTypeLists;
    private HomeListViewAdapter homeListViewAdapter;

    public ClubCategoryListModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_module_list);
        setModularTitle(R.string.xs_home_club_rank_title);
        clubGroupTypeLists = new ArrayList<ClubGroupTypeList>();
        // The module itself is passed to the adapter along with the backing list and the row
        // layout.
        homeListViewAdapter = new HomeListViewAdapter(getContext(), clubGroupTypeLists,
                R.layout.layout_home_list_item_view, this);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        LinearView mLinearView = mViewHolder.getView(R.id.xi_module_list_view);
        // Clears the divider drawable so rows are drawn without separators.
        mLinearView.setDividerDrawable(null);
        mLinearView.setAdapter(homeListViewAdapter);
    }

    @Override
    public void applyContentData(List<ClubGroupTypeList> response) {
        // Null and empty responses both hide the module and leave the adapter's current rows
        // untouched.
        if (response == null || response.size() == 0) {
            show(false);
            return;
        }
        show(true);

        if (isSuccess(clubGroupTypeLists, response)) {
            homeListViewAdapter.clear();
            homeListViewAdapter.addAll(response);
        }
    }

    @Override
    public int getModuleIndex() {
        return 5;
    }

    @Override
    public ClubGroupTypeList getItem(int position) {
        // Reads through the adapter, so getItem must not be called after onDestroy has set it to
        // null.
        return homeListViewAdapter.getItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeListViewAdapter = null;
    }

}
