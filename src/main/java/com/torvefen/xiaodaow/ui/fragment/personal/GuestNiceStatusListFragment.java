/*
 * Pages through the statuses that getMembersNiceStatusList returns for one member, under a fixed
 * title, with the status adapter built over the base list's data. The member id arrives under "id"
 * from lanuch, is saved with the state and is read again on restore through parserParams. Every
 * page, including the first, is fetched with the offset and limit that the base supplies, and the
 * empty layout gets its own text and image.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment2;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemStatusAdapter;
import com.torvefen.xiaodaow.ui.widget.CommloadingView;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class GuestNiceStatusListFragment extends BaseStatusListFragment2 {

    public static void lanuch(Context context, long id) {
        Bundle args = new Bundle();
        args.putLong("id",id);
        FragmentParameter parameter = new FragmentParameter(GuestNiceStatusListFragment.class,args);
        CommonUtils.jumpFragment(context,parameter);
    }

    private MultiItemStatusAdapter mMultiItemStatusAdapter;
    private long id;

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            id = arg.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putLong("id",id);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        parserParams(savedInstanceState);
    }

    @Override
    protected MultiItemStatusAdapter getAdapter() {
        return mMultiItemStatusAdapter;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("精选记录");
        mMultiItemStatusAdapter = new MultiItemStatusAdapter(this, mListResponse.mList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // These calls run after the base preparation, so they set this screen's empty text and
        // image on the empty layout that getEmptyLayout returns.
        getEmptyLayout().setStatusStringId(R.string.xs_nice_status_empty, R.string.xs_nice_status_empty);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        HabitApi.getMembersNiceStatusList(id, offset, limit, getCallback());
    }

    @Override
    public void showEmptyLayout() {
        // The empty state is shown only when it is not already showing, so repeated calls leave it
        // as it is.
        if (getEmptyLayout() != null && !getEmptyLayout().isShownStatus(CommloadingView.StatusMode.empty)) {
            getEmptyLayout().showEmptyStatus();
        }
    }
}
