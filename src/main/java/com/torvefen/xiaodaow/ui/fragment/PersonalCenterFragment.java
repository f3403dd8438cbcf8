/*
 * Shows a member's personal header above a pull-to-refresh, load-more list of that member's
 * trends, and opens related screens on tap. onCreate reads the "m_id" and "username" arguments and
 * builds the adapter over dynamicData.data. initData then puts the header and adapter on
 * mDynamicList. onActivityReady, which every pull-to-refresh reruns, requests the header info and
 * the first page using whichever identifiers are present. A refresh replaces the list contents and
 * load-more appends to them; refresh success and errors end the pull indicator, and load-more ends
 * with finishLoadMore.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.DynamicListAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.core.helper.PersonalHeaderHelper;
import com.torvefen.xiaodaow.dao.domain.DynamicElement;
import com.torvefen.xiaodaow.dao.domain.PersonalInfoData;
import com.torvefen.xiaodaow.dao.domain.SelfDynamicData;
import com.torvefen.xiaodaow.ui.activity.ChatActivity;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class PersonalCenterFragment extends BasePtrListFragment<SelfDynamicData> implements AdapterView.OnItemClickListener{
    public static final String KEY_MEMBER_ID = "key_member_id";
    public static final String KEY_NICKNAME = "key_nickname";
    public static final String KEY_HEAD_LOGO = "key_head_logo";
    public static final String KEY_SIGNATURE = "key_signature";
    @InjectView(R.id.xi_personal_center_list) TKLoadMoreListView mDynamicList;

    /**
     * Taken from the "m_id" argument and sent as "mid" only when non-empty.
     */
    private String memberId = null;

    /**
     * Taken from the "username" argument and sent under the same key only when non-empty.
     */
    private String username =  null;

    /**
     * Its data list is the same object the adapter holds, so every update clears or adds in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private SelfDynamicData dynamicData = null;

    private DynamicListAdapter adapter = null;

    /**
     * Holds the header view and the fetched member info that openPrivateMessage reads back.
     */
    private PersonalHeaderHelper headerHelper = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both identifiers stay null, so onActivityReady later requests nothing.
        if (getArguments() != null){
            memberId = getArguments().getString("m_id");
            username = getArguments().getString("username");
        }
        headerHelper = new PersonalHeaderHelper(getActivity());
        dynamicData = new SelfDynamicData();
        dynamicData.data = new ArrayList<DynamicElement>();
        adapter = new DynamicListAdapter(getActivity(), dynamicData.data, R.layout.listview_dynamic_list_item);

    }

    @Override
    protected void initViews() {
        super.initViews();
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setTitle(R.string.title_bar_personal_center_text);
    }

    @Override
    protected void initData() {
        super.initData();
        listView = mDynamicList;

        // The header is added here, which is why onItemClick treats position 0 as the header.
        headerHelper.addHeaderTo(mDynamicList);
        mDynamicList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The fragment itself, through its base class, answers load-more requests from the list.
        mDynamicList.setOnLoadMoreListener(this);
        mDynamicList.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        // With neither an id nor a username, nothing is requested and ptrLayout.refreshComplete() is not
        // reached.
        if (!TextUtils.isEmpty(memberId) || !TextUtils.isEmpty(username)){
            headerHelper.requestInfo(memberId, username);
            // A fresh parameter set on each call keeps a rerun from reusing old keys; for example,
            // with only username "abc" the request carries just username=abc, and with both values
            // it carries both keys.
            requestParameter = new RequestParameter();
            if (!TextUtils.isEmpty(username)){
                requestParameter.put("username",username);
            }
            if (!TextUtils.isEmpty(memberId)) {
                requestParameter.put("mid", memberId);
            }
            loadPage(0,requestParameter);
        }
    }

    @Override
    public void onRefreshSuccess(SelfDynamicData response) {
        dynamicData.data.clear();
        if (response != null && response.data != null){
            dynamicData.data.addAll(response.data);
        }
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
        ptrLayout.refreshComplete();
    }

    @Override
    protected void onLoadError(VolleyErrorWrapper errorWrapper) {
        super.onLoadError(errorWrapper);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreSuccess(SelfDynamicData response) {
        if (response != null && response.data != null){
            dynamicData.data.addAll(response.data);
        }
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
        finishLoadMore();
    }

    @OnClick(R.id.xi_personal_center_chat)
    void openPrivateMessage(){
        PersonalInfoData data = headerHelper.getInfo();
        if (data != null && !TextUtils.isEmpty(data.username)){
            try {
                if (data.username.equals(XDApplication.getInstance().account.username)){
                    DanielToast.makeText(getActivity(),"你不能给自己发送消息").show();
                    return;
                }
            }catch (Exception e){
                return;
            }

            // When the chat library has no instance the tap does nothing; otherwise the chat opens
            // with the member's username as target and nickname as title.
            if (RongIM.getInstance() != null){
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("targetId", data.username);
                intent.putExtra("title", data.nickname);
                startActivity(intent);
            }
        }else{
            DanielToast.makeText(getActivity(),"暂时无法发送信息~").show();
        }
    }

    @Override
    protected String getUrl() {
        return super.getUrl() + "dao.php/App/Trends/trends_list_one";
    }

    @Override
    protected Class<SelfDynamicData> getResponseClass() {
        return SelfDynamicData.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the personal header view
        if (position == 0){
            return;
        }

        // The list reads past the header: list position 3 is dynamicData.data index 2, and the
        // loading row below the last trend is null.
        DynamicElement dynamicElement = (DynamicElement) parent.getItemAtPosition(position);

        if (dynamicElement != null) {
            FragmentParameter parameter = null;
            Bundle args = new Bundle();
            // Types 1 and 2 open the organizer center with organize_id, 3 opens activity details
            // and 4 the activity show, both with activity_id. Any other type leaves parameter
            // null, so the tap does nothing.
            switch (dynamicElement.type) {
                case 1:
                case 2:
                    parameter = new FragmentParameter(OrganizerCenterFragment.class);
                    args.putString("organizer_id", dynamicElement.organize_id);
                    break;
                case 3:
                    parameter = new FragmentParameter(ActDetailsFragment.class);
                    args.putString("act_id",dynamicElement.activity_id);
                    break;
                case 4:
                    parameter = new FragmentParameter(ActShowFragment.class);
                    args.putString("act_id", dynamicElement.activity_id);
                    break;
            }
            if (parameter != null){
                parameter.setArguments(args);
                openFragment(parameter);
            }
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        onActivityReady();
    }
}
