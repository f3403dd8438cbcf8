/*
 * Shows the clubs the signed-in member has joined, fetched from my_organize with type set to join,
 * and opens a club's centre page when a row is tapped. loadData fetches page 1 and replaces the
 * rows, and loadPage appends a later page; both fill the organizers list the adapter was given in
 * initViews. The list view's onRefresh callback fetches the next page, while onLoadMore reloads
 * page 1. Each load first passes the login check and sends no request when that check fails.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SelfOrganizerAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.dao.domain.OrganizerData;
import com.torvefen.xiaodaow.exception.DescribableException;
import com.torvefen.xiaodaow.ui.fragment.OrganizerCenterFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;
import com.torvefen.xiaodaow.utils.net.request.ParamBuild;
import com.torvefen.xiaodaow.view.DanielListView;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.PullRefreshListView;

import java.util.ArrayList;

public class SelfJoinPager extends BasePager
        implements AdapterView.OnItemClickListener, PullRefreshListView.OnRefreshListener {

    DanielListView listView;

    /**
     * Its organizers list is the one the adapter holds, so loads change it in place rather than
     * replacing it.
     */
    OrganizerData organizerData;
    SelfOrganizerAdapter adapter;

    private int pageSize = 20;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageStart("SelfJoinPager");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageEnd("SelfJoinPager");
    }

    public SelfJoinPager(Activity activity, Object... models) {
        // models goes straight to the base pager; this class does not read it.
        super(activity, models);
        initView(R.layout.pager_self_organizer);
    }

    @Override
    public void initViews() {
        // emptyText and loadingLayout come from the base pager and are null-checked here; the
        // loading layout stays visible until a load returns at least one club.
        if (emptyText != null) emptyText.setText("你还没有加入任何组织哟~");
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);

        listView = (DanielListView) findViewById(R.id.xi_self_organizer_list);

        organizerData = new OrganizerData();
        organizerData.organizers = new ArrayList<>();

        adapter = new SelfOrganizerAdapter(getActivity(), organizerData.organizers, R.layout
                .listview_self_organizer_list_item);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        if (XDApplication.getInstance().checkLogin(getActivity())) {

        } else {
            return;
        }

        ParamBuild params = ParamBuild.create();
        params.put("mid", XDApplication.getInstance().account.mid);
        // type is fixed to join in both loadData and loadPage.
        params.put("type", "join");
        params.put("page", CommonUtils.intToString(1));// 取第一页
        params.put("page_size", CommonUtils.intToString(pageSize));

        httpManager.getApi(OrganizerData.class, "dao.php/App/Member/my_organize", params, new HttpManager.Listener<OrganizerData>() {
            @Override
            public void onSuccess(Request<OrganizerData> request, OrganizerData response) {
                // Only a response with a non-null organizers list replaces the rows and the pager
                // fields; otherwise the current rows stay.
                if (response != null && response.organizers != null) {
                    organizerData.organizers.clear();
                    organizerData.pager_num = response.pager_num;
                    organizerData.pager_size = response.pager_size;
                    organizerData.total_pager = response.total_pager;
                    organizerData.organizers.addAll(response.organizers);
                    adapter.notifyDataSetChanged();
                }
                // The refresh indicator stops either way, and the loading layout is hidden only
                // when at least one club remains.
                listView.stopRefresh();
                if (organizerData.organizers.size() > 0) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Request<OrganizerData> request, DescribableException ex) {
                listView.stopRefresh();
                DanielToast.makeText(getActivity(), ex.message).show();
            }
        });

    }

    /**
     * Appends targetPage's clubs without clearing; only onRefresh calls it, once it has checked
     * that the page is within total_pager.
     */
    private void loadPage(int targetPage) {
        if (XDApplication.getInstance().checkLogin(getActivity())) {

        } else {
            return;
        }

        ParamBuild params = ParamBuild.create();
        params.put("mid", XDApplication.getInstance().account.mid);
        params.put("type", "join");
        params.put("page", CommonUtils.intToString(targetPage));
        params.put("page_size", CommonUtils.intToString(pageSize));

        httpManager.getApi(OrganizerData.class, "dao.php/App/Member/my_organize", params, new HttpManager.Listener<OrganizerData>() {
            @Override
            public void onSuccess(Request<OrganizerData> request, OrganizerData response) {
                if (response != null && response.organizers != null) {
                    // The copied pager_num is the value the next onRefresh adds one to.
                    organizerData.pager_num = response.pager_num;
                    organizerData.pager_size = response.pager_size;
                    organizerData.total_pager = response.total_pager;
                    organizerData.organizers.addAll(response.organizers);
                    adapter.notifyDataSetChanged();
                }
                // Load-more ends on success, on a response without a list, and in onError.
                listView.stopLoadMore();
            }

            @Override
            public void onError(Request<OrganizerData> request, DescribableException ex) {
                listView.stopLoadMore();
                DanielToast.makeText(getActivity(), ex.message).show();
            }
        });
    }


    @Override
    public void onRefresh(PullRefreshListView refreshView) {
        if (organizerData != null) {
            // Example: after page 1 of 2, nextPageNum is 2 and that page loads; after page 2 it
            // would be 3, above total_pager, so the load-more state just ends.
            int nextPageNum = organizerData.pager_num + 1;
            if (nextPageNum <= organizerData.total_pager) {
                loadPage(nextPageNum);
            } else {
                refreshView.stopLoadMore();// 已经是最后一页了
            }
        }
    }


    @Override
    public void onLoadMore(PullRefreshListView refreshView) {
        // Reloads page 1 through loadData and replaces the rows.
        loadData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the loading row below the last club opens nothing
        if (organizerData == null || organizerData.organizers == null || position >= organizerData.organizers.size()) return;
        // position is used directly as the index into organizers.
        OrganizerData.OrganizerItem organizer = organizerData.organizers.get(position);

        Bundle bundle = new Bundle();
        // The club id is passed under organizer_id, the key SelfDynamicFragment also uses when it
        // opens OrganizerCenterFragment.
        bundle.putString("organizer_id", organizer.oid);

        FragmentParameter parameter = new FragmentParameter(OrganizerCenterFragment.class);
        parameter.setArguments(bundle);

        startFragment(parameter);
    }


}
