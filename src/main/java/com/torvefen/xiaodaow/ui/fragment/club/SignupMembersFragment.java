/*
 * Shows a paged list of the people signed up for one activity and lets an organiser pass or reject
 * each one. The activity id and title come from the arguments, and the same keys are saved and
 * restored. Pages are loaded through UserApiV1.getSignupMembers into the base class callback. The
 * adapter shows mListResponse.mComments. Tapping a row opens a browser page for that application.
 * Tapping a row's action button stores curSignupID and shows a pass/reject dialog, which starts
 * the audit fragment for a result. onActivityResult then finds the entry with the returned id and
 * updates that row.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ClubSingupMembersAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.EnrollmentListResponse;
import com.torvefen.xiaodaow.model.domain.MyFollowResponse;
import com.torvefen.xiaodaow.model.entry.EnrollmentPerson;
import com.torvefen.xiaodaow.ui.fragment.web.X5BrowserFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class SignupMembersFragment extends ABaseListFragment<EnrollmentListResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx myPeopleListView;

    public ClubSingupMembersAdapter myPeopleListAdapter;

    /**
     * Read from "act_id"; it is used in the list request, the resume URL and the audit arguments.
     */
    private int mActivityId;

    private String mTitle;

    private int curFollowPos;

    private MyFollowResponse mItem;

    private int mPosition;

    @Override
    public int getContentView() {
        return R.layout.comm_listview_fragment;
    }
    @Override
    protected ListViewEx getListView() {
        return myPeopleListView;
    }

    @Override
    protected void parserParams(Bundle arg) {
        // arg must not be null; a missing key gives 0 for the id and null for the title.
        mActivityId = arg.getInt("act_id");
        mTitle = arg.getString("title");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putInt("act_id", mActivityId);
        outState.putString("title", mTitle);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Works because onSaveState writes the same "act_id" and "title" keys that parserParams
        // reads.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_signup_manage);
        // The response and its list are created here, before the adapter is built over mComments,
        // so loaded pages and the adapter share that list field.
        mListResponse = new EnrollmentListResponse();
        mListResponse.mComments = new ArrayList<>();
        myPeopleListAdapter = new ClubSingupMembersAdapter(getContext(), mListResponse.mComments, R.layout.club_signup_member_item);
        myPeopleListAdapter.setOnClickListener(followClickEvents);
    }



    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The first string is shown while loading and the second when the list comes back empty.
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_club_nopeople_add);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        myPeopleListView.setAdapter(myPeopleListAdapter);


    }


    @Override
    protected void setListener() {
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Offset and limit come from the base paging logic; results go to the base callback, which
        // fills mListResponse.
        UserApiV1.getSignupMembers(mActivityId, offset, limit, getCallback());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // getItem can return null here, so the browser jump happens only for a real entry.
        final EnrollmentPerson userInfoResponse = myPeopleListAdapter.getItem(position);
        if (userInfoResponse != null) {

            final Bundle arg = new Bundle();

            // %s formats both the int activity id and the entry id, e.g. activity 12 and entry 345
            // give "activity_id=12&apply_id=345".
            arg.putString("url",
                    String.format("%s/mobile/organization/resume?activity_id=%s&apply_id=%s",
                            "http://www.clubsite.example", mActivityId, userInfoResponse.id));
            arg.putString("title", "");
            arg.putBoolean("type", false);
            CommonUtils.jumpFragment(getContext(), X5BrowserFragment.class, arg);
        }
    }

    /**
     * The button's tag holds the row position as text; a view without a tag is ignored, otherwise
     * that row's id becomes curSignupID before the dialog opens.
     */
    View.OnClickListener followClickEvents = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int pos = StringUtils.parseInt(v.getTag().toString());
                curSignupID = myPeopleListAdapter.getItem(pos).id;
                popUpAction();
            }
        }
    };
    ListItemDialog mPhotosDialog;

    /**
     * Set by followClickEvents and read by showAudit when a dialog option is picked.
     */
    Long curSignupID;

    public void popUpAction() {
        XLog.e("popUpAction:", "popUpAction:"+curSignupID);
        // The dialog is built once and reused, so its listener reads curSignupID only when an
        // option is clicked and therefore acts on the row tapped last.
        if (null == mPhotosDialog) {
            mPhotosDialog = new ListItemDialog(getContext());
            mPhotosDialog.addAction("通过");
            mPhotosDialog.addAction("拒绝");
            mPhotosDialog.setOnDialogItemClickListener(new ListItemDialog.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClicked(ListItemDialog dialog, String text, int position) {
                    dialog.dismiss();
                    // Position 0 is the first action added ("通过", pass) and 1 the second ("拒绝",
                    // reject).
                    switch (position) {
                        case 0:
                            showAudit(true);
                            break;
                        case 1:
                            showAudit(false);
                            break;
                    }
                }
            });
        }
        mPhotosDialog.show();
    }

    /**
     *
     * @param isPass true--通过，false--拒绝
     */
    private void showAudit(boolean isPass) {
        final Bundle args = new Bundle();
        // The audit screen receives 1 for pass and 0 for reject, the same code it returns in
        // "type".
        args.putInt("type", isPass ? 1 : 0);
        args.putInt("act_id", mActivityId);
        args.putString("title", mTitle);
        // putLong unboxes curSignupID, so a row must have been tapped before this runs.
        args.putLong("id", curSignupID);

        // Started with SignupMembeAuditFragment.requestCode so that its result comes back to
        // onActivityResult.
        CommonUtils.jumpFragment(getFragment(), SignupMembeAuditFragment.requestCode, SignupMembeAuditFragment.class, args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        XLog.e("onActivityResult:","onActivityResult:" + requestCode + "," + resultCode);
        // Only a RESULT_OK result is handled, and its data intent must be present; a missing id
        // gives 0 and a missing type gives 0.
        if(resultCode == Activity.RESULT_OK) {
            Long tmpEid = data.getLongExtra("id", 0L);
            int tmpActivtiyType = data.getIntExtra("type", 0);
            XLog.e("onActivityResult:", tmpEid + "," + tmpActivtiyType);
            int pos = -1;
            // Linear search by id. Long.equals compares values, so an entry with the same id
            // matches even if it is a different boxed object.
            for (int i = 0; i < myPeopleListAdapter.getData().size(); i++) {
                if (tmpEid.equals(myPeopleListAdapter.getItem(i).id)) {
                    pos = i;
                    break;
                }
            }
            XLog.e("onActivityResult:pos", pos + ",");
            if (pos != -1) {
                // Type 1 marks the entry as passed; any other value, e.g. 0, marks it as rejected.
                myPeopleListAdapter.RefleshByIndex(pos, tmpActivtiyType == 1);
            }
        }


    }
}
