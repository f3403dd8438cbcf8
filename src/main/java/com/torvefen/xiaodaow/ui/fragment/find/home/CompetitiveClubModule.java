/*
 * Lists recommended clubs in a home module built on the shared list layout. onCreate creates an
 * empty mClubs list and the adapter over it, and onViewCreated attaches that adapter to the
 * LinearView with a "more" link and item clicks. A null or empty response passes false to show. A
 * non-empty one shows the module and replaces the adapter's content, but only when isSuccess
 * accepts it. onCreate must run before onViewCreated, because onViewCreated uses the adapter that
 * onCreate builds.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.entry.CompetitiveClub;
import com.torvefen.xiaodaow.model.entry.OnTabChangeEvent;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.HomeCompetitiveClubAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import java.util.ArrayList;
import java.util.List;

public class CompetitiveClubModule extends ModuleContext<CompetitiveClub>{
    private static final boolean DEBUG = false;

    private static final String LOG_TAG = "CompetitiveClubModule:";

    private List<CompetitiveClub> mClubs;

    private HomeCompetitiveClubAdapter homeCompetitiveClubAdapter;

    public CompetitiveClubModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_module_list);
        setModularTitle(R.string.xs_competitive_club_title);
        mClubs = new ArrayList<>();
        homeCompetitiveClubAdapter = new HomeCompetitiveClubAdapter(
                getContext(), mClubs, R.layout.layout_club_home_listitem, this);
    }

    public void onViewCreated(final View container) {
        super.onViewCreated(container);
        LinearView mLinearView = mViewHolder.getView(R.id.xi_module_list_view);
        hasMoreTitle(true);
        setMoreTitle(R.string.xs_home_more);
        setMoreOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more link opens no screen itself; it posts an OnTabChangeEvent carrying -2
                // on this app's EventBus, for whatever listens there to handle.
                EventBus.getDefault().post(new OnTabChangeEvent(-2));
            }
        });
        mLinearView.setAdapter(homeCompetitiveClubAdapter);
        mLinearView.setOnItemClickListener(getDragGridViewItemListener());
    }

    private LinearView.OnItemClickListener getDragGridViewItemListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id){
                // The position indexes mClubs, the same list object given to the adapter in
                // onCreate; the value 3 is passed to showCluborOrg as given.
                CompetitiveClub club = mClubs.get(position);
                UIHelper.showCluborOrg(getContext(), club.getId(), 3);
            }
        };
    }

    @Override
    public void applyContentData(List<CompetitiveClub> response) {
        if (response == null || response.size() == 0) {
            show(false);
        } else {
            show(true);
            if (isSuccess(mClubs, response)) {
                homeCompetitiveClubAdapter.clear();
                homeCompetitiveClubAdapter.addAll(response);
            }
        }

    }

    @Override
    public int getModuleIndex() {
        return 3;
    }


    /**
     * Delegates to the adapter, so it works only between onCreate and onDestroy; onDestroy sets
     * the adapter to null.
     */
    public CompetitiveClub getItem(int position){
        return homeCompetitiveClubAdapter.getItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeCompetitiveClubAdapter = null;
    }
}
