/*
 * List fragment for pages of ClubStatusResponse, shown in an injected ListViewEx that also serves
 * as the scrollable view for a ScrollableHelper container. layoutInit seeds an empty response
 * list, onPrepare attaches the adapter the subclass supplies, and setListener makes this fragment
 * the load-more and item-click listener. Each loaded response is passed through
 * ClubStatusResponse.getClubStatusTypeData before the base class handles it. Tapped items open by
 * type, and results from the detail screen (code 3022) remove or update the item directly in the
 * adapter.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public abstract class BaseStatusListFragment2 extends ABaseListFragment<ClubStatusResponse> implements ScrollableHelper.ScrollableContainer {

    @InjectView(R.id.xi_comm_page_list)
    public ListViewEx mListView;

    /**
     * Defaults to false; subclasses override it.
     */
    protected boolean isAddStatus(ClubStatus temp) {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.listview_fragment_base_status;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    public View getScrollableView() {
        return mListView;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // Seeds a response whose mList is an empty, non-null list before the first page arrives.
        mListResponse = new ClubStatusResponse();
        mListResponse.mList = new ArrayList<>();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Attaches the subclass adapter; onActivityResult later edits this same adapter.
        mListView.setAdapter(getAdapter());
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This fragment handles both load-more and item clicks, so those callbacks come back into
        // the overridden methods here.
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onSuccess(ClubStatusResponse response) throws Exception {
        // Every page passes through getClubStatusTypeData before the base class handles it.
        super.onSuccess(ClubStatusResponse.getClubStatusTypeData(response));
    }

    /**
     * Overridden with no body, so the base class's empty-state display is not run for these lists.
     */
    @Override
    public void showEmptyLayout() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The clicked row's data object is expected to be a ClubStatus; anything else throws
        // ClassCastException.
        openStatus(((ClubStatus) object));
    }

    /**
     * Same routing as BaseStatusListFragment.openStatus: ACTIVITY opens an activity detail from
     * the url's id and type, STATUS and HABIT open the status detail.
     */
    private void openStatus(ClubStatus responses) {
        ClubStatusType type = ClubStatusType.valueOf(responses.type);
        switch (type) {
            case ACTIVITY:
                String activity_id = UIHelper.getQueryParameter(responses.url, "id");
                String activity_type = UIHelper.getQueryParameter(responses.url, "type");
                DetailsEntry detailsEntry = new DetailsEntry(null, null, activity_id, activity_type);
                UIHelper.showActivity(getContext(), detailsEntry);
                break;
            case STATUS:
            case HABIT:
                StatusDetailFragment.launch(this, responses.id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored before parsing.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3022:
                // The returned item is JSON under result_detail_entry; type 1 removes it from the
                // adapter, 2 updates it, and any other value does nothing.
                ClubStatus temp = new Gson().fromJson(data.getStringExtra("result_detail_entry"), ClubStatus.class);
                int type = data.getIntExtra("result_detail_type", 0);
                switch (type) {
                    case 1:
                        if (getAdapter() != null) {
                            getAdapter().onStatusRemove(temp);
                        }
                        break;
                    case 2:
                        if (getAdapter() != null) {
                            getAdapter().onStatusUpdata(temp);
                        }
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }
    }

    /**
     * Must return the adapter onPrepare attached; a different instance would leave the visible
     * list unchanged when results are applied.
     */
    protected abstract MultiItemStatusAdapter getAdapter();
}
