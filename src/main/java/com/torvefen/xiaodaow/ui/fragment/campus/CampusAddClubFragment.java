/*
 * Lists the cached school's clubs page by page and lets the user add one to the campus. Loading
 * starts as soon as requestData runs. onLoadData asks for clubs of the cached school's id. Every
 * row has an add button, and confirming the shared prompt calls addCampusClub for the tapped club.
 * On success the row is removed from the list, which is not reloaded. finish always reports
 * RESULT_OK to the launching fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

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
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CampusAddClubFragment extends ABaseListFragment<ClubListResponse>{

    /**
     * Set in launch so the caller can tell this screen's result apart.
     */
    public static final int REQUEST_CODE = 3012;

    /**
     * No filter ids are needed here, so an empty bundle is passed along with the request code.
     */
    public static void launch(Fragment mFragment){
        final Bundle mBoundle = new Bundle();
        final FragmentParameter mFragmentParameter = new FragmentParameter(CampusAddClubFragment.class,mBoundle);
        mFragmentParameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(mFragment,mFragmentParameter);
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;

    private CampusClubAdapter mCampusAdminAdapter;

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // Turns on the options menu and up navigation and sets the title. Then it builds the empty
        // club list that the adapter is given.
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle("添加新社团");
        mListResponse = new ClubListResponse();
        mListResponse.mClubList = new ArrayList<>();
        mCampusAdminAdapter = new CampusClubAdapter(getContext(),mListResponse.mClubList,R.layout.listview_campus_admin_add);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The header is added before setAdapter. It counts in getHeaderViewsCount, which
        // onItemClick subtracts.
        mListViewEx.addHeaderView(View.inflate(getContext(), R.layout.listview_campus_club_head, null));
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setAdapter(mCampusAdminAdapter);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The school id comes from the cached school. offset and limit pass through for paging.
        CampusApi.getSchoolClubList(AppStatusManager.getInstance().getCacheSchool().getId(),offset,limit,getCallback());
    }

    // No empty placeholder is shown for this list
    @Override
    protected void showEmptyLayout() {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long id, Object position) {
        try {
            // With one header, position 1 maps to index 0, while a tap on the header gives -1 and
            // is ignored.
            int pos = i - mListViewEx.getHeaderViewsCount();
            if(pos < 0 || pos >= mCampusAdminAdapter.getCount())
                return;
            else {
                final ClubModel item = mCampusAdminAdapter.getItem(pos);
                // Opens the tapped club's home page by its id.
                ClubUIHelper.showClubHomeFragment(getContext(),item.id);
            }
        } catch (Exception e) {
        }
    }

    /**
     * One prompt dialog serves every row, and curItem holds the club whose add button was tapped
     * last.
     */
    public class CampusClubAdapter extends QuickAdapter<ClubModel>{

        private ClubModel curItem;
        private PromptDialog mInvitePromptDialog;

        public CampusClubAdapter(Context context, List<ClubModel> data, int itemLayoutId, final Object... params) {
            super(context, data, itemLayoutId, params);
            mInvitePromptDialog = new PromptDialog(getContext());
            mInvitePromptDialog.setOnPromptClickListener(getOnPromptClickListener());
            mInvitePromptDialog.setContent(R.string.xs_campus_club_add_msg);
        }


        @Override
        public void convert(IViewHolder helper, final ClubModel item, int i) {
            // The subtitle is the cached school's name on every row, not a per-club field. The
            // marked image is always hidden, so every row shows the add button.
            helper.displayLogo(getContext(),R.id.xi_my_people_list_item_logo,item.logo);
            helper.setText(R.id.xi_my_people_list_item_name, item.name);
            helper.setText(R.id.xi_my_people_list_item_sign, AppStatusManager.getInstance().getCacheSchool().getName());
            helper.setText(R.id.xi_my_people_img,"添加新社团");
            helper.setVisibility(R.id.xi_my_people_img1,View.GONE);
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
                public void onPromptConfirm(PromptDialog mPromptDialog, int posetion) {
                    mInvitePromptDialog.dismiss();
                    // Only a prompt result of 1 sends the add request. Any other value just
                    // dismisses the dialog.
                    if(posetion == 1){
                        CampusApi.addCampusClub(
                                AppStatusManager.getInstance().getCacheSchool().getId(),
                                curItem.id,
                                new RetrofitStateCallback<ResultResponse>(CampusAddClubFragment.this){
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // A locking progress overlay blocks input while the
                                        // request runs.
                                        CampusAddClubFragment.this.showLockLoading("正在添加");
                                    }

                                    @Override
                                    public void onSuccess(ResultResponse msg) {
                                        // On success the added club's row is taken out of the
                                        // adapter, so it no longer offers an add button.
                                        CampusAddClubFragment.this.hideLockLoading();
                                        MaterialToast.makeText(CampusClubAdapter.this.getContext(),"添加成功").show();
                                        CampusClubAdapter.this.remove(curItem);
                                    }

                                    @Override
                                    protected void onFailure(ResultResponse error) {
                                        // On failure the overlay is hidden and the error text from
                                        // the response is shown.
                                        CampusAddClubFragment.this.hideLockLoading();
                                        MaterialToast.makeText(CampusClubAdapter.this.getContext(),error.error).show();
                                    }
                                }
                        );
                    }
                }
            };
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set whether or not a club was added.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
