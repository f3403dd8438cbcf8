/*
 * Shows a selectable list of club type labels for one club category and hands the picked label
 * back to the caller as a result. The category and the currently selected id arrive in the
 * argument bundle. Each load requests the whole type list for that category, and after a
 * successful response the adapter marks the current id as selected. The adapter is built in
 * onCreate over the empty list inside mListResponse, then attached to the list view in onPrepare.
 * Tapping a row sets RESULT_OK with the label's name and id and closes the screen.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.utils.DensityUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.TypeChooseAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.ClubTypeListResponse;
import com.torvefen.xiaodaow.model.domain.MyFollowResponse;
import com.torvefen.xiaodaow.model.entry.Label;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

public class ClubTypelistFragment extends BaseListFragment<ClubTypeListResponse> {

    public static final int REQUEST_CODE = 0x25D;
    private ClubListItemType mClubType;
    @InjectView(R.id.xi_my_people_list)
    LoadMoreListView myPeopleListView;
    private MyFollowResponse mItem;
    private TypeChooseAdapter mOrganizeAdapter;
    private int               mCurrentID = -1;


    @Override
    protected void parserParams(Bundle bundle) {
        if (null != bundle) {
            // Bundle.getInt returns 0 when the key is absent, so -1 survives only when no bundle
            // is given at all.
            mCurrentID = bundle.getInt(ClubUIHelper.ARGS_CLUB_TYPE_ID);
            // Falls back to the CITY type code when no type is passed; onLoadData needs mClubType
            // set, so an argument bundle is required.
            mClubType = ClubListItemType.valueOf(bundle.getInt(ClubUIHelper.ARGS_CLUB_TYPE, ClubListItemType.CITY.type));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_club_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_class);

        mListResponse = new ClubTypeListResponse();
        mListResponse.mTypeList = new ArrayList<Label>();
        mOrganizeAdapter = new TypeChooseAdapter(getContext(), mListResponse.mTypeList, R.layout.listview_clubtype_item);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Offset and limit are ignored: the whole list comes in one request for the category code,
        // so no paging state is kept.
        onRefreshCompleted();
        UserApiV1.getClubTypeList(mClubType.type, getCallback());
    }

    @Override
    public void onSuccess(ClubTypeListResponse response) throws Exception {
        super.onSuccess(response);
        // Runs after the base class has handled the response, so the selection is applied to the
        // newly loaded labels.
        mOrganizeAdapter.setSelectCode(mCurrentID);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasRefresh()) {
            reload();
        }
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = myPeopleListView;
        // 10 dp of top padding, converted to pixels for the current screen density.
        myPeopleListView.setPadding(0, DensityUtils.dp2px(getContext(), 10), 0, 0);
        myPeopleListView.setAdapter(mOrganizeAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Label tmpLable = mOrganizeAdapter.getItem(position);
        mOrganizeAdapter.UpdateIndex(tmpLable.id);
        Intent tmp = new Intent();
        tmp.putExtra(ClubUIHelper.ARGS_CLUB_TYPE_NAME, tmpLable.name);
        tmp.putExtra(ClubUIHelper.ARGS_CLUB_TYPE_ID, tmpLable.id);
        setResult(Activity.RESULT_OK, tmp);
        finish();
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mOrganizeAdapter.notifyDataSetChanged();
        myPeopleListView.setVisibility(View.VISIBLE);
    }

}
