/*
 * Shows the cached school's clubs as a paged list, with a header row for adding a club and a
 * footer note. layoutInit creates an empty CampusClubListResponse and hands its campusClubList to
 * the adapter. setListener then attaches the header, footer, load-more and click listeners and
 * that adapter. Pages are fetched by onLoadData through CampusApi, using the callback the base
 * list fragment supplies. Tapping a row opens that club's home screen, and each row's remove
 * button asks for confirmation before deleting the club through the API. Coming back from the
 * add-club screen with RESULT_OK triggers a refresh.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.CampusClubListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.imp.ICampusClub;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CampusClubListFragment extends ABaseListFragment<CampusClubListResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;

    /**
     * Created in layoutInit and attached to the list in setListener, so it is null until
     * layoutInit has run.
     */
    private CampusClubAdapter mCampusAdminAdapter;

    /**
     * Opens with an empty argument Bundle and no request code, so nothing is returned to the
     * caller.
     */
    public static void launch(Fragment fragment) {
        Class<?> clz = CampusClubListFragment.class;
        FragmentParameter parameter = new FragmentParameter(clz, new Bundle());
        CommonUtils.jumpFragment(fragment, parameter);
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_campus_club_title);

        // The list starts empty so the adapter has a non-null list before any page arrives; the
        // adapter is given this same list instance.
        mListResponse = new CampusClubListResponse();
        mListResponse.campusClubList = new ArrayList<>();
        mCampusAdminAdapter = new CampusClubAdapter<> (getContext(), mListResponse.campusClubList, R.layout.listview_campus_admin_remove);
    }

    @Override
    public void setListener() {
        super.setListener();

        // The admin header layout is reused here, with its title replaced by the text "add new
        // club".
        View view = View.inflate(getContext(), R.layout.listview_campus_admin_head, null);
        ((TextView)view.findViewById(R.id.xi_campus_add_admin_title)).setText("添加新社团");
        view.findViewById(R.id.xi_campus_add_admin).setOnClickListener(getClickAddClubListener());
        // The header shifts every row's position by one, which onItemClick corrects for. Header
        // and footer are added before setAdapter.
        mListViewEx.addHeaderView(view);

        TextView textView = (TextView) View.inflate(getContext(), R.layout.listview_campus_admin_foot, null);
        textView.setText(R.string.xs_campus_club_foot);
        mListViewEx.addFooterView(textView);

        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setAdapter(mCampusAdminAdapter);
    }

    @Override
    public void requestData() {
        // Hands off to the base class's first-load path instead of calling the API directly.
        onFirstLoad();
    }


    @Override
    protected void onLoadData(long page, long count) {
        // Each page is requested for the cached school's id, and the result goes to the
        // base-supplied callback.
        CampusApi.getCampusClubList(AppStatusManager.getInstance().getCacheSchool().getId(), page, count, getCallback());
    }


    /**
     * Left empty, so no empty layout replaces the list and the add-club header stays reachable
     * even with zero clubs.
     */
    @Override
    public void showEmptyLayout() {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        try {
            // Example with one header: position 0 is the header and gives -1, which is skipped.
            // Position 3 maps to adapter index 2. The footer's position equals the header count
            // plus the item count, so it fails the upper bound.
            int index = position - mListViewEx.getHeaderViewsCount();
            if(index >= 0 && index < mCampusAdminAdapter.getCount()) {
                ICampusClub model = (ICampusClub) mCampusAdminAdapter.getItem(index);
                ClubUIHelper.showClubHomeFragment(getContext(), model.getClubId());
            }
        }catch (Exception e){
        }
    }

    public View.OnClickListener getClickAddClubListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from this fragment so that its result comes back to onActivityResult
                // below.
                CampusAddClubFragment.launch(CampusClubListFragment.this);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying the add-club request code reloads the list; all other results
        // are ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == CampusAddClubFragment.REQUEST_CODE) {
            onRefresh();
        }
    }

    /**
     * The adapter is a non-static inner class because the dialog initializer below calls the
     * fragment's getContext(). It must therefore be built once the fragment has a context, as it
     * is in layoutInit.
     */
    public class CampusClubAdapter<T extends ICampusClub> extends QuickAdapter<T> {

        /**
         * One dialog serves every row; which club it acts on is decided by curItem.
         */
        private PromptDialog mInvitePromptDialog = new PromptDialog(getContext());
        /**
         * Holds the row whose remove button was pressed most recently; the confirm handler reads
         * it when it runs.
         */
        private T curItem;

        public CampusClubAdapter(Context context, List<T> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
            mInvitePromptDialog.setOnPromptClickListener(getOnPromptClickListener());
            mInvitePromptDialog.setContent(R.string.xs_campus_club_remove_msg);
        }

        @Override
        public void convert(IViewHolder helper, final T item, int position) {
            helper.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.getClubLogo());
            helper.setText(R.id.xi_my_people_list_item_name, item.getClubName());
            // The subtitle shows the cached school's name on every row, not any value taken from
            // the club.
            helper.setText(R.id.xi_my_people_list_item_sign, AppStatusManager.getInstance().getCacheSchool().getName());
            helper.setText(R.id.xi_my_people_img, "移除社团");
            helper.setOnClickListener(R.id.xi_my_people_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curItem = item;
                    mInvitePromptDialog.show();
                }
            });
        }

        private PromptDialog.OnPromptClickListener getOnPromptClickListener() {
            return new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog dialog, int postion) {
                    // The dialog is dismissed whichever button was pressed; only position 1 goes
                    // on to delete.
                    mInvitePromptDialog.dismiss();
                    // 1 = confirm button
                    if(postion == 1) {
                        // The delete is sent with the cached school id and curItem's club id.
                        CampusApi.deleteCampusClub(AppStatusManager.getInstance().getCacheSchool().getId(), curItem.getClubId(), new RetrofitStateCallback<ResultResponse>(CampusClubListFragment.this) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The lock loading shown here is hidden again in both onSuccess
                                // and onFailure.
                                CampusClubListFragment.this.showLockLoading("正在移除");
                            }

                            @Override
                            public void onSuccess(ResultResponse msg) {
                                CampusClubListFragment.this.hideLockLoading();
                                MaterialToast.makeText(CampusClubAdapter.this.getContext(), "移除成功").show();
                                // The row is removed from the adapter locally instead of reloading
                                // the list from the server.
                                CampusClubAdapter.this.remove(curItem);
                            }

                            @Override
                            protected void onFailure(ResultResponse error) {
                                CampusClubListFragment.this.hideLockLoading();
                                // Shows the error text that came back in the failure response.
                                MaterialToast.makeText(CampusClubAdapter.this.getContext(), error.error).show();
                            }
                        });
                    }
                }
            };
        }
    }
}
