/*
 * Shows a paged list of statuses for one topic, optionally narrowed to one club. parserParams
 * fills mHeader and mTitle from the arguments, and layoutInit builds an empty response whose list
 * backs the adapter. onPrepare adds a club header when mHeader.mOid is set, and onLoadData picks
 * the club or topic-wide request from the same field. Results pass through onSuccess, which tags
 * each item's view type and may set the title. Changes made here end in refreshEmptyView, which
 * toggles the empty layout.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.TopicApi;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.TopicHeadModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusMenu;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * 话题主页
 */
@Deprecated
public class TopicListFragment extends BaseStatusListFragment<ClubStatusResponse> {

    public static final String TAG = "TopicListFragment";
    /**
     * Bundle keys read by parserParams: HEAD holds a serialized TopicHeadModel, TID a topic id
     * used only when HEAD is absent, and TITLE the raw title text.
     */
    public static final String HEAD = "topic.head";
    public static final String TID = "topic.tid";
    public static final String TITLE = "topic.TITLE";

    @InjectView(R.id.xi_comm_page_list)
    public ListViewEx mListView;
    /**
     * A nonzero mOid narrows loading, posting and the header row to one club; mTid identifies the
     * topic. It is never null after layoutInit.
     */
    public TopicHeadModel mHeader;
    private MultiItemStatusAdapter mMultiItemStatusAdapter;

    private String mTitle;
    /**
     * Non-null once a title came in the arguments or a page of results loaded; clickSendTopic does
     * nothing until then.
     */
    private String mTopicName;

    @Override
    protected OnStatusRefreshListener getStatusListener() {
        return mMultiItemStatusAdapter;
    }

    @Override
    protected boolean isAddStatus(ClubStatus temp) {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_topic;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void parserParams(Bundle arg) {
        // Without a bundle mHeader stays null here, and layoutInit supplies an empty one.
        if (arg != null) {
            mHeader = (TopicHeadModel) arg.getSerializable(HEAD);
            mTitle = arg.getString(TITLE);
            // When no serialized header was passed, a header carrying only the topic id is built;
            // getLong yields 0 if TID is missing too.
            if (mHeader == null) {
                mHeader = new TopicHeadModel();
                mHeader.mTid = arg.getLong(TID);
            }
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        if(mHeader==null) mHeader = new TopicHeadModel();

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        mListResponse = new ClubStatusResponse();
        mListResponse.mList = new ArrayList<>();
        // The adapter is handed the same list object that mListResponse holds, so both start from
        // one empty list.
        mMultiItemStatusAdapter = new MultiItemStatusAdapter(this, mListResponse.mList);
        // A title from the arguments is shown only after getToipc strips its first and last
        // characters.
        if(mTitle!=null){
            mTopicName = getToipc(mTitle);
            setTitle(mTopicName);
        }
    }

    public void setTitles(String title){
        // Only the first title is applied: once mTitle is set, by the arguments or an earlier
        // call, later calls change nothing.
        if(mTitle==null){
            mTitle = title;
            setTitle(title);
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        View view = View.inflate(getContext(), R.layout.head_topic_list, null);
        // The header row appears only for a club-scoped topic; tapping its count text opens that
        // club's home page.
        if (mHeader.mOid != 0) {
            mListView.addHeaderView(view);
            TextView textView = (TextView) view.findViewById(R.id.xi_head_topic_count);
            TextView more = (TextView) view.findViewById(R.id.xi_head_topic_more);
            // The count and the club name are each wrapped in font-color markup before being
            // inserted into the HTML string resource.
            textView.setText(ResourceUtils.getStringForHtml(R.string.xs_topic_list_$_count, StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF666666), mHeader.mCount), StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF31C37C), mHeader.mClubName)));
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubUIHelper.showClubHomeFragment(getContext(), mHeader.mOid);
                }
            });

        }
        mListView.setAdapter(mMultiItemStatusAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        mMultiItemStatusAdapter.setStatusMenuListener(new ClubStatusMenu.StatusMenuListener() {
            @Override
            public void topCallback(ClubStatus mCurrentStatus) {

            }

            @Override
            public void unTopCallback(ClubStatus mCurrentStatus) {

            }

            // Drops the status from the adapter, then re-checks whether the empty layout should
            // show.
            @Override
            public void deleteCallback(ClubStatus mCurrentStatus) {
                if (mMultiItemStatusAdapter != null) {
                    mMultiItemStatusAdapter.removeItem(mCurrentStatus);
                }
                refreshEmptyView();
            }

            @Override
            public void upCallback(int mCurrentIndex, ClubStatus mCurrentStatus) {

            }

            @Override
            public void forbiddenCallback(ClubStatus mCurrentStatus) {

            }

        });
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The icon uses android.R.id.button1, the id onMenuClicked checks for.
        titleBar.addIcon(R.mipmap.topic_page_more, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // The active-club page opens only when both a topic id and a title are known.
        if (menuItem.getId() == android.R.id.button1 && mHeader.mTid != 0 && mTitle != null) {
            ActiveClubFragment.lanuch(getContext(), mHeader.mTid, mTitle);
        }
    }

    @Override
    public void requestData() {
        // Delegates to the base class's first-page load.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // A nonzero club id selects the club-scoped request; otherwise the topic-wide one is made
        // with the same offset and limit.
        if (mHeader.mOid != 0) {
            TopicApi.getTopicsClubList(mHeader.mTid, mHeader.mOid, offset, limit, getCallback());
        } else {
            TopicApi.getTopicsClubList(mHeader.mTid, offset, limit, getCallback());
        }
    }

    @Override
    public void onSuccess(ClubStatusResponse clubStatusResponse) throws Exception {
        // Runs before the base class takes the page: each item gets view type 1 if it has an album
        // and 0 if its album is empty. mTopicName ends as the last item's title, while setTitles
        // keeps only the first title it is offered.
        for (ClubStatus topicModel : clubStatusResponse.getListResponse()) {
            mTopicName = topicModel.topic.getTitle();
            setTitles(topicModel.topic.getToipc());
            if (ArrayUtils.isEmpty(topicModel.album)) {
                topicModel.setItemType(0);
            } else {
                topicModel.setItemType(1);
            }
        }
        super.onSuccess(clubStatusResponse);
        refreshEmptyView();
    }

    @Override
    protected void showEmptyLayout() {
        // Clearing the adapter keeps the list empty while the empty layout is visible.
        mMultiItemStatusAdapter.clear();
        findViewById(R.id.xi_comm_page_list_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyLayout() {
        findViewById(R.id.xi_comm_page_list_empty).setVisibility(View.GONE);
    }


    @Override
    public void notifyDataSetChanged() {
        mMultiItemStatusAdapter.notifyDataSetChanged();
        refreshEmptyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, Object o) {
        // The item object is cast to ClubStatus; any other type would throw ClassCastException.
        openStatus((ClubStatus) o);
    }

    @OnClick(R.id.xi_comm_page_btn)
    void clickSendTopic() {
        if (mTopicName != null) {
            // Without a club, the reply page is started from this fragment; with a club, it is
            // started from the context and given the club id.
            if (mHeader.mOid == 0) {
                UIHelper.showReplyTopicFragment(this, mTitle);
            } else {
                UIHelper.showReplyTopicFragment(getContext(), mTitle, mHeader.mOid);
            }
        }
    }

    /**
     * Returns s without its first and last characters, e.g. "#run#" gives "run"; null gives "".
     */
    public String getToipc(String s) {
        if (s != null) {
            return s.substring(1, s.length() - 1);
        } else {
            return "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-checks the empty layout after any returned result.
        refreshEmptyView();

    }

    private void refreshEmptyView() {
        // A null or empty adapter shows the empty layout; any item hides it.
        if (mMultiItemStatusAdapter != null && mMultiItemStatusAdapter.getCount() > 0) {
            hideEmptyLayout();
        } else {
            showEmptyLayout();
        }
    }
}
