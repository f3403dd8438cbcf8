/*
 * Shows the city club list on the club home screen, filled only through onChangeData, which the
 * parent calls with the city clubs from its own request. The adapter is created in onCreate from
 * mCacheResponse's list. Each onChangeData replaces that list, refreshes the adapter and toggles
 * the "more" link by whether any club is present. Clicks open a club's home page for visitors and
 * its conversation otherwise, and the title and "more" link both open the full city club list.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CampusCityClubAdapter;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.newmodel.domain.BaseArrayListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ChildBaseFragment;
import com.torvefen.xiaodaow.ui.widget.MyListView;

import io.rong.imkit.utils.UIRongHelper;

import java.util.List;

public class CityClubFragment extends ChildBaseFragment implements ChildBaseFragment.OnDataChangedListener {

    static final String LOG_TAG = "CityClubFragment:";

    @InjectView(R.id.xi_club_city_list)
    MyListView mListView;

    @InjectView(R.id.xi_club_city_more)
    TextView moreView;

    @InjectView(R.id.xi_empty_view)
    TextView emptyView;

    private CampusCityClubAdapter campusCityClubAdapter;
    /**
     * Source of the clubs shown; item clicks index into its list by position.
     */
    private BaseArrayListResponse<ClubModel> mCacheResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mCacheResponse = new BaseArrayListResponse<>();

        campusCityClubAdapter = new CampusCityClubAdapter(getContext(),mCacheResponse.getListResponse(), R.layout.layout_club_list_item);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListView.setAdapter(campusCityClubAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A role mapping to VISITOR opens the club home page; every other role opens the
                // chat conversation by club id and name.
                ClubModel item = mCacheResponse.getListResponse().get(position);

                // 游客，社团主页
                if(ClubUserType.valueOf(item.role) == ClubUserType.VISITOR) {
                    ClubUIHelper.showClubHomeFragment(getContext(), item.id);
                } else {
                    UIRongHelper.showConversation(getContext(), item.id, item.name);
                }
            }
        });
        // The empty view appears in the list's place while the adapter has no rows.
        mListView.setEmptyView(emptyView);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_city_club;
    }

    @OnClick({R.id.xi_club_city_title})
    void clickTitle() {
        ClubUIHelper.showClubListFragment(getContext(), ClubListItemType.CITY);
    }
    @OnClick(R.id.xi_club_city_more)
    void clickMore() {
        ClubUIHelper.showClubListFragment(getContext(), ClubListItemType.CITY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onChangeData(List<ClubModel> changeData) {
        // Replaces the previous clubs instead of appending, then notifies the adapter.
        mCacheResponse.clearList();
        mCacheResponse.addAllData(changeData);
        campusCityClubAdapter.notifyDataSetChanged();
        // For example, an empty list hides the "more" link entirely, while one or more clubs shows
        // it.
        if (mCacheResponse.getListResponse().size() > 0) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

}
