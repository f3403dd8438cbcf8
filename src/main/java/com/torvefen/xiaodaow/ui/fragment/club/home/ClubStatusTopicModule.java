/*
 * Shows a club's topic list with a manager button and a divider line, as a module built on
 * ModuleContext. onCreate builds the adapter, passing it mTopics, and registers with the event
 * bus. onViewCreated binds the list view and hides it. Topics then arrive through
 * notifyDataSetChanged or a TopicDataChangedEvent, and both go through applyContentData, which
 * sets visibility and refills the adapter. clubId is shared state: events for other ids are
 * ignored, and the manager button hands it, with mTopics, to the edit screen. onDestroy drops the
 * adapter and unregisters, balancing the registration made in onCreate.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubHomeTopicListViewAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;
import com.torvefen.xiaodaow.ui.fragment.topic.ClubTopicEditFragment;
import com.torvefen.xiaodaow.ui.fragment.topic.inner.TopicDataChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.topic.inner.TopicType;
import com.torvefen.xiaodaow.ui.widget.LinearLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class ClubStatusTopicModule extends ModuleContext<TopicEntry> {

    private LinearLayoutListView mLinearView;
    private ArrayList<TopicEntry> mTopics;
    private AbsFragment mFragment;
    /**
     * Set by notifyDataSetChanged or setClubId and 0 until then; it filters incoming events and is
     * passed to the edit screen.
     */
    private long clubId;

    public ClubStatusTopicModule(AbsFragment mFragment) {
        super(mFragment.getContext());
        this.mFragment = mFragment;
    }


    private ClubHomeTopicListViewAdapter clubHomeTopicListViewAdapter;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_club_home_topic_list);
        mTopics = new ArrayList<>();
        // The listener passed here is whatever the field holds now, null unless
        // setOnFilterStatusListener ran before onCreate; later calls to that setter forward it to
        // the adapter.
        clubHomeTopicListViewAdapter = new ClubHomeTopicListViewAdapter(context, mTopics, R.layout.layout_topic_list_item, onFilterStatusListener);
        // This registration is what lets onEventMainThread receive topic changes; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        mLinearView = mViewHolder.getView(R.id.xi_club_home_topic_list_view);
        mLinearView.setDividerView(R.layout.layout_linear_divider);
        mLinearView.setAdapter(clubHomeTopicListViewAdapter);
        // Starts hidden; applyContentData reveals it once a non-empty list arrives.
        show(false);
    }

    public void notifyDataSetChanged(long clubId, List<TopicEntry> list){
        this.clubId = clubId;
        // A null list only records clubId and leaves current content alone, unlike an empty list,
        // which clears and hides the module.
        if(list!=null){
            applyContentData(list);
        }
    }


    public void setClubId(long clubId){
        this.clubId = clubId;
    }

    @Override
    public void show(boolean isShow) {
        // Views are touched only when the requested state differs from the list's current
        // visibility, and the divider follows the list; mLinearView must already be bound by
        // onViewCreated.
        if (isShow != (mLinearView.getVisibility() == View.VISIBLE)) {
            mLinearView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mViewHolder.setVisibility(R.id.xi_club_home_manager_topic_line, isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void applyContentData(List<TopicEntry> response) {
        if (response == null || response.size() == 0) {
            clubHomeTopicListViewAdapter.clear();
            show(false);
            return;
        }
        show(true);
        // The adapter is refilled only when the inherited isSuccess check passes for mTopics and
        // the response; otherwise the list is shown with its previous rows.
        if (isSuccess(mTopics, response)) {
            clubHomeTopicListViewAdapter.clear();
            clubHomeTopicListViewAdapter.addAll(response);
        }
    }



    //帖子标签回调事件
    private OnFilterStatusListener onFilterStatusListener = null;

    /**
     * Safe to call before onCreate: the field is stored and picked up when the adapter is built.
     */
    public void setOnFilterStatusListener(OnFilterStatusListener onFilterStatusListener){
        this.onFilterStatusListener = onFilterStatusListener;
        if(clubHomeTopicListViewAdapter!=null){
            clubHomeTopicListViewAdapter.setListener(onFilterStatusListener);
        }
    }

    public interface OnFilterStatusListener{
        void filterTopic(TopicEntry data);
    }

    @Override
    public TopicEntry getItem(int index) {
       return clubHomeTopicListViewAdapter.getItem(index);
    }

    /**
     * A manager whose button is visible makes this false even with no topics; after onDestroy it
     * is also false because the adapter is null.
     */
    public boolean isEmpty(){
        return clubHomeTopicListViewAdapter != null
                && mViewHolder.getVisibility(R.id.xi_club_home_manager_topic_btn)==View.GONE
                && ArrayUtils.isEmpty(clubHomeTopicListViewAdapter.getData());
    }


    public int getCount() {
        // Gives 0 after onDestroy or when the adapter holds no data.
        return clubHomeTopicListViewAdapter != null && !ArrayUtils.isEmpty(clubHomeTopicListViewAdapter.getData()) ? clubHomeTopicListViewAdapter.size() : 0;
    }


    //管理员
    public void setManagerMenu(ClubUserType clubUserType){
        // Only BOSS and ADMIN get the button; any other type, including null, hides it.
        if(clubUserType == ClubUserType.BOSS || clubUserType == ClubUserType.ADMIN){
            showManagerMenu();
        }else{
            hideManagerMenu();
        }
    }


    //显示管理Menu
    public void showManagerMenu(){
        // A NullPointerException raised while setting up the button is swallowed, so the method
        // just stops at that step instead of crashing.
        try{
            mViewHolder.setVisibility(R.id.xi_club_home_manager_topic_btn,View.VISIBLE);
            mViewHolder.setVisibility(R.id.xi_club_home_manager_topic_line,View.VISIBLE);
            mViewHolder.setOnClickListener(R.id.xi_club_home_manager_topic_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clubId and mTopics are read at click time, so the latest values are passed.
                    ClubTopicEditFragment.launch(mFragment, clubId, mTopics);
                }
            });
        }catch (NullPointerException e){

        }
    }

    //隐藏管理Menu
    public void hideManagerMenu(){
        // Only the button is hidden; the divider line stays under the control of show.
        mViewHolder.setVisibility(R.id.xi_club_home_manager_topic_btn,View.GONE);
    }


    //帖子状态的监听
    public void onEventMainThread(TopicDataChangedEvent event){
        // Events for other clubs or other topic types are ignored; a null topic list from a
        // matching event clears and hides the module.
        if(event!=null && event.getId()==clubId && event.getType()== TopicType.CLUB){
            applyContentData(event.getTopicList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, getItem throws, isEmpty is false and getCount is 0.
        clubHomeTopicListViewAdapter = null;
        EventBus.getDefault().unregister(this);
    }




}
