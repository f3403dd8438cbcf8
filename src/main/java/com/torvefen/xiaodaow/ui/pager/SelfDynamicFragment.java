/*
 * Shows the signed-in member's own trends below a personal header, with pull-to-refresh and
 * load-more, and opens a club or activity page when a row is tapped. The base list fragment is
 * given the URL, the response class and the request parameters, and its results come back through
 * onRefreshSuccess and onLoadMoreSuccess. Both callbacks fill the one list created in onCreate and
 * shared with the adapter, so onCreate must run before initData binds that adapter to the list
 * view.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.DynamicListAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.core.helper.PersonalHeaderHelper;
import com.torvefen.xiaodaow.dao.domain.DynamicElement;
import com.torvefen.xiaodaow.dao.domain.SelfDynamicData;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.ActShowFragment;
import com.torvefen.xiaodaow.ui.fragment.OrganizerCenterFragment;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class SelfDynamicFragment extends BasePtrListFragment<SelfDynamicData> implements AdapterView.OnItemClickListener{


    public static final  String KEY_MEMBER_ID    = "key_member_id";
    public static final  String KEY_HEAD_LOGO    = "key_head_logo";
    public static final  String KEY_NICKNAME     = "key_nickname";
    public static final  String KEY_SIGNATURE    = "key_signature";

    @InjectView(R.id.xi_self_dynamic_list) TKLoadMoreListView mDynamicList;

    private PersonalHeaderHelper headerHelper;

    /**
     * Holds the list that the adapter was built on; the load callbacks change it in place, so
     * assigning a new list to dynamicData.data would leave the adapter showing the old one.
     */
    private SelfDynamicData dynamicData;
    private DynamicListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerHelper = new PersonalHeaderHelper(getActivity());
        dynamicData = new SelfDynamicData();
        dynamicData.data = new ArrayList<>();
        adapter = new DynamicListAdapter(getActivity(),dynamicData.data,R.layout.listview_dynamic_list_item);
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
        getTitleBar().setTitle(R.string.personal_info_my_dynamic_text);
    }

    @Override
    protected void initData() {
        super.initData();
        // Hands the injected list to the base class through its listView field before the header
        // and adapter are attached.
        listView = mDynamicList;

        // The header is added before the adapter is set, and onItemClick relies on the header
        // taking row 0.
        headerHelper.addHeaderTo(mDynamicList);
        mDynamicList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The load-more listener type comes from BasePtrListFragment, since this class itself
        // declares only OnItemClickListener.
        mDynamicList.setOnLoadMoreListener(this);
        mDynamicList.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        // Loads the header's profile for the signed-in member's mid, the same id the trend request
        // below is sent with.
        headerHelper.requestInfo(XDApplication.getInstance().account.mid,null);

        // A new parameter set is built on each call and paging starts again at 0, so every refresh
        // reloads from the first page.
        requestParameter = new RequestParameter();
        requestParameter.put("mid",XDApplication.getInstance().account.mid);
        loadPage(0,requestParameter);
    }

    @Override
    public void onRefreshSuccess(SelfDynamicData model) {
        // A refresh replaces the rows; the clear comes before the null check, so a null model or
        // null data ends with an empty list rather than stale rows.
        dynamicData.data.clear();
        if(model != null && model.data != null) {
            dynamicData.data.addAll(model.data);
        }
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
        // Stops the pull-to-refresh indicator; onLoadError does the same, so the indicator also
        // stops when the request fails.
        ptrLayout.refreshComplete();
    }

    @Override
    protected void onLoadError(VolleyErrorWrapper error) {
        super.onLoadError(error);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreSuccess(SelfDynamicData model) {
        if(model != null && model.data != null) {
            // Load-more appends to the rows already shown; a null model or null data adds nothing
            // but still ends the load-more state.
            dynamicData.data.addAll(model.data);
        }
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
        finishLoadMore();
    }

    @Override
    protected String getUrl() {
        // The trend-list path is appended to the URL prefix the base class returns.
        return super.getUrl() + "dao.php/App/Trends/trends_list_one";
    }

    @Override
    protected Class<SelfDynamicData> getResponseClass() {
        return SelfDynamicData.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_self_dynamic;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 头的Position == 0
        if(position == 0)
            return;
        // The list reads past the header: position 3 is data index 2, and the loading row below
        // the last trend is null.
        DynamicElement dElement = (DynamicElement) parent.getItemAtPosition(position);
        if(dElement == null)
            return;
        FragmentParameter parameter = null;
        Bundle bundle = new Bundle();
        int aType = dElement.type;
        // type picks the page: 1 and 2 open the club centre with organize_id under organizer_id, 3
        // opens activity details and 4 the activity show page, both with activity_id under act_id;
        // any other type leaves parameter null, so nothing opens.
        switch (aType){
            case 1:
            case 2:
                // 点击社团
                parameter = new FragmentParameter(OrganizerCenterFragment.class);
                bundle.putString("organizer_id", dElement.organize_id);
                break;
            case 3:
                // 点击活动
                parameter = new FragmentParameter(ActDetailsFragment.class);
                bundle.putString("act_id", dElement.activity_id);
                break;
            case 4:
                // 点击活动
                parameter = new FragmentParameter(ActShowFragment.class);
                bundle.putString("act_id", dElement.activity_id);
                break;
            default:
                //什么也不做~
                break;
        }

        if(parameter != null){
            parameter.setArguments(bundle);
            openFragment(parameter);
        }
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // After the base class starts the refresh, rerunning onActivityReady requests the header
        // again and reloads page 0, which ends in onRefreshSuccess or onLoadError.
        onActivityReady();
    }
}
