/*
 * Shows a paged list of specials for the cached school by overriding the BaseListFragment hooks
 * for layout, listeners, loading and refresh. layoutInit creates an empty response and builds the
 * adapter on that response's list, so the fragment and the adapter work on one list instance.
 * onPrepare attaches the adapter and registers the list as the scroll view, and setListener wires
 * swipe refresh, load-more and item clicks to this fragment. Tapping an item first tries to show
 * its url as a web link and falls back to the web edit screen.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SpecialsAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.SpecialsResponse;
import com.torvefen.xiaodaow.model.entry.Specials;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.PublishActivityWebEdit;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

import java.util.ArrayList;

public class SpecialsFragment extends BaseListFragment<SpecialsResponse> {

    private SpecialsAdapter mSpecialsAdapter;

    @InjectView(R.id.xi_specials_center_list)
    LoadMoreListView mSpecialsList;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_specials_title);

        mListResponse = new SpecialsResponse();
        mListResponse.specialsList = new ArrayList<>();
        // The adapter is constructed with the same list instance held in
        // mListResponse.specialsList, and notifyDataSetChanged below only tells this adapter to
        // redraw.
        mSpecialsAdapter = new SpecialsAdapter(getContext(), mListResponse.specialsList, R.layout.listview_home_specials);


    }

    @Override
    protected void setListener() {
        super.setListener();
        setSwipeRefreshListener();

        mSpecialsList.setOnLoadMoreListener(this);
        mSpecialsList.setOnItemClickListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mSpecialsList;
        mSpecialsList.setAdapter(mSpecialsAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked position is used directly as an index into the response list.
        Specials item = mListResponse.specialsList.get(position);

        // When showWebLink returns false, the url is opened in PublishActivityWebEdit instead.
        boolean flag = UIHelper.showWebLink(getContext(), item.url, false);
        if (!flag) {
            PublishActivityWebEdit.launch(getContext(), item.url);
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // School id and city id come from the cached school, while offset and limit pass through
        // unchanged and the result goes to the base class callback.
        School tmpSchool = AppStatusManager.getInstance().getCacheSchool();
        ActivityApi.getSpecial(tmpSchool.getId(), tmpSchool.getCity_id(), offset, limit, getCallback());
    }

    @Override
    protected void notifyDataSetChanged() {
        mSpecialsAdapter.notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_specials;
    }

}
