/*
 * Shows the user's clubs in a grid that always ends with a create-club entry, marked by id -1. The
 * MyClubAdapter is built over the list from mListResponse.getListResponse(), and getItem,
 * notifyDataSetChanged and onItemClick read that same list by position. applyContentData hands new
 * clubs to the adapter, and notifyDataSetChanged then moves the create entry back to the end.
 * Tapping the create entry opens club creation, tapping any other entry opens that club's home,
 * and tapping the title opens the user's organizations.
 */
package com.torvefen.xiaodaow.ui.fragment.club.main;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyClubAdapter;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.newmodel.domain.ClubListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.home.ModuleContext;

import java.util.List;

public class MyClubModule extends ModuleContext<ClubModel> implements AdapterView.OnItemClickListener {

    private MyClubAdapter myClubAdapter;
    private ClubListResponse mListResponse;
    private TextView mMoreView;
    private ClubModel mEmptyClubModel;

    public MyClubModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.fragment_myclub);
        mListResponse = new ClubListResponse();
        mEmptyClubModel = new ClubModel();
        // The id -1 is what onItemClick uses to tell the create entry from a real club.
        mEmptyClubModel.id = -1;
        mEmptyClubModel.logo = "drawable://2130903065";
        mEmptyClubModel.name = "创建社团";
        mEmptyClubModel.role = 2;
        mEmptyClubModel.has_new = 0;
        // Before any data arrives the grid holds only the create entry.
        mListResponse.getListResponse().add(mEmptyClubModel);
        myClubAdapter = new MyClubAdapter(getContext(), mListResponse.getListResponse(), R.layout.gridview_myclub_itemview);
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        NoSlideGridView mClubGridView = (NoSlideGridView) findViewById(R.id.xi_my_club_grid);
        mClubGridView.setAdapter(myClubAdapter);
        mClubGridView.setOnItemClickListener(this);
        mMoreView = (TextView) findViewById(R.id.xi_club_myclub_title);
        mMoreView.setOnClickListener(getMoreListener());
    }

    public void applyContentData(List<ClubModel> clubModels) {
        // A null list keeps the current grid; an empty list leaves only the create entry.
        if (!ArrayUtils.isEmpty(clubModels)) {
            // Clubs are replaced only when isSuccess from ModuleContext returns true for the held
            // and new lists.
            if (isSuccess(mListResponse.mClubList, clubModels)) {
                myClubAdapter.replaceAll(clubModels);
                notifyDataSetChanged();
            }
        } else if (clubModels != null) {
            // An empty list clears the clubs, and notifyDataSetChanged then puts back the create
            // entry alone.
            myClubAdapter.replaceAll(clubModels);
            notifyDataSetChanged();
        }
    }

    @Override
    public ClubModel getItem(int position) {
        return mListResponse.getListResponse().get(position);
    }

    private void notifyDataSetChanged() {
        // The create entry is removed and appended again so it ends up last, for example [A, B]
        // becomes [A, B, create] and an empty list becomes [create].
        if (mListResponse.getListResponse().isEmpty()) {
            mListResponse.getListResponse().add(mEmptyClubModel);
        } else {
            mListResponse.getListResponse().remove(mEmptyClubModel);
            mListResponse.getListResponse().add(mEmptyClubModel);
        }
        myClubAdapter.notifyDataSetChanged();
    }

    public View.OnClickListener getMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the organizations list for the signed-in user's id.
                UIHelper.ShowOrganizations(getContext(), AccountManager.getUserId());
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the create entry, which sits at the end of the same list.
        ClubModel clubModel = mListResponse.getListResponse().get(position);
        if (clubModel != null) {
            if (clubModel.id == -1) {
                ClubUIHelper.showClubCreateFragment(getContext());
            } else {
                ClubUserType.valueOf(clubModel.role);
                ClubUIHelper.showClubHomeFragment(getContext(), clubModel.id);
                // A club flagged has_new == 1 also has its grid item refreshed after its home is
                // opened.
                if (clubModel.has_new == 1) {
                    myClubAdapter.refleshUI(view, position);
                }
            }
        }
    }
}
