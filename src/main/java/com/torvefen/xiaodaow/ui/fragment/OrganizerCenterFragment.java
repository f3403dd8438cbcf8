/*
 * Shows one organizer's page: a header with logo, name, school, score, summary, member strip and
 * join/subscribe buttons, above a paged list of its activities. initData builds the header, the
 * shared data objects and the adapters. onActivityReady runs on pull-to-refresh and after each
 * successful join, leave or subscribe change, and fetches the members and the first page of
 * activities. onRefreshSuccess and onLoadMoreSuccess copy server data into organizerData in place,
 * because the adapters hold its lists. Header clicks choose an action from is_subscribe and
 * is_join, and joining goes through a dialog filled from cached or freshly requested personal
 * info.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.ListenerWrapper;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.adapter.MembersAdapter;
import com.torvefen.xiaodaow.adapter.OrganizerCenterAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.dao.domain.MembersData;
import com.torvefen.xiaodaow.dao.domain.OrganizerCenterData;
import com.torvefen.xiaodaow.dao.domain.PersonalInfoData;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.DownMenuDialog;
import com.torvefen.xiaodaow.ui.view.ExpandableTextView;
import com.torvefen.xiaodaow.view.HorizontalListView;
import com.torvefen.xiaodaow.view.PhotoView;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class OrganizerCenterFragment extends BasePtrListFragment<OrganizerCenterData> implements AdapterView.OnItemClickListener {

    /**
     * Taken from the "organizer_id" argument and sent as oid in every organizer request; while it
     * is null, onActivityReady loads nothing.
     */
    private String organizerId;
    /**
     * Created once in initData and then updated field by field; its acts list is the same object
     * the activity adapter displays, so it must not be replaced.
     */
    OrganizerCenterData organizerData;
    private OrganizerCenterAdapter organizerAdapter;
    MembersAdapter membersAdapter;
    /**
     * Its members list is shared with membersAdapter, and loadMembers refills it in place.
     */
    MembersData membersData;

    private PhotoView logoView;
    private TextView nameText, schoolText, scoreText, subscribeActText, applyJoinText;
    private ExpandableTextView summaryText;
    private FrameLayout applyJoinLayout, subscribeLayout;
    @InjectView(R.id.xi_organizer_center_list)
    TKLoadMoreListView mListView;
    /**
     * Sent as page_size on the first-page request built in onActivityReady.
     */
    private int pageSize3 = 20;
    /**
     * Set in onCreate and checked in onResume before the member strip is refreshed.
     */
    private boolean isCreated = false;
    DownMenuDialog joinDialog;
    private TextView cancelButton;
    private TextView okButton;
    EditText nameInput;
    EditText phoneInput;
    /**
     * Cached after the first personal-info request, so later join taps fill the dialog without
     * asking the server again.
     */
    PersonalInfoData personalInfo;
    private HorizontalListView membersList;

    private LinearLayout headView;
    /**
     * Shown only while the member list is empty; see updateNoMemberView.
     */
    private View noMemberView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_organizer_center;
    }

    /**
     * Replaces the header data and the activity list with a refreshed first page. acts is cleared
     * even when data is null, so a null response leaves an empty list. Fields are copied one by
     * one into the existing organizerData so that organizerAdapter keeps pointing at the same acts
     * list.
     */
    @Override public void onRefreshSuccess(OrganizerCenterData data) {
        organizerData.acts.clear();
        if (null != data){
            organizerData.sorce = data.sorce;
            organizerData.is_subscribe = data.is_subscribe;
            organizerData.logo = data.logo;
            organizerData.name = data.name;
            organizerData.is_join = data.is_join;
            organizerData.oid = data.oid;
            organizerData.page_num = data.page_num;
            organizerData.school = data.school;
            organizerData.summary = data.summary;
            organizerData.pager_size = data.pager_size;
            organizerData.total_page = data.total_page;
            // The header is rebound only when data is non-null, and before the new activities are
            // appended.
            bindHeaderViews();
            if (data.acts != null) {
                organizerData.acts.addAll(data.acts);
            }
        }
        // These three calls run on both branches, so the loading view and the pull-to-refresh
        // header are released even after a null response.
        organizerAdapter.notifyDataSetChanged();
        setLoadingVisible(false);
        ptrLayout.refreshComplete();
    }

    /**
     * Appends a further page. The page fields are updated only when the response carries an acts
     * list, while finishLoadMore runs in every case.
     */
    @Override public void onLoadMoreSuccess(OrganizerCenterData data) {
        if (null != data && data.acts != null) {
                organizerData.page_num = data.page_num;
                organizerData.pager_size = data.pager_size;
                organizerData.total_page = data.total_page;
                organizerData.acts.addAll(data.acts);
                organizerAdapter.notifyDataSetChanged();
        }
        finishLoadMore();
    }

    /**
     * Besides the base handling, ends a pending pull-to-refresh and shows the error message as a
     * toast.
     */
    @Override protected void onLoadError(VolleyErrorWrapper error) {
        super.onLoadError(error);
        ptrLayout.refreshComplete();
        DanielToast.makeText(getActivity(), error.message).show();
    }

    @Override protected Class<OrganizerCenterData> getResponseClass() {
        return OrganizerCenterData.class;
    }

    @Override
    protected void initViews() {
        // The back action calls goBack.
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        getTitleBar().setTitle(R.string.title_bar_organizer_center_text);
    }

    @Override
    protected void initData() {
        // Reads the organizer id, inflates and sizes the list header, creates the shared data
        // objects with empty lists and attaches them to the adapters, then prepares the join
        // dialog.
        Bundle bundle = getArguments();
        if (null != bundle){
            organizerId = bundle.getString("organizer_id");
        }

        headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.listview_organizer_center_head_view, null);
        logoView = (PhotoView) headView.findViewById(R.id.xi_organizer_center_logo);
        noMemberView = headView.findViewById(R.id.xi_organizer_center_no_member);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        // The logo is a square one fifth of the screen width: on a 1080-pixel-wide screen,
        // (int)(1080 * 0.2f) gives 216 by 216.
        int logoSize = (int) (FakerGlobal.screenWidth * 0.2f);
        // New params are created when the logo has none; otherwise the existing ones are resized.
        if (null == params){
            params = new LinearLayout.LayoutParams(logoSize,logoSize);
        } else {
            params.width = logoSize;
            params.height = logoSize;
        }
        logoView.setLayoutParams(params);
        nameText = (TextView) headView.findViewById(R.id.xi_organizer_center_name);
        schoolText = (TextView) headView.findViewById(R.id.xi_organizer_center_school);
        scoreText = (TextView) headView.findViewById(R.id.xi_organizer_center_score);
        membersList = (HorizontalListView) headView.findViewById(R.id.xi_organizer_members_list);
        applyJoinLayout = (FrameLayout) headView.findViewById(R.id.xi_organizer_center_apply_join_layout);
        subscribeLayout = (FrameLayout) headView.findViewById(R.id.xi_organizer_center_subscribe_act_layout);
        applyJoinText = (TextView) headView.findViewById(R.id.xi_organizer_center_apply_join_text);
        subscribeActText = (TextView) headView.findViewById(R.id.xi_organizer_center_subscribe_act_text);
        summaryText = (ExpandableTextView) headView.findViewById(R.id.xi_organizer_center_summary);

        // Hands the injected list to the base class field.
        listView = mListView;
        // The header is added before setAdapter, as older ListView versions require, and with
        // isSelectable false. It shifts item positions by one, which onItemClick accounts for.
        mListView.addHeaderView(headView, null, false);
        // onRefreshSuccess and onLoadMoreSuccess expect this object and its acts list to exist before
        // any response arrives.
        organizerData = new OrganizerCenterData();
        organizerData.acts = new ArrayList<OrganizerCenterData.OrganizerCenterItem>();
        organizerAdapter = new OrganizerCenterAdapter(getActivity(), organizerData.acts, R.layout.listview_personal_center_list_item);
        mListView.setAdapter(organizerAdapter);

        // Members follow the same in-place pattern: loadMembers fills this list, which
        // membersAdapter displays.
        membersData = new MembersData();
        membersData.members = new ArrayList<MembersData.MembersItem>();
        membersAdapter = new MembersAdapter(getActivity(), membersData.members, R.layout.listview_organizer_members_item);
        membersList.setAdapter(membersAdapter);

        // The dialog views must exist before any header click, since onClick, loadPersonalInfo and
        // submitJoinApplication read them directly.
        initJoinDialog();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    private void initJoinDialog(){
        // Passes 30 percent of the screen height to fillContent (a 1920-pixel screen gives 576)
        // and routes both buttons to dialogClickListener.
        View dialogContent = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_join_organizer_layout, null);
        joinDialog = new DownMenuDialog(getActivity());
        joinDialog.fillContent(dialogContent, (int)(FakerGlobal.screenHeight * 0.3f));

        cancelButton = (TextView) dialogContent.findViewById(R.id.xi_dialog_join_organizer_cancel_action);
        cancelButton.setOnClickListener(dialogClickListener);
        okButton = (TextView) dialogContent.findViewById(R.id.xi_dialog_join_organizer_ok_action);
        okButton.setOnClickListener(dialogClickListener);
        nameInput = (EditText) dialogContent.findViewById(R.id.xi_dialog_join_organizer_name_input);
        phoneInput = (EditText) dialogContent.findViewById(R.id.xi_dialog_join_organizer_phone_input);
    }

    /**
     * Asks the server to remove the logged-in member from this organizer, only when checkLogin
     * passes. On status 1 the page reloads through onActivityReady, so is_join and the button text
     * change. The server message is shown whatever the status, and a fixed failure text is shown
     * when no result is parsed.
     */
    private void unjoinOrganizer(){
        if (XDApplication.getInstance().checkLogin(getActivity())){
            RequestParameter requestParameter = new RequestParameter();
            requestParameter.put("mid", XDApplication.getInstance().account.mid);
            requestParameter.put("oid", organizerId);
            JsonDataRequest<ResultData> request = new JsonDataRequest(ResultData.class, Request.Method.GET,
                    super.getUrl() + "dao.php/App/member/unjoin_organize", requestParameter, new ListenerWrapper() {
                        @Override public void onResult(Object o) {
                            handleResult((ResultData) o);
                        }

                        @Override public void onFailed(VolleyErrorWrapper error) {
                            DanielToast.makeText(getActivity(), error.message).show();
                        }

                        void handleResult(ResultData resultData){
                            if (null != resultData){
                                if (resultData.status == 1){
                                    onActivityReady();
                                }
                                DanielToast.makeText(getActivity(), resultData.msg).show();
                            } else {
                                DanielToast.makeText(getActivity(), "操作失败").show();
                            }

                        }
                    });
            request.setShowDialog(false);
            requestQueue.add(request);
        }
    }

    /**
     * Fetches the member's name and phone to prefill the join form and stores them in
     * personalInfo. The dialog opens on success and on failure, so after a failed fetch the user
     * can still type the fields by hand.
     */
    protected void loadPersonalInfo() {
        if (XDApplication.getInstance().checkLogin(getActivity())){
            RequestParameter requestParameter = new RequestParameter();
            requestParameter.put("mid",XDApplication.getInstance().account.mid);

            JsonDataRequest<PersonalInfoData> mainJsonDataRequest = new JsonDataRequest(PersonalInfoData.class, Request.Method.GET,
                    super.getUrl() + "dao.php/App/Member/get_main_info", requestParameter,
                    new ListenerWrapper() {
                        @Override public void onResult(Object o) {
                            handleInfo((PersonalInfoData) o);
                        }

                        void handleInfo(PersonalInfoData mainInfo){
                            personalInfo = mainInfo;
                            if(null != personalInfo){
                                nameInput.setText(personalInfo.name);
                                phoneInput.setText(personalInfo.phone);
                            }
                            joinDialog.show();
                        }

                        @Override public void onFailed(VolleyErrorWrapper error) {
                            DanielToast.makeText(getActivity(), error.message).show();
                            joinDialog.show();
                        }
                    });
            requestQueue.add(mainJsonDataRequest);
        }
    }

    /**
     * Validates the form in order: non-empty name, non-empty phone, then a phone of exactly 11
     * digits starting with 1, since matches needs the whole string to fit. "10000000000" passes,
     * while a 10-digit number or one starting with 2 fails. Only the first failing check shows a
     * toast, and the dialog stays open for correction.
     */
    final void submitJoinApplication(){
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            DanielToast.makeText(getActivity(), "请输入姓名").show();
        } else if (TextUtils.isEmpty(phone)){
            DanielToast.makeText(getActivity(), "请输入手机号").show();
        } else if (!phone.matches("(1\\d{10})")){
            DanielToast.makeText(getActivity(), "手机格式有误").show();
        } else {
            // The dialog is closed before the login check, so a failed check leaves neither the
            // dialog nor a request.
            if (joinDialog.isShowing()){
                joinDialog.dismiss();
            }
            if (XDApplication.getInstance().checkLogin(getActivity())) {
                // The loading view shown here is hidden in both callbacks, including after a null
                // result.
                showLoading();
                RequestParameter requestParameter = new RequestParameter();
                requestParameter.put("mid", XDApplication.getInstance().account.mid);
                requestParameter.put("oid", organizerId);
                requestParameter.put("name", name);
                requestParameter.put("phone", phone);
                JsonDataRequest<ResultData> request = new JsonDataRequest(ResultData.class, Request.Method.GET,
                        super.getUrl() + "dao.php/App/Organize/join_organize", requestParameter, new ListenerWrapper() {
                    @Override
                    public void onResult(Object o) {
                        handleResult((ResultData) o);
                    }

                    @Override
                    public void onFailed(VolleyErrorWrapper error) {
                        DanielToast.makeText(getActivity(), error.message).show();
                        hideLoading();
                    }

                    void handleResult(ResultData resultData) {
                        if (null != resultData) {
                            if (resultData.status == 1) {
                                DanielToast.makeText(getActivity(), "正在审核中").show();
                                // Reloads so the header shows whatever is_join the server now
                                // reports.
                                onActivityReady();
                            } else {
                                DanielToast.makeText(getActivity(), resultData.msg).show();
                            }
                        } else {
                            DanielToast.makeText(getActivity(), "申请失败").show();
                        }
                        hideLoading();
                    }
                });
                request.setShowDialog(false);
                requestQueue.add(request);
            }
        }

    }


    /**
     * Copies organizerData into the header widgets. The logo URL is the server root followed by
     * the relative logo path.
     */
    private void bindHeaderViews(){
        TKImageLoad.getLoader().displayFuzzyImage(logoView, Retrofit2Component.getServer() + organizerData.logo);
        nameText.setText(organizerData.name);
        // A score of "0" or the other listed literal is overwritten with "4.5" in organizerData
        // itself before display, then substituted for [SCORE] in the template string.
        if ("0".equals(organizerData.sorce) || "暂无".equals(organizerData.sorce)){
            organizerData.sorce = "4.5";
        }
        scoreText.setText(getString(R.string.act_details_score_text).replace("[SCORE]",organizerData.sorce));
        summaryText.setText(organizerData.summary);
        // The school row is hidden when empty and made visible again otherwise, because the same
        // header is rebound on every refresh.
        if (TextUtils.isEmpty(organizerData.school)){
            schoolText.setVisibility(View.GONE);
        } else {
            schoolText.setText(organizerData.school);
            schoolText.setVisibility(View.VISIBLE);
        }

        // Button texts follow the flags: is_subscribe 1 offers cancelling; is_join 1 offers
        // leaving, 2 shows the state that onClick ignores, and any other value offers applying.
        if (organizerData.is_subscribe == 1){
            subscribeActText.setText("取消订阅");
        } else {
            subscribeActText.setText(getString(R.string.organizer_subscribe_act_text));
        }

        if (organizerData.is_join == 1){
            applyJoinText.setText("退出组织");
        } else if(organizerData.is_join == 2){
            applyJoinText.setText("正在审核");
        } else {
            applyJoinText.setText(getString(R.string.organizer_apply_to_join_text));
        }
    }

    @Override protected void initListeners() {
        // The activity list and the member strip both report item clicks to the same onItemClick,
        // which tells them apart by the parent's type.
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        applyJoinLayout.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        membersList.setOnItemClickListener(this);
    }

    /**
     * The subscribe button toggles by is_subscribe. The join button first closes an open dialog.
     * Otherwise is_join 1 leaves, 2 does nothing, and any other value opens the form, prefilled
     * from personalInfo when it is cached or after loadPersonalInfo fetches it.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.xi_organizer_center_subscribe_act_layout:
                if (null != organizerData){
                    if (organizerData.is_subscribe != 1){
                        subscribeOrganizer();
                    } else {
                        cancelSubscribe();
                    }
                }
                break;
            case R.id.xi_organizer_center_apply_join_layout:
                // An open dialog takes priority, so a second tap on the join button closes it.
                if (joinDialog.isShowing()){
                    joinDialog.dismiss();
                } else if (null != organizerData && organizerData.is_join == 1){
                    unjoinOrganizer();
                } else if (null != organizerData && organizerData.is_join == 2){
                    // application is under review: nothing to do
                }else {
                    if (null != personalInfo){
                        nameInput.setText(personalInfo.name);
                        phoneInput.setText(personalInfo.phone);
                        joinDialog.show();
                    } else {
                        loadPersonalInfo();
                    }
                }
                break;
        }
    }

    /**
     * Cancel only closes the dialog; OK submits only while is_join is not 1.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()){
                case R.id.xi_dialog_join_organizer_cancel_action:
                    if (joinDialog.isShowing()){
                        joinDialog.dismiss();
                    }
                    break;
                case R.id.xi_dialog_join_organizer_ok_action:
                    if (null != organizerData && organizerData.is_join != 1){
                        submitJoinApplication();
                    }
                    break;
            }
        }
    };

    /**
     * Removes the subscription. On status 1 the page reloads so the button text flips, and the
     * server message is shown; a null result shows nothing.
     */
    private void cancelSubscribe(){
        if (XDApplication.getInstance().checkLogin(getActivity())){
            RequestParameter requestParameter = new RequestParameter();
            requestParameter.put("mid", XDApplication.getInstance().account.mid);
            requestParameter.put("oid", organizerId);

            JsonDataRequest<ResultData> request = new JsonDataRequest<ResultData>(ResultData.class, Request.Method.GET,
                    super.getUrl() + "dao.php/App/member/del_organize", requestParameter, new ListenerWrapper() {
                @Override
                public void onResult(Object o) {
                    handleResult((ResultData) o);
                }

                @Override
                public void onFailed(VolleyErrorWrapper error) {
                    DanielToast.makeText(getActivity(), error.message).show();
                }


                void handleResult(ResultData resultData){
                    if (null != resultData){
                        if (resultData.status == 1){
                            onActivityReady();
                        }
                        DanielToast.makeText(getActivity(), resultData.msg).show();
                    }
                }

            });
            request.setShowDialog(false);
            requestQueue.add(request);
        }
    }

    /**
     * Adds the subscription with the same flow as cancelSubscribe, against a different endpoint.
     */
    private void subscribeOrganizer(){
        if (XDApplication.getInstance().checkLogin(getActivity())){
            RequestParameter requestParameter = new RequestParameter();
            requestParameter.put("mid", XDApplication.getInstance().account.mid);
            requestParameter.put("oid", organizerId);

            JsonDataRequest<ResultData> request = new JsonDataRequest<ResultData>(ResultData.class, Request.Method.GET,
                    super.getUrl() + "dao.php/App/Organize/add_organize", requestParameter, new ListenerWrapper() {
                @Override
                public void onResult(Object o) {
                    handleResult((ResultData) o);
                }

                @Override
                public void onFailed(VolleyErrorWrapper error) {
                    DanielToast.makeText(getActivity(), error.message).show();
                }


                void handleResult(ResultData resultData){
                    if (null != resultData){
                        if (resultData.status == 1){
                            onActivityReady();
                        }
                        DanielToast.makeText(getActivity(), resultData.msg).show();
                    }
                }

            });
            request.setShowDialog(false);
            requestQueue.add(request);
        }
    }


    /**
     * The single reload path. It runs after join, leave and subscribe changes and on
     * pull-to-refresh. Without organizerId it does nothing. Without a login it only calls
     * ptrLayout.refreshComplete().
     */
    @Override
    protected void onActivityReady() {
        if (null != organizerId){
            if(!XDApplication.getInstance().checkLogin(getActivity())){
                ptrLayout.refreshComplete();
            } else {
                // The member strip is refreshed with each reload; its request is sent separately
                // from the page request.
                loadMembers();
                // Assigns the inherited requestParameter field. It always asks for page 1 with
                // pageSize3 (20) entries, so each reload starts the list from its beginning.
                requestParameter = new RequestParameter();
                requestParameter.put("mid", XDApplication.getInstance().account.mid);
                requestParameter.put("oid", organizerId);
                requestParameter.put("page", CommonUtils.intToString(1));
                requestParameter.put("page_size", CommonUtils.intToString(pageSize3));
                loadPage(0, requestParameter);
            }
        }
    }

    /**
     * Fetches the organizer's member list by oid only, without the member id.
     */
    private void loadMembers(){
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.put("oid", organizerId);
        JsonDataRequest<MembersData> membersRequest = new JsonDataRequest<MembersData>(
                MembersData.class, Request.Method.GET,
                super.getUrl() + "dao.php/App/Organize/member_list",
                requestParameter, new ListenerWrapper() {
            @Override
            public void onResult(Object o) {
                handleMembers((MembersData) o);
            }

            void handleMembers(MembersData membersData){
                if (null != membersData && membersData.members != null){
                    // The outer field is named explicitly because the parameter shadows it. The
                    // list is cleared and refilled in place so membersAdapter keeps the same
                    // object, and a null response leaves the old members.
                    OrganizerCenterFragment.this.membersData.members.clear();
                    OrganizerCenterFragment.this.membersData.members.addAll(membersData.members);
                }
                membersAdapter.notifyDataSetChanged();
                updateNoMemberView();
            }

            @Override
            public void onFailed(VolleyErrorWrapper error) {
                DanielToast.makeText(getActivity(), error.message).show();
                // Updating here too keeps the empty-state view in step after a failure.
                updateNoMemberView();
            }
        });
        requestQueue.add(membersRequest);
    }

    final void updateNoMemberView(){
        // Visible at size 0, hidden as soon as there is one member.
        if (membersData.members.size() <= 0){
            noMemberView.setVisibility(View.VISIBLE);
        } else {
            noMemberView.setVisibility(View.GONE);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The member strip is redrawn on resume once onCreate has run.
        if (isCreated){
            membersList.refresh();
        }
        // Umeng page tracking is paired: onPageStart here, onPageEnd in onPause, under the same
        // page name.
        MobclickAgent.onPageStart("OrganizerCenterFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrganizerCenterFragment");
    }

    @Override
    protected String getUrl() {
        // The base URL plus the organizer index path serves this fragment's list requests; the
        // other requests here call super.getUrl(), so they are not built on this path.
        return super.getUrl() + "dao.php/App/Organize/index";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Strip items index members directly, because the strip has no header.
        if (parent instanceof HorizontalListView){
            if (null != membersData && membersData.members != null){
                MembersData.MembersItem item = membersData.members.get(position);
                Bundle bundle = new Bundle();
                    bundle.putString("m_id", item.mid);
                    FragmentParameter fp = new FragmentParameter(PersonalCenterFragment.class);
                fp.setArguments(bundle);
                openFragment(fp);
            }
        } else {
            // the loading row after the last activity opens nothing
            if (null != organizerData && organizerData.acts != null && position <= organizerData.acts.size()){
                // the list has a header view, so positions are shifted by one
                int index = position - 1;
                // With the header at position 0, position 3 opens acts.get(2), while position 0
                // would clamp to the first activity.
                if (index < 0){
                    index = 0;
                }
                OrganizerCenterData.OrganizerCenterItem organizerCenterItem = organizerData.acts.get(index);
                Bundle bundle = new Bundle();
                    bundle.putString("act_id", organizerCenterItem.act_id);
                    FragmentParameter fp = new FragmentParameter(ActDetailsFragment.class);
                   fp.setArguments(bundle);
                openFragment(fp);
            }
        }
    }

    /**
     * Pull-to-refresh reuses the same reload path.
     */
    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        onActivityReady();
    }
}
