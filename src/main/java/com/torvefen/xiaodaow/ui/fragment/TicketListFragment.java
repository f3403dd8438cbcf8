/*
 * Lists the member's tickets a page at a time, with pull-to-refresh and load-more handled through
 * the base class. onCreate sends a ticket-count broadcast and builds the list handed to the
 * adapter; a refresh clears and refills that list, a load-more appends to it, and both then notify
 * the adapter. onActivityReady asks for page 1 of 20 when the user is logged in, and tapping a
 * ticket opens the details screen with its id, activity id and a colour index.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.TicketListAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.dao.domain.TicketListData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

import java.util.ArrayList;

public class TicketListFragment extends BasePtrListFragment<TicketListData> implements AdapterView.OnItemClickListener {

    @InjectView(R.id.xi_ticket_list)
    TKLoadMoreListView mTicketList;

    private TicketListAdapter adapter;
    /**
     * Holds the list passed to the adapter in onCreate plus the paging fields; responses only
     * change its contents, and the list object itself stays the same.
     */
    private TicketListData ticketData;
    /**
     * Page size sent with every request from onActivityReady.
     */
    private int pageSize4 = 20;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TicketListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TicketListFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().sendBroadcast(new Intent("com.torvefen.ACTION_TICKET_COUNT"));
        ticketData = new TicketListData();
        ticketData.tickets = new ArrayList<>();
        adapter = new TicketListAdapter(getActivity(), ticketData.tickets, R.layout.listview_ticket_list_item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket_list;
    }

    @Override
    public void onRefreshSuccess(TicketListData responses)
    {
        // 刷新
        ticketData.tickets.clear();
        // If the response or its tickets are null the list stays empty after the clear and the
        // paging fields keep their old values.
        if (null != responses && null != responses.tickets) {
            ticketData.page_num = responses.page_num;
            ticketData.pager_size = responses.pager_size;
            ticketData.total_page = responses.total_page;
            ticketData.tickets.addAll(responses.tickets);
        }
        adapter.notifyDataSetChanged();
        hideLoading();
        setLoadingVisible(false);
        // Runs after the list is replaced so the empty view matches the new contents.
        updateEmptyState();
        ptrLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreSuccess(TicketListData tempData)
    {
        // 更多
        if (null != tempData && null != tempData.tickets) {
            ticketData.page_num = tempData.page_num;
            ticketData.pager_size = tempData.pager_size;
            ticketData.total_page = tempData.total_page;
            ticketData.tickets.addAll(tempData.tickets);
        }
        // A null page leaves the list and paging fields unchanged, yet the adapter is still
        // notified and finishLoadMore still runs; no empty-state check is needed because appending
        // cannot empty the list.
        adapter.notifyDataSetChanged();
        hideLoading();
        finishLoadMore();
    }

    private void updateEmptyState() {
        // The top area is shown only while no tickets are held.
        if (ticketData.tickets.size() > 0) {
            setTopVisible(false);
        } else {
            setTopVisible(true);
        }
    }

    @Override
    protected void onEmptyViewBind(TextView emptyView, ImageView emptyIcon) {
        super.onEmptyViewBind(emptyView, emptyIcon);
        emptyIcon.setImageResource(R.drawable.ticket_empty_icon);
        emptyView.setText("参加活动，才会有票卷哦~");
    }

    @Override
    protected void onLoadError(VolleyErrorWrapper e) {
        // An error leaves the list as it was, so tickets from an earlier load stay visible and the
        // empty view follows them.
        super.onLoadError(e);
        updateEmptyState();
        ptrLayout.refreshComplete();
    }

    @Override
    protected void initViews() {
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setTitle(R.string.title_bar_my_ticket_text);
    }

    @Override
    protected void initData() {
        // Hands this list to the base class's listView field before the adapter is set.
        listView = mTicketList;
        mTicketList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        mTicketList.setOnLoadMoreListener(this);
        mTicketList.setOnItemClickListener(this);
    }

    @Override
    protected String getUrl() {
        return super.getUrl() + "dao.php/App/Member/bill_list";
    }

    @Override
    protected void onActivityReady() {
        // When checkLogin returns false no request is made and no loading view is shown.
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            showLoading();
            requestParameter = new RequestParameter();
            requestParameter.put("mid", XDApplication.getInstance().account.mid);
            // Always page 1, so a pull-to-refresh, which calls this method, starts over from the
            // first page.
            requestParameter.put("page", CommonUtils.intToString(1));
            requestParameter.put("page_size", CommonUtils.intToString(pageSize4));
            loadPage(0, requestParameter);
        }
    }



    @Override
    protected Class<TicketListData> getResponseClass() {
        return TicketListData.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TicketListData.TicketListInfo data = (TicketListData.TicketListInfo) parent.getItemAtPosition(position);
        if (null != data) {
            Bundle args = new Bundle();
            args.putString("id", data.id);
            args.putString("act_id", data.activity_id);
            // The colour index cycles through the length of the adapter's background array; with
            // three entries, position 5 gives 2, which the details screen shows in green.
            args.putInt("index", position % TicketListAdapter.backgroundResIds.length);

            FragmentParameter details = new FragmentParameter(TicketDetailsFragment.class);
            details.setArguments(args);
            openFragment(details);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // A pull reloads the first page, as the first display does.
        onActivityReady();
    }
}
