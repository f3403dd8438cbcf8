/*
 * Shows a paged list of clubs for the user's cached school, either campus clubs or city clubs
 * depending on the type argument. The base list fragment drives paging: requestData starts the
 * first load, and each page request arrives in onLoadData, which picks the API by type. Every
 * returned club is marked with the CENTER style before the base class handles the page, and a tap
 * on a row opens that club's home.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.newmodel.domain.ClubListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubAdapter;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.List;

public class ClubListFragment extends ABaseListFragment<ClubListResponse> {


    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private ClubAdapter mClubListAdapter;

    /**
     * Bundle key for the list type's int code, which is read back with
     * ClubListItemType.valueOf(int).
     */
    static final String ARGS_TYPE = "ClubListItemType.type";
    private ClubListItemType type;

    @Override
    protected ListViewEx getListView() {
        return mListView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_list;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives CAMPUS.type, which is 2, so the type becomes CAMPUS. If the
            // bundle itself is null, type stays null.
            type = ClubListItemType.valueOf(bundle.getInt(ARGS_TYPE, ClubListItemType.CAMPUS.type));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListResponse = new ClubListResponse();
        // The adapter is built on the response's mClubList before any data has arrived.
        mClubListAdapter = new ClubAdapter(getContext(), mListResponse.mClubList);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListView.setAdapter(mClubListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into the loaded list.
                // the loading row below the last club opens nothing
                if (position >= mListResponse.getListResponse().size()) return;
                ClubModel clubModel = mListResponse.getListResponse().get(position);
                ClubUIHelper.showClubHomeFragment(getContext(), clubModel.id);
            }
        });
        // Only CAMPUS and CITY have their own empty-state title. Other types keep titleRes at 0
        // and leave the empty layout as the base class set it.
        int titleRes = 0;

        switch (type) {
            case CAMPUS:
                titleRes = R.string.xs_no_club_campus_title;
                break;
            case CITY:
                titleRes = R.string.xs_no_club_city_title;
                break;
            case COMPANY:
                break;
            case OUTCAMPUS:
                break;
            case VIRTUAL:
                break;
            case REAL:
                break;
        }
        if (titleRes != 0) {
            getEmptyLayout().setStatusStringId(R.string.xs_loading_text, titleRes);
            getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
        }


    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        getClubListData(offset, limit);
    }


    /**
     * CAMPUS asks by the school's id and every other type by the school's city id. With no cached
     * school no request is sent, so the callback is never invoked for that page.
     */
    private void getClubListData(long offset, long limit) {
        School school = AppStatusManager.getInstance().getCacheSchool();
        if (type == ClubListItemType.CAMPUS) {
            if (school != null)
                ClubApi.getCampusClubList(school.getId(), offset, limit, getCallback());
        } else {
            if (school != null)
                ClubApi.getCityClubList(school.getCity_id(), offset, limit, getCallback());
        }
    }


    @Override
    public void onSuccess(ClubListResponse response) throws Exception {
        formatClubData(response);
        super.onSuccess(response);
    }

    private void formatClubData(ClubListResponse response) {
        if (response != null) {
            List<ClubModel> list = response.getListResponse();
            for (ClubModel clubModel : list) {
                clubModel.style = ClubAdapter.ClubType.CENTER;
            }
        }
    }
}
