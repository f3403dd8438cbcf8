/*
 * Shows the user's clubs in a grid that ends with a placeholder item for creating a club. The
 * adapter is built over the list held by mListResponse. Updates arrive through onSuccess or
 * onChangeData: they refill that list, and notifyDataSetChanged moves the placeholder to the end
 * and refreshes the grid. Tapping the placeholder opens club creation, a club where the user is a
 * visitor opens its home page, and any other role opens the club's conversation.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyClubAdapter;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.newmodel.domain.ClubListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ChildBaseFragment;

import io.rong.imkit.utils.UIRongHelper;

import java.util.List;

/**
 * 我的社团
 */
public class MyClubFragment extends BaseFragment<ClubListResponse> implements ChildBaseFragment
        .OnDataChangedListener, AdapterView.OnItemClickListener {

    static final String LOG_TAG = MyClubFragment.class.getSimpleName();

    @InjectView(R.id.xi_my_club_grid)
    NoSlideGridView mClubGridView;

    private ClubListResponse mListResponse;
    /**
     * Placeholder item marked by id -1. onItemClick checks the id before reading the role, so this
     * role is never converted.
     */
    private ClubModel mEmptyClubModel = new ClubModel();

    MyClubAdapter myClubAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_myclub;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListResponse = new ClubListResponse();
        mEmptyClubModel.id = -1;
        mEmptyClubModel.logo = "drawable://2130903065";
        mEmptyClubModel.name = "创建社团";
        mEmptyClubModel.role = -100;
        mListResponse.getListResponse().add(mEmptyClubModel);
        // The adapter receives the list returned by getListResponse(), and onItemClick indexes
        // that same list, so grid positions match list positions.
        myClubAdapter = new MyClubAdapter(getContext(), mListResponse.getListResponse
                (), R.layout.gridview_myclub_itemview);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mClubGridView.setOnItemClickListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        mClubGridView.setAdapter(myClubAdapter);
    }

    @Override
    public void onSuccess(ClubListResponse response) throws Exception {
        super.onSuccess(response);
        onChangeData(response.getListResponse());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 clubs loaded the list holds 4 items, and position 3 is the placeholder.
        ClubModel clubModel = mListResponse.getListResponse().get(position);
        if (clubModel != null) {
            if (clubModel.id == -1) {
                ClubUIHelper.showClubCreateFragment(getContext());
            } else {
                // Only VISITOR leads to the club home page; every other user type opens the
                // conversation.
                ClubUserType status = ClubUserType.valueOf(clubModel.role);
                if(status == ClubUserType.VISITOR){
                    ClubUIHelper.showClubHomeFragment(getContext(), clubModel.id);
                }else{
                    UIRongHelper.showConversation(getContext(), clubModel.id, clubModel.name);
                }
            }
        }
    }

    @OnClick(R.id.xi_club_myclub_title)
    void clickMyClub() {
        // Opens the organizations page for the signed-in user's id.
        UIHelper.ShowOrganizations(getContext(), AccountManager.getUserId());
    }

    /**
     * When the list has items, removing and then re-adding the placeholder moves it to the end; an
     * empty list just gets the placeholder.
     */
    private void notifyDataSetChanged() {
        if (mListResponse.getListResponse().isEmpty()) {
            mListResponse.getListResponse().add(mEmptyClubModel);
        } else {
            mListResponse.getListResponse().remove(mEmptyClubModel);
            mListResponse.getListResponse().add(mEmptyClubModel);
        }

        myClubAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChangeData(List<ClubModel> listResponse) {
        // Refills the existing list in place rather than swapping it, so the adapter and
        // onItemClick keep reading the same list.
        mListResponse.clearList();
        mListResponse.getListResponse().addAll(listResponse);
        notifyDataSetChanged();
    }

}
