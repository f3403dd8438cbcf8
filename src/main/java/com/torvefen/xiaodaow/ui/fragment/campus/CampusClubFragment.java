/*
 * Lists the clubs of the current school channel in a paged list, with recommended clubs pulled out
 * of the first page into a footer module. onLoadData requests clubs together with recommendations;
 * onSuccess strips recommended items from page 0 into RecommendClubModule and counts them in
 * mRecommendCount. getCurrentPagesize adds that count back so paging sees the full page size the
 * server sent. The empty layout is shown only when both the list adapter and the recommend module
 * are empty, and a row click opens the club stored in the name view's tag.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.CampusClubListResponse;
import com.torvefen.xiaodaow.model.imp.ICampusClub;
import com.torvefen.xiaodaow.ui.fragment.RecommendClubModule;
import com.torvefen.xiaodaow.ui.fragment.campus.impl.CampusClubImpl;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CampusClubFragment extends ABaseListFragment<CampusClubListResponse> implements ListViewEx.OnAdapterCountChange {


    public static void launch(Context context) {
        CommonUtils.jumpFragment(context, CampusClubFragment.class, new Bundle());
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;
    private CampusClubAdapter campusClubAdapter;
    private RecommendClubModule recommendClubModule;
    /**
     * Number of recommended items removed from the first page; used by getCurrentPagesize to
     * restore the server's page size.
     */
    private int mRecommendCount;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_home_school);
        mListResponse = new CampusClubListResponse();
        mListResponse.campusClubList = new ArrayList<>();
        // The adapter is built over mListResponse.campusClubList with the club row layout.
        campusClubAdapter = new CampusClubAdapter<CampusClubImpl>(getContext(), mListResponse.campusClubList, R.layout.layout_club_home_listitem);

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_campus_club;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This fragment handles load-more, item clicks and adapter count changes; the last one is
        // answered by getAdapterAllCount.
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnAdapterCountChange(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        //headerview
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_listview_header, null);
        // The header view is added as non-selectable, with no data object.
        mListView.addHeaderView(headerView, null, false);
        //emptyview
        View view = View.inflate(getContext(), R.layout.tatter_club_main_empty, null);
        TextView textView = (TextView) view.findViewById(R.id.xi_listview_empty);
        textView.setText("学校内还没有社团哦~");
        // The empty view carries its own text set just above.
        mListView.setEmptyView(view);

        recommendClubModule = new RecommendClubModule(getContext(), "优质社群推荐");
        // The recommend module's view sits below the clubs as a footer, then the adapter is
        // attached.
        mListView.addFooterView(recommendClubModule.getContentView());
        mListView.setAdapter(campusClubAdapter);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The school id is read from the school channel on each load, so a channel change takes
        // effect on the next page.
        long campusId = AppStatusManager.getInstance().getSchoolChannel().getId();
        CampusApi.getCampusClubWithRecommendList(campusId, offset, limit, getCallback());
    }

    @Override
    public void onSuccess(CampusClubListResponse response) throws Exception {
        // A null or empty response skips the split and goes straight to the base class.
        if (response != null && response.getListResponse().size() > 0) {
            // Only the first page (page 0) is split. Recommended items on later pages stay in the
            // main list.
            if (getCurrentPage() == 0) {
                List<ICampusClub> list = new ArrayList<>();
                // Recommended items are removed from the response itself. Example: a first page of
                // 10 with 3 recommended leaves 7 in the list, sets mRecommendCount to 3 and shows
                // the module.
                Iterator<CampusClubImpl> inter = response.getListResponse().iterator();
                while (inter.hasNext()) {
                    ICampusClub item = inter.next();
                    if (item.isRecommend()) {
                        list.add(item);
                        inter.remove();
                    }
                }
                mRecommendCount = list.size();
                recommendClubModule.applyContentData(list);
                // The module is hidden with GONE when the first page had no recommended club.
                recommendClubModule.show(list.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
        super.onSuccess(response);
    }

    /**
     * Example: page 0 with 7 remaining items gives 7 + 3 = 10. On a later page a new response
     * counts only its own size, while mListResponse always gets mRecommendCount added.
     */
    @Override
    public int getCurrentPagesize(CampusClubListResponse response) {
        // Adds the recommended clubs back, since onSuccess took them out of the first page.
        return response.getListResponse().size()
                + (getCurrentPage() == 0 || response == mListResponse ? mRecommendCount : 0);
    }

    /**
     * The total the list reports includes the recommended clubs moved to the footer.
     */
    @Override
    public int getAdapterAllCount() {
        return getCurrentPagesize(mListResponse);
    }


    /**
     * Empty only when the adapter has no rows and the recommend module is absent or empty.
     */
    private boolean isEmpty() {
        return campusClubAdapter.getCount() == 0
                && (recommendClubModule == null || recommendClubModule.isEmpty());
    }

    @Override
    protected void showEmptyLayout() {
        // Otherwise the list's own empty view is hidden, so recommendations alone keep the page
        // from looking empty.
        if (isEmpty()) {
            super.showEmptyLayout();
        } else {
            mListView.setEmptyVisibility(View.GONE);
        }
    }

    @Override
    public void hideEmptyLayout() {
        // Hiding is skipped while everything is still empty, so the empty layout stays up.
        if (!isEmpty()) {
            super.hideEmptyLayout();
        }
    }

    private class CampusClubAdapter<T extends ICampusClub> extends QuickAdapter<T> {

        public CampusClubAdapter(Context context, List<T> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        /**
         * The club item is stored as the tag of the name view so onItemClick can read it back. A
         * blank brief shows the no-brief string. For status and follow counts of 12 and 40, the
         * two %d in the label become 12 and 40. The follow view is removed and the line view keeps
         * its space but is hidden.
         */
        @Override
        public void convert(IViewHolder helper, T item, int position) {
            helper.displayLogo( getContext(), R.id.xi_club_logo, item.getClubLogo());
            helper.setText(R.id.xi_club_name, item.getClubName());
            helper.getView(R.id.xi_club_name).setTag(item);
            if (StringUtils.isEmpty(item.getClubBrief()))
                helper.setText(R.id.xi_club_brief, R.string.xs_club_home_about_no);
            else
                helper.setText(R.id.xi_club_brief, getResources().getString(R.string.xs_club_home_about, item.getClubBrief()));
            helper.setText(R.id.xi_club_act_name, String.format("动态:%d / 关注:%d", item.getClubStatusCount(), item.getClubFollowCount()));
            helper.setVisibility(R.id.xi_campus_club_follow,View.GONE);
            helper.setVisibility(R.id.line,View.INVISIBLE);
        }

        /**
         * Always reports non-empty, so emptiness is decided by the fragment's own isEmpty, which
         * uses getCount.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }
    }


    /**
     * The club comes from the tag set in convert, not from the position argument. If the clicked
     * view has no xi_club_name view or no tag, the exception is caught and the click does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        try {
            TextView textView = (TextView) view.findViewById(R.id.xi_club_name);
            ICampusClub clubImpl = (ICampusClub) textView.getTag();
            ClubUIHelper.showClubHomeFragment(getContext(), clubImpl.getClubId());
        } catch (Exception e) {

        }
    }
}
