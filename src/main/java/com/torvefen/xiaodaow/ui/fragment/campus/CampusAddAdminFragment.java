/*
 * Searches people by keyword as the user types, and lets the current user make a listed person a
 * campus admin. launch passes the ids of existing admins as a long array. parserParams copies them
 * into filterPeoples, and onSuccess flags each result found there, so the adapter shows the marked
 * image instead of the add button. Each text change stores the keyword and calls onRefresh.
 * Loading goes through onLoadData, which clears the list instead of sending a request when the
 * keyword is empty. Confirming the prompt adds the tapped person, flags the row and appends the id
 * to filterPeoples, so later result pages mark that person too.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.SearchAdminMember;
import com.torvefen.xiaodaow.newmodel.entry.SearchAdminModel;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CampusAddAdminFragment extends ABaseListFragment<SearchAdminMember> {

    /**
     * launch sets this on the FragmentParameter so the caller can tell which screen is returning a
     * result.
     */
    public static final int REQUEST_CODE = 3010;

    /**
     * Bundle key shared by launch, which writes the id array, and parserParams, which reads it
     * back.
     */
    public static final String FIL = "filter";

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;

    @InjectView(R.id.xi_search_title_bar_input)
    EditText mEditText;

    private String mKeyword;

    /**
     * Ids shown as already admin. It starts from the launch arguments, grows after each successful
     * add, and stays null when there is no arguments bundle.
     */
    private List<Long> filterPeoples;

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
        // The array is boxed into a list so isAdmin can scan it and the add callback can append to
        // it. For example, {5, 9} becomes [5, 9].
        if(params != null){
            final long[] ls = params.getLongArray(FIL);
            filterPeoples = new ArrayList<>();
            for (int i = 0; i < ls.length; i++) {
                filterPeoples.add(ls[i]);
            }
        }
    }

    /**
     * The caller passes the ids of people who are already admins. They go into the bundle under
     * FIL along with REQUEST_CODE, and CommonUtils opens this fragment for a result.
     */
    public static void launch(Fragment mfragment,long[] filterMembers){
        final Bundle mBoundle = new Bundle();
        mBoundle.putLongArray(FIL,filterMembers);
        final FragmentParameter mFragmentParameter = new FragmentParameter(CampusAddAdminFragment.class,mBoundle);
        mFragmentParameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(mfragment,mFragmentParameter);
    }


    private CampusAdminAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_campus_serch_admin;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The host activity's action bar is hidden only when a reuse activity is present.
        if(getReuseActivity() != null){
            getReuseActivity().setActionBarVisiable(View.GONE);
        }
        // The empty response and the adapter are built here because setListener attaches mAdapter
        // to the list. The adapter is given mclassmates as its data.
        mListResponse = new SearchAdminMember();
        mListResponse.mclassmates = new ArrayList<>();
        mAdapter = new CampusAdminAdapter(getContext(),mListResponse.mclassmates,R.layout.listview_campus_admin_add);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void setListener() {
        super.setListener();
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setAdapter(mAdapter);

        // Touching the list hides the keyboard. Returning false leaves scrolling and item clicks
        // to the list itself.
        mListViewEx.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(getContext(),mEditText);
                return false;
            }
        });

        mEditText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text becomes a null keyword. Every text change calls onRefresh, so each
                // keystroke starts a new load.
                if(!TextUtils.isEmpty(mEditText.getText().toString())){
                    mKeyword = mEditText.getText().toString();
                } else {
                    mKeyword = null;
                }
                onRefresh();
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Once the fragment has finished, the view lookup is skipped. Otherwise the cancel
                // button is visible only while the search box has focus.
                if(isFragmentFinished()){
                    return;
                }
                findViewById(R.id.xi_search_title_cancel).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter and Back only hide the keyboard and are consumed here. All other keys go
                // on to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                    InputMethodUtils.hideMethod(getContext(),mEditText);
                    return true;
                }
                return false;
            }
        });

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l, Object o) {
        try {
            // The list position includes header rows. With one header, position 3 maps to adapter
            // index 2, and positions outside the adapter's range, such as a header, are ignored.
            int position = i - mListViewEx.getHeaderViewsCount();
            if(position < 0 || position >= mAdapter.getCount()) {
                return;
            } else {
                final SearchAdminModel item = mAdapter.getItem(position);
                // Opens the tapped person's home page by their id.
                UIHelper.showUserHomeFragment(getContext(), item.id);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Nothing is requested until a keyword exists, and the old results are cleared. The
        // refresh is still completed so the loading state ends.
        if(TextUtils.isEmpty(mKeyword)){
            mListResponse.clearList();
            notifyDataSetChanged();
            onRefreshCompleted();
            return;
        }
        // offset and limit are passed straight through for paging. The base class's callback
        // delivers the response.
        UserApiV1.searchAdminPeople(mKeyword, offset, limit, getCallback());

    }

    @Override
    public void onSuccess(SearchAdminMember mResponse) throws Exception {
        // Each result is flagged before the base class takes the page, so rows bind with their
        // admin state. With filterPeoples [5, 9] and results 9 and 12, only 9 is flagged.
        for(SearchAdminModel item : mResponse.getListResponse()){
            item.setIsAdmin(isAdmin(item));
        }
        super.onSuccess(mResponse);
    }

    private boolean isAdmin(SearchAdminModel item){
        // Linear scan of the known admin ids. It returns false when filterPeoples has no entries.
        if(!ArrayUtils.isEmpty(filterPeoples)){
            for (long filterPeople : filterPeoples) {
                if (filterPeople == item.id) {
                    return true;
                }
            }
        }
        return false;
    }


    @OnClick(R.id.xi_search_title_cancel)
    void clickCancel(){
        onGoBack();
    }

    @Override
    public void finish() {
        // The keyboard is hidden before leaving. RESULT_OK is set whether or not anyone was added.
        InputMethodUtils.hideMethod(getContext(), mEditText);
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * One prompt dialog serves every row, so curItem records which row's button was tapped last,
     * and the confirm handler acts on that item.
     */
    public class CampusAdminAdapter extends QuickAdapter<SearchAdminModel>{

        /**
         * Set by a row's button click and read by the confirm handler and its request callback.
         */
        private SearchAdminModel curItem;

        private PromptDialog mInvitePromptDialog;

        public CampusAdminAdapter(Context context, List<SearchAdminModel> data, int itemLayoutId, final Object... params) {
            super(context, data, itemLayoutId,params);
            // The dialog and its confirm listener are created once per adapter, not per row.
            mInvitePromptDialog = new PromptDialog(getContext());
            mInvitePromptDialog.setOnPromptClickListener(getOnPromptClickListener());
            mInvitePromptDialog.setContent(R.string.xs_campus_admin_add_msg);
        }

        @Override
        public void convert(IViewHolder helper, final SearchAdminModel item, int position) {

            helper.displayLogo(getContext(),R.id.xi_my_people_list_item_logo,item.logo);
            helper.setText(R.id.xi_my_people_list_item_name, item.nickname);
            helper.setText(R.id.xi_my_people_list_item_sign,item.school.name);
            // Rows are recycled, so both branches set both images. INVISIBLE keeps the button's
            // space in the layout. Only non-admin rows get the enabled button, its label and a
            // click listener that opens the prompt.
            if(item.isAdmin()){
                helper.setVisibility(R.id.xi_my_people_img,View.INVISIBLE);
                helper.setVisibility(R.id.xi_my_people_img1,View.VISIBLE);
            }else {
                helper.setVisibility(R.id.xi_my_people_img, View.VISIBLE);
                helper.setVisibility(R.id.xi_my_people_img1, View.INVISIBLE);
                helper.setEnabled(R.id.xi_my_people_img, true);
                helper.setText(R.id.xi_my_people_img, "设为管理员");
                helper.setOnClickListener(R.id.xi_my_people_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curItem = item;
                        mInvitePromptDialog.show();

                    }


                });
            }

        }

        private PromptDialog.OnPromptClickListener getOnPromptClickListener() {
            return new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog mPromptDialog, int posetion) {
                    mInvitePromptDialog.dismiss();
                    // Only a prompt result of 1 sends the request. Any other value just dismisses
                    // the dialog. The cached school's id and the tapped person's id are sent.
                    if(posetion == 1){
                        CampusApi.addCampusAdmin(
                                AppStatusManager.getInstance().getCacheSchool().getId(),
                                curItem.id,
                                new RetrofitStateCallback<ResultResponse>(CampusAddAdminFragment.this){
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // A locking progress overlay blocks input while the
                                        // request runs.
                                        CampusAddAdminFragment.this.showLockLoading("正在添加");
                                    }

                                    @Override
                                    public void onSuccess(ResultResponse msg) {
                                        // On success the row is flagged, its id is recorded in
                                        // filterPeoples, and the list redraws, so the button is
                                        // replaced by the marked image.
                                        CampusAddAdminFragment.this.hideLockLoading();
                                        MaterialToast.makeText(CampusAdminAdapter.this.getContext(),"设置成功").show();
                                        curItem.setIsAdmin(true);
                                        filterPeoples.add(curItem.id);
                                        CampusAdminAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onFailure(ResultResponse error) {
                                        // On failure the overlay is hidden and the error text from
                                        // the response is shown.
                                        CampusAddAdminFragment.this.hideLockLoading();
                                        MaterialToast.makeText(CampusAdminAdapter.this.getContext(),error.error).show();
                                    }
                                }
                        );
                    }
                }
            };
        }
    }



}
