/*
 * Lists the logged-in user's project experience entries with pull-to-refresh and opens an editor
 * to add or update one. initData creates the footer add button and the adapter over
 * experienceData.items. initListeners then uses footerButton, which only initData creates, so it
 * relies on initData having run first. Each refresh reruns onActivityReady, which requests the
 * account's "experience" data or, when not logged in, only ends the refresh. The editor is opened
 * with REQUEST_CODE_EXPERIENCE, and a return carrying RESULT_CODE_EXPERIENCE triggers an automatic
 * refresh.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.InjectView;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ProjectExperienceListAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.dao.domain.ProjectExperienceData;
import com.torvefen.xiaodaow.dao.domain.ProjectExperienceListData;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class ProjectExperienceFragment extends BasePtrListFragment<ProjectExperienceListData> {
    /**
     * Request code paired with RESULT_CODE_EXPERIENCE; onActivityResult reloads only when both
     * match.
     */
    public static final int REQUEST_CODE_EXPERIENCE = 80;
    public static final int RESULT_CODE_EXPERIENCE = 96;
    @InjectView(R.id.xi_my_project_experience_list) TKLoadMoreListView mProjectExperienceList;
    private Button footerButton;
    private ProjectExperienceListAdapter adapter;

    /**
     * Created in initData, so it is null before then. Its items list is the adapter's own list and
     * is only changed in place.
     */
    ProjectExperienceListData experienceData;

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two calls
        // stay paired.
        MobclickAgent.onPageStart("ProjectExperienceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProjectExperienceFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_project_experience;
    }

    @Override
    public void onRefreshSuccess(ProjectExperienceListData response) {
        experienceData.items.clear();
        if (response != null && response.items != null){
            experienceData.page_count = response.page_count;
            experienceData.page_num = response.page_num;
            experienceData.pager_size = response.pager_size;
            experienceData.total_page = response.total_page;
            experienceData.items.addAll(response.items);
        }

        adapter.notifyDataSetChanged();
        ptrLayout.refreshComplete();
        setLoadingVisible(false);
    }

    @Override
    public void onLoadMoreSuccess(ProjectExperienceListData response) {

    }

    @Override
    protected void onLoadError(VolleyErrorWrapper errorWrapper) {
        super.onLoadError(errorWrapper);
        ptrLayout.refreshComplete();
        // The server-side message from the error wrapper is shown to the user after the refresh
        // indicator stops.
        DanielToast.makeText(getActivity(),errorWrapper.message).show();
    }

    @Override
    protected Class<ProjectExperienceListData> getResponseClass() {
        return ProjectExperienceListData.class;
    }

    @Override
    protected void initViews() {
        // The back arrow goes through goBack, which also sets the result code.
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setTitle(R.string.title_bar_my_project_experience_text);
    }

    @Override
    protected void initData() {
        listView = mProjectExperienceList;
        // Load-more is switched off, so the list holds only what refresh requests return.
        mProjectExperienceList.setLoadMore(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_foot_button_view, null);
        footerButton = (Button) view.findViewById(R.id.xi_list_view_foot_button);
        // The footer sits after all entries and its button opens the editor in add mode through
        // onClick.
        mProjectExperienceList.addFooterView(view);
        footerButton.setText(R.string.add_project_experience_text);

        experienceData = new ProjectExperienceListData();
        experienceData.items = new ArrayList<ProjectExperienceData>();
        adapter = new ProjectExperienceListAdapter(getActivity(),experienceData.items,R.layout.listview_part_time_list_item);
        mProjectExperienceList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        footerButton.setOnClickListener(this);
        // Positions map straight onto items because this list has no header; for example, position
        // 2 opens the editor for items index 2.
        mProjectExperienceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (experienceData == null || experienceData.items == null){
                    return;
                }
                ProjectExperienceData data = experienceData.items.get(position);

                // Update mode gets the entry's id and the entry itself as a parcelable, so the
                // editor can show its current values.
                Bundle args = new Bundle();
                args.putString("type", UpdateProjectExperienceFragment.ProjectExperienceType.update.name());
                args.putString("id",data.id);
                args.putParcelable("data",data);
                FragmentParameter param = new FragmentParameter(UpdateProjectExperienceFragment.class);
                param.setArguments(args);
                param.setRequestCode(REQUEST_CODE_EXPERIENCE);
                openFragment(param);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.xi_list_view_foot_button:
                Bundle args = new Bundle();
                args.putString("type", UpdateProjectExperienceFragment.ProjectExperienceType.add.name());
                FragmentParameter param = new FragmentParameter(UpdateProjectExperienceFragment.class);
                param.setArguments(args);
                param.setRequestCode(REQUEST_CODE_EXPERIENCE);
                openFragment(param);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the editor with RESULT_CODE_EXPERIENCE triggers ptrLayout.autoRefresh(); any
        // other result leaves the list as it is.
        if (requestCode == REQUEST_CODE_EXPERIENCE && resultCode == RESULT_CODE_EXPERIENCE) {
            // The null check covers a result arriving before the pull-to-refresh layout exists.
            if (ptrLayout != null) {
                ptrLayout.autoRefresh();
            }
        }
    }

    @Override
    public void goBack() {
        if (getFragmentParameter() != null) {
            getFragmentParameter().setResultCode(RESULT_CODE_EXPERIENCE);
        }
        super.goBack();
    }

    @Override
    protected String getUrl() {
        // The resume data path is appended to the base URL that the superclass supplies.
        return super.getUrl()+"dao.php/App/Comm/get_vitae_data";
    }

    @Override
    protected void onActivityReady() {
        // When not logged in, nothing is requested and only ptrLayout.refreshComplete() is called, as on the
        // success and error paths.
        if (!XDApplication.getInstance().checkLogin(getActivity())){
            ptrLayout.refreshComplete();
        }else {
            // The request always carries the account's mid and the fixed type "experience"; a new
            // parameter set is built on each refresh.
            requestParameter = new RequestParameter();
            requestParameter.put("mid", XDApplication.getInstance().account.mid);
            requestParameter.put("type","experience");
            loadPage(0,requestParameter);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        onActivityReady();
    }
}
