/*
 * Shows a club's home page from a ClubModel, which arrives through newInstance or as JSON in the
 * argument bundle. onPrepare fills the header views through setView and feeds the member list into
 * a LinearView adapter, and the click handlers open member, follower, owner or full-description
 * views. The fragment registers with the event bus in onCreate and unregisters in onDestroy. In
 * between, a ClubInfoChangedEvent for the same club either refreshes the model, views and member
 * list in place or, on dismissal, closes the activity.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.UserListViewAdapter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 社团主页Fargment
 */
@Deprecated
public class ClubInfoFragment extends BaseFragment {

    static final String LOG_TAG = "ClubInfoFragment:";
    public static final String ARGS_CLUB_MODEL = "ClubInfoFragment.club";

    /** 社团信息 */
    @InjectView(R.id.xi_club_home_subcribers_list) LinearView mUserListView;
    @InjectView(R.id.xi_club_home_club_breif) TextView mClubBrief;
    @InjectView(R.id.xi_club_home_club_more_btn) TextView mClubBriefMoreBtn;
    @InjectView(R.id.xi_club_home_club_create_date) TextView mClubCreateDate;

    /** 数据模型列表. */
    private ClubModel clubModel;
    /**
     * Backing list owned by this fragment and handed to the adapter; it is refilled in place, so
     * the adapter keeps seeing the same list object.
     */
    private List<ClubModel.Member> mClubUserListData;
    private UserListViewAdapter mUserListViewAdapter;

    /**
     * Sets the model directly on the instance rather than putting it into the argument bundle.
     */
    public static ClubInfoFragment newInstance(ClubModel clubInfo) {
        ClubInfoFragment clubStatusFragment = new ClubInfoFragment();
        clubStatusFragment.clubModel = clubInfo;
        return clubStatusFragment;
    }
    public ClubInfoFragment() {
        mClubUserListData = new ArrayList<>();
    }

    @Override
    protected void parserParams(Bundle bundle) {
        if (null != bundle) {
            // A non-null bundle replaces any model set by newInstance; if the key is missing,
            // getString gives null, Gson returns null for it, and clubModel becomes null.
            clubModel = new Gson().fromJson(bundle.getString(ARGS_CLUB_MODEL), ClubModel.class);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Writes every header field from clubModel and does nothing when the model is null. It runs
     * again after each refresh event, so each step overwrites the views rather than appending.
     */
    private void setView(){
        if(clubModel != null){
            if(clubModel.owner_obj != null){
                if(clubModel.owner_obj.logo != null) {
                    mViewHolder.display(getContext(), R.id.xi_club_home_club_master_logo, clubModel.owner_obj.logo, R.mipmap.i_am_a_person);
                }
            }

            mViewHolder.setText(R.id.xi_club_info_user_img,clubModel.follow_count + "人");

            mViewHolder.setText(R.id.xi_club_home_club_subcriber_count,clubModel.member_count+ "人");
            if (StringUtils.isEmpty(clubModel.about)) {
                mClubBrief.setText("哼~您要看的社团没有填写社团简介哦~");
            } else {
                mClubBrief.setText(clubModel.about);
            }
            // ###[Begin] 决定MaxLines
            if(!StringUtils.isEmpty(clubModel.about) && clubModel.about.length() > 72){
                mClubBriefMoreBtn.setVisibility(View.VISIBLE);
                mClubBrief.setMaxLines(4);
                mClubBrief.setEllipsize(TextUtils.TruncateAt.END);
                mClubBriefMoreBtn.setText("展开");
                mClubBriefMoreBtn.setTag("0");
            }else{
                mClubBriefMoreBtn.setVisibility(View.GONE);
            }
            // ###[End]
            mClubCreateDate.setText(TimerUtils.timestampFormat(clubModel.addtime * 1000L, "yyyy-MM-dd"));
            mViewHolder.setText(R.id.xi_club_home_info_id,String.valueOf(clubModel.id));
            switch (ClubListItemType.valueOf(clubModel.sub_type)){
                case CITY:
                    // City id 0 is shown as nationwide, and any other id as the city's name.
                    if(clubModel.city == 0)
                        mViewHolder.setText(R.id.xi_club_type,"全国");
                    else
                        mViewHolder.setText(R.id.xi_club_type,"同城·"+ clubModel.city_obj.name);
                    break;
                case CAMPUS:
                    mViewHolder.setText(R.id.xi_club_type,"同校·" + clubModel.school_obj.name);
                    break;
                case VIRTUAL:
                    mViewHolder.setText(R.id.xi_club_type, getString(R.string.xs_club_create_type_virtual));
                    break;
                default:
                    break;
            }
            mViewHolder.setText(R.id.xi_club_class, clubModel.category_name);
        }
    }


    @Override
    public void onPrepare() {
        super.onPrepare();
        setView();
        // Members are copied after setView; a missing member list leaves the adapter with an empty
        // list rather than null.
        if(clubModel != null && clubModel.member_list != null)
            mClubUserListData.addAll(clubModel.member_list);

        mUserListViewAdapter = new UserListViewAdapter(getContext(),mClubUserListData,R.layout.layout_subcriber_image);
        XLog.e("成员:",""+mClubUserListData.size()+" ");
        mUserListView.setAdapter(mUserListViewAdapter);
        mUserListView.setOnItemClickListener(new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                showUserList();
            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    /**成员,显示社团员列表**/
    @OnClick(R.id.xi_club_user_layout)
    void showUserList(){
        if(clubModel != null)
            ClubUIHelper.showClubManagerPeople(getContext(),clubModel.id,ClubUserType.valueOf(clubModel.role));
    }

    /**关注者,显示关注列表**/
    @OnClick(R.id.xi_club_subcribers_layout)
    void showSubcribers(){
        // Opens the follower list only when the count is positive and a non-empty subscriber list
        // was loaded, so a count of 0 or a null list does nothing.
        if(clubModel != null && clubModel.follow_count > 0 && clubModel.subscribe_list != null && clubModel.subscribe_list.size() > 0)
            ClubUIHelper.showClubSubcribleList(getContext(),clubModel.id);
    }

    /**查看社团简介-余下内容**/
    @OnClick(R.id.xi_club_home_club_more_btn)
    void clickMoreAbout(){
        // The tag holds the expand state that setView sets. "1" means expanded, so a click
        // collapses back to four lines; any other tag expands to up to 100 lines and flips the tag
        // to "1".
        if(mClubBriefMoreBtn.getTag().equals("1")){
            mClubBrief.setMaxLines(4);
            mClubBrief.setEllipsize(TextUtils.TruncateAt.END);
            mClubBriefMoreBtn.setText("展开");
            mClubBriefMoreBtn.setTag("0");
        } else{
            mClubBrief.setMaxLines(100);
            mClubBriefMoreBtn.setText("收起");
            mClubBriefMoreBtn.setTag("1");
        }
    }

    /**查看社团社长**/
    @OnClick(R.id.xi_club_home_info_master_container)
    void showMaster() {
        if(clubModel != null)
            UIHelper.showUserHomeFragment(getContext(), clubModel.owner);
    }

    public void onEventMainThread(ClubInfoChangedEvent event) {
        // Events without a model, or for a different club id, are ignored; while this fragment has
        // no model of its own, an event for any club is accepted.
        if (event == null
                || event.getClubModel() == null
                || (clubModel != null && clubModel.id != event.getClubModel().id)) {
            return;
        }
        switch (event.getType()) {
            case ClubInfoChangedEvent.DATA_CHANGED_TYPE_FOLLOWED:
            case 2:
            case 21:
                // The refresh cases replace the model, rerun setView and refill the same list
                // before notifying, which relies on onPrepare having created the adapter.
                clubModel = event.getClubModel();
                setView();
                mClubUserListData.clear();
                if (clubModel.member_list != null)
                    mClubUserListData.addAll(clubModel.member_list);
                mUserListViewAdapter.notifyDataSetChanged();
                break;
            case ClubInfoChangedEvent.DATA_CHANGED_TYPE_DISMISSED:
                // A dismissed club unregisters first, so no further events reach this fragment
                // while its activity finishes.
                EventBus.getDefault().unregister(this);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
