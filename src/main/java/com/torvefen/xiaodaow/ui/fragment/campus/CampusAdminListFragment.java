/*
 * Shows the admins of the cached school in a paged list, with the bosses split out into a header.
 * Each load asks CampusApi for the admin list. onSuccess first records whether the logged-in user
 * is a boss, then moves every BOSS-role entry out of the response into mCampusAdminResponse, which
 * the header view holder shows, before the base class handles the remaining entries. The
 * isAddBosss, isAddAdmin, isBoss and isEmptyAdmin queries read this split state. Each row can
 * remove its admin through CampusApi, and finish always reports RESULT_OK to the fragment that
 * launched this one.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.CampusAdminResponse;
import com.torvefen.xiaodaow.newmodel.entry.CampusAdminModel;
import com.torvefen.xiaodaow.ui.fragment.campus.viewholder.CampusBossItemViewHolder;
import com.torvefen.xiaodaow.ui.fragment.campus.viewholder.CampusBossListViewHolder;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CampusAdminListFragment extends ABaseListFragment<CampusAdminResponse> {

    /**
     * Request code that launch sets on the FragmentParameter, so the caller can match the result
     * set in finish.
     */
    public static final int REQUEST_CODE = 3011;
    /**
     * Bundle key under which launch stores the role.
     */
    public static final String ROLE= "campus.role";

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;
    private CampusBossListViewHolder campusBossListViewHolder;
    private CampusAdminAdapter mCampusAdminAdapter;

    private CampusAdminResponse mCampusAdminResponse;

    /**
     * Puts the role into a new Bundle under ROLE and opens this fragment from the given fragment
     * with REQUEST_CODE attached.
     */
    public static void launch(Fragment context, int role) {

        Bundle data = new Bundle();
        data.putInt(ROLE, role);
        FragmentParameter fp = new FragmentParameter(CampusAdminListFragment.class,data);
        fp.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(context,fp);
    }

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_campus_admin_title);

        // Starts with an empty response whose mClubList is handed to the adapter below, so the
        // list exists before any data arrives.
        mListResponse = new CampusAdminResponse();
        mListResponse.mClubList = new ArrayList<>();
        // The school id is read once here and is what onLoadData sends on every page.
        campusId = AppStatusManager.getInstance().getCacheSchool().getId();
        mCampusAdminAdapter = new CampusAdminAdapter(getContext(),mListResponse.mClubList);
        campusBossListViewHolder = new CampusBossListViewHolder(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

    }

    @Override
    public void setListener() {
        super.setListener();
        // The header shows the boss list holder's view; the footer is a static layout. Both are
        // added before the adapter is set.
        mListViewEx.addHeaderView(campusBossListViewHolder.inflate(getContext(),null,false));
        mListViewEx.addFooterView(View.inflate(getContext() , R.layout.listview_campus_admin_foot , null));

        mListViewEx.setAdapter(mCampusAdminAdapter);
    }

    private long campusId;

    @Override
    public void requestData() {

        //获取数据
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
            // The page size sent is the fixed 33, not the limit argument; offset is passed through
            // unchanged.
            CampusApi.getCampusAdminList(campusId, offset, 33L, getCallback());
    }

    /**
     *
     * 获取到数据之后,区分boss和admin
     */
    @Override
    public void onSuccess(CampusAdminResponse response) throws Exception {
        // A null response skips the split, so the header is bound again below with whatever boss
        // list the previous load left.
        if(response != null){
            //这里区分boss 和 admin
            boss = isBoss(response.getListResponse());
            // Must run after isBoss above, because getBossList removes the boss entries from this
            // list and isBoss would then find none. The remaining non-boss entries are what
            // super.onSuccess receives.
            mCampusAdminResponse = getBossList(response.getListResponse()); //得到大boss的集合

            campusBossListViewHolder.bindItemData(mCampusAdminResponse);
        }
        super.onSuccess(response);
        campusBossListViewHolder.bindItemData(mCampusAdminResponse);

    }

    private boolean boss;

    /**
     * 判断自己是不是大boss
     */
    public boolean isBoss(List<CampusAdminModel> mClubList){
        // True only if an entry has the BOSS role and its member id equals the logged-in user's
        // id; the loop stops at the first such match.
        boolean isBoss =false;
        for (CampusAdminModel campusAdminModel : mClubList){
            if (campusAdminModel.role == ClubUserType.BOSS.type){
                if (campusAdminModel.member.id == AccountManager.getInstance().getUserInfo().getId()){
                    isBoss = true;
                    break;
                }
            }
        }

        return isBoss;
    }

    /**
     * 获取boss的list集合
     *
     */
    public CampusAdminResponse getBossList(List<CampusAdminModel> mClubList){
        // Moves entries rather than copying them: for [boss A, admin B, boss C] it returns a
        // response holding [A, C] and leaves the input list as [B].
        CampusAdminResponse mCampusBossResponse = new CampusAdminResponse();
        mCampusBossResponse.mClubList = new ArrayList<>();
        Iterator<CampusAdminModel> iterator = mClubList.iterator();
        while (iterator.hasNext()){
            CampusAdminModel adminModel = iterator.next();
            if (adminModel.role == ClubUserType.BOSS.type){
                mCampusBossResponse.mClubList.add(adminModel);
                iterator.remove();
            }
        }
        return mCampusBossResponse;
    }

    /**
     * Left empty, so this fragment never shows the base empty layout.
     */
    @Override
    public void showEmptyLayout() {

    }

    /**
     * True only when the boss list is non-empty, the current user is not one of the bosses, and
     * the list size is not exactly 3. Example: 2 bosses without the user gives true; 3 bosses
     * gives false; a null or empty list gives false. Any exception is swallowed and leaves false.
     */
    public boolean isAddBosss(){
        boolean isBoss = false;

        try {
            if (mCampusAdminResponse == null || mCampusAdminResponse.getListResponse().size() == 0){
                isBoss =false;
            }else{
                List<CampusAdminModel> mBossList = mCampusAdminResponse.getListResponse();

                for (int i = 0;i < mBossList.size();i++){
                    long memberId = mBossList.get(i).member.id;
                    if (memberId == AccountManager.getInstance().getUserInfo().getId()){
                        return false;
                    }
                }

                if (mBossList.size() == 3){
                    isBoss = false;
                }else{
                    isBoss =true;
                }



            }

        }catch (Exception e){

        }

        return isBoss;

    }




    public boolean isAddAdmin(){
        boolean isBoss = false;

        // Exactly 30 remaining entries returns false at once; null, empty or any other size falls
        // through to the checks below.
        if (mListResponse == null || ArrayUtils.isEmpty(mListResponse.getListResponse()) || mListResponse.getListResponse().size() != 30 ){
            isBoss =false;
        }else{
            return isBoss;
        }

        // When isAddBosss is true the user is not a boss, so adding admins is refused here.
        if (isAddBosss()){
            return false;
        }
        try {
            // From here the result is true only if the current user's id matches a member in the
            // boss list; exceptions leave it false.
            if (mCampusAdminResponse == null || mCampusAdminResponse.getListResponse().size() == 0){
                isBoss =false;
            }else{

                List<CampusAdminModel> mBossList = mCampusAdminResponse.getListResponse();

                for (int i = 0;i < mBossList.size();i++){
                    long memberId = mBossList.get(i).member.id;
                    if (memberId == AccountManager.getInstance().getUserInfo().getId()){
                        isBoss = true;
                        break;
                    }
                }

            }

        }catch (Exception e){

        }

        return isBoss;
    }

    /**
     * The admins listed under the bosses.
     */
    public List<CampusAdminModel> getAdminList() {
        return mListResponse.getListResponse();
    }

    /**
     * Set by the last onSuccess that got a non-null response; false until then.
     */
    public boolean isBoss(){
        return boss;
    }

    public boolean isEmptyAdmin(){
        // Returns true as soon as any entry has the ADMIN role; a null response, an empty list or
        // a list with no ADMIN entry gives false.
        if (mListResponse == null || ArrayUtils.isEmpty(mListResponse.getListResponse())){
            return false;
        }
        for (CampusAdminModel campusAdminModel : mListResponse.getListResponse()){
            if (campusAdminModel.role == ClubUserType.ADMIN.type){
                return true;
            }
        }
        return false;
    }




    /**
     * Rows use CampusBossItemViewHolder, and each row gets a remove callback that deletes that
     * admin on the server.
     */
    public class CampusAdminAdapter extends CommonAdapter<CampusAdminModel,CampusBossItemViewHolder>{


        public CampusAdminAdapter(Context context, List<CampusAdminModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected CampusBossItemViewHolder createViewHolder(final int position) {
            return new CampusBossItemViewHolder(CampusAdminListFragment.this);
        }

        @Override
        protected void convert(final CampusBossItemViewHolder viewHolder,final CampusAdminModel curItem, int position, View rootView) {
            viewHolder.bindItemData(curItem);
            viewHolder.setOnRemoveCallback(new CampusBossItemViewHolder.OnRemoveCallback() {
                @Override
                public void OnClickListener() {
                    // Uses the cached school id at click time and the row's member id; the lock
                    // loading shown in onStart is hidden on both success and failure.
                    CampusApi.deleteCampusAdmin(AppStatusManager.getInstance().getCacheSchool().getId() , curItem.member.id,new RetrofitStateCallback<ResultResponse>(CampusAdminListFragment.this) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            CampusAdminListFragment.this.showLockLoading("正在取消");
                        }

                        @Override
                        public void onSuccess(ResultResponse msg) {
                            CampusAdminListFragment.this.hideLockLoading();
                            MaterialToast.makeText(CampusAdminAdapter.this.getContext(), "取消成功").show();
                            // The item is dropped from the adapter only after the server call
                            // succeeds, then the list is redrawn.
                            CampusAdminAdapter.this.removeItem(curItem);
                            mCampusAdminAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            CampusAdminListFragment.this.hideLockLoading();
                            // The failure toast shows the error text carried in the response.
                            MaterialToast.makeText(CampusAdminAdapter.this.getContext(),error.error).show();
                        }
                    });
                }
            });

        }
    }


    @Override
    public void finish() {
        // Any exit through finish reports RESULT_OK, whether or not anything was changed.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // Only request code 3010 with RESULT_OK reloads the list; other codes are ignored.
                case 3010:
                    onRefresh();
                    break;
            }
        }
    }
}
