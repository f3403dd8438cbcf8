/*
 * Shows the logged-in member's subscribed organizers in a pull-to-refresh list and opens an
 * organizer's center page when a row is tapped. initViews builds one OrganizerData whose
 * organizers list is shared with the adapter, so both request callbacks fill that same list in
 * place and then notify the adapter. loadData fetches page 1 and replaces the rows, while loadPage
 * appends a later page. Both copy the server's paging numbers into organizerData, and onRefresh
 * reads them to pick the next page. initViews must run before initListeners and any load, because
 * listView and adapter are created there.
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

public class SelfSubscribePager extends BasePager implements AdapterView.OnItemClickListener, PullRefreshListView.OnRefreshListener{
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageStart("SelfSubscribePager");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageEnd("SelfSubscribePager");
    }

    DanielListView listView;
    SelfOrganizerAdapter adapter;
    OrganizerData organizerData;
    /**
     * Rows asked for per request; both loadData and loadPage send it as page_size.
     */
    private int pageSize = 20;


    public SelfSubscribePager(Activity context, Object... params) {
        super(context, params);
        initView(R.layout.pager_self_organizer);
    }

    @Override
    public void initViews() {
        // emptyText and loadingLayout come from BasePager and are null-checked here; the loading
        // layout starts visible until a response arrives.
        if (emptyText != null)
            emptyText.setText("你还没有订阅任何组织哟~");
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);

        listView = (DanielListView) findViewById(R.id.xi_self_organizer_list);

        // The adapter keeps a reference to this organizers list, so later loads must change it
        // with clear and addAll, not replace it, or the list view stops seeing the updates.
        organizerData = new OrganizerData();
        organizerData.organizers = new ArrayList<>();

        adapter = new SelfOrganizerAdapter(getActivity(),organizerData.organizers,R.layout.listview_self_organizer_list_item);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void loadData() {
        // When checkLogin fails, nothing is requested and the list keeps its current rows.
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            ParamBuild params = ParamBuild.create();
            params.put("mid", XDApplication.getInstance().account.mid);
            params.put("type", "attention");
            // The page is always 1, which is why a successful response clears the list before
            // adding rows.
            params.put("page", CommonUtils.valueOf(1));
            params.put("page_size", CommonUtils.valueOf(pageSize));
            httpManager.getApi(OrganizerData.class, "dao.php/App/Member/my_organize", params, new HttpManager.Listener<OrganizerData>() {
                @Override
                public void onSuccess(Request<OrganizerData> request, OrganizerData organizerData) {
                    // A null body or null organizers list leaves the rows and paging numbers as
                    // they were, but the refresh indicator is still stopped below.
                    if (organizerData != null && organizerData.organizers != null) {
                        SelfSubscribePager.this.organizerData.organizers.clear();
                        SelfSubscribePager.this.organizerData.pager_num = organizerData.pager_num;
                        SelfSubscribePager.this.organizerData.pager_size = organizerData.pager_size;
                        SelfSubscribePager.this.organizerData.total_pager = organizerData.total_pager;
                        SelfSubscribePager.this.organizerData.organizers.addAll(organizerData.organizers);
                        adapter.notifyDataSetChanged();
                    }
                    listView.stopRefresh();
                    // Zero rows after the response keeps loadingLayout visible; any row hides it.
                    if (SelfSubscribePager.this.organizerData.organizers.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }


                @Override
                public void onError(Request<OrganizerData> request, DescribableException describableException) {
                    // On error the existing rows stay; only the refresh indicator ends and the
                    // server's message is shown.
                    listView.stopRefresh();
                    DanielToast.makeText(getActivity(), describableException.message).show();
                }


            });
        }
    }


    /**
     * Appends one page and never clears, so requesting the same pager_num twice adds its rows
     * twice.
     */
    private void loadPage(int pager_num) {
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            ParamBuild params = ParamBuild.create();
            params.put("mid", XDApplication.getInstance().account.mid);
            params.put("type", "attention");
            params.put("page", CommonUtils.valueOf(pager_num));
            params.put("page_size", CommonUtils.valueOf(pageSize));
            httpManager.getApi(OrganizerData.class, "dao.php/App/Member/my_organize", params, new HttpManager.Listener<OrganizerData>() {
                @Override
                public void onSuccess(Request<OrganizerData> request, OrganizerData organizerData) {
                    if (organizerData != null && organizerData.organizers != null) {
                        // pager_num is taken from the response so that the next onRefresh asks for
                        // the page after this one.
                        SelfSubscribePager.this.organizerData.pager_num = organizerData.pager_num;
                        SelfSubscribePager.this.organizerData.pager_size = organizerData.pager_size;
                        SelfSubscribePager.this.organizerData.total_pager = organizerData.total_pager;
                        SelfSubscribePager.this.organizerData.organizers.addAll(organizerData.organizers);
                        adapter.notifyDataSetChanged();
                    }
                    // Only the load-more indicator is stopped here; loadingLayout is left as it
                    // is.
                    listView.stopLoadMore();

                }

                @Override
                public void onError(Request<OrganizerData> request, DescribableException describableException) {
                    listView.stopLoadMore();
                    DanielToast.makeText(getActivity(), describableException.message).show();
                }


            });
        }
    }

    // Loads the next page while one is left, otherwise ends the loading state.
    @Override
    public void onRefresh(PullRefreshListView pullToRefreshListView) {
        if(organizerData!=null){
            // Example: after page 1 with total_pager 3, nextPage is 2 and loadPage(2) appends it;
            // after page 3, nextPage 4 exceeds 3 and only stopLoadMore runs.
            int page = organizerData.pager_num;
            int nextPage = page+1;
            if(nextPage<=organizerData.total_pager){
                loadPage(nextPage);
            }else{
                pullToRefreshListView.stopLoadMore();
            }
        }
    }

    @Override
    public void onLoadMore(PullRefreshListView listView) {
        // Goes through loadData, so the list is reloaded from page 1 and any appended pages are
        // cleared.
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into organizers.
        // the loading row below the last club opens nothing
        if(organizerData!=null&&organizerData.organizers!=null&&position<organizerData.organizers.size()) {
            OrganizerData.OrganizerItem item = organizerData.organizers.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("organizer_id", item.oid);
            FragmentParameter parameter = new FragmentParameter(OrganizerCenterFragment.class);
            parameter.setArguments(bundle);
            startFragment(parameter);
        }
    }
}
