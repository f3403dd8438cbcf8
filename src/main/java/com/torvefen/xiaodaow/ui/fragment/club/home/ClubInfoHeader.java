/*
 * Acts as the header of the club info page and as the callback for loading a ClubModel. The owning
 * ClubInfoFragment supplies the context and receives the start, error, network-error and finished
 * queries. onSuccess fills in the owner logo, the counts, the brief, the creation date, the club
 * type and category, and the member strip. It also keeps the model so the click listeners can use
 * its id, role and owner later. The brief's expand or collapse state is kept as the string tag "0"
 * or "1" on the more button.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.UserListViewAdapter;
import com.torvefen.xiaodaow.helper.header.BaseHeader;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class ClubInfoHeader extends BaseHeader implements KindRetrofitCallBack<ClubModel> {

    /**
     * The fragment that hosts this header. Callback events are forwarded to it.
     */
    private ClubInfoFragment mFragment;
    /**
     * The list instance handed to the adapter at construction, so the adapter's contents live in
     * it.
     */
    private List<ClubModel.Member> mClubUserListData;
    LinearView linearView;
    TextView mClubBrief, mClubBriefMoreBtn;
    private UserListViewAdapter mUserListViewAdapter;
    /**
     * Null until the first successful load. Every click listener checks for that before using it.
     */
    private ClubModel clubModel;

    public ClubInfoHeader(ClubInfoFragment mClubFragment) {
        super(mClubFragment.getContext());
        mFragment = mClubFragment;
        mClubUserListData = new ArrayList<>();
        mUserListViewAdapter = new UserListViewAdapter(getContext(), mClubUserListData,
                R.layout.layout_subcriber_image);
    }

    @Override
    protected void onViewCreated(View layout) {
        // These views can be looked up only after the base class has set up mViewHolder for the
        // inflated layout.
        super.onViewCreated(layout);
        mClubBrief = mViewHolder.getView(R.id.xi_club_home_club_breif);
        mClubBriefMoreBtn = mViewHolder.getView(R.id.xi_club_home_club_more_btn);
        linearView = mViewHolder.getView(R.id.xi_club_home_subcribers_list);
    }

    @Override
    public void setListener() {
        super.setListener();
        mViewHolder.setOnClickListener(R.id.xi_club_user_layout, showUserList());
        mViewHolder.setOnClickListener(R.id.xi_club_subcribers_layout, showSubcribers());
        mViewHolder.setOnClickListener(R.id.xi_club_home_club_more_btn, clickMoreAbout());
        mViewHolder.setOnClickListener(R.id.xi_club_home_info_master_container, showMaster());
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    @Override
    public void onSubscriberStart() {
        mFragment.onSubscriberStart();
    }

    @Override
    public void onSuccess(ClubModel clubModel) {
        // A null result leaves the views and the cached model unchanged.
        if (clubModel == null) {
            return;
        }
        this.clubModel = clubModel;

        //设置Master图标
        if (clubModel.owner_obj != null && clubModel.owner_obj.logo != null) {
            mViewHolder.display(getContext(), R.id.xi_club_home_club_master_logo, clubModel.owner_obj.logo, R.mipmap.i_am_a_person);
        }

        // The view named user_img shows follow_count, while the subscriber count view shows
        // member_count.
        mViewHolder.setText(R.id.xi_club_info_user_img, clubModel.follow_count + "人");
        mViewHolder.setText(R.id.xi_club_home_club_subcriber_count, clubModel.member_count + "人");
        if (StringUtils.isEmpty(clubModel.about)) {
            mViewHolder.setText(R.id.xi_club_home_club_breif, "哼~您要看的社团没有填写社团简介哦~");
        } else {
            mViewHolder.setText(R.id.xi_club_home_club_breif, clubModel.about);
        }
        // A brief longer than 72 characters starts collapsed to four lines with an ellipsis and
        // tag "0". A shorter or empty brief hides the button, so its tag is never read.
        if (!StringUtils.isEmpty(clubModel.about) && clubModel.about.length() > 72) {
            mClubBriefMoreBtn.setVisibility(View.VISIBLE);
            mClubBrief.setMaxLines(4);
            mClubBrief.setEllipsize(TextUtils.TruncateAt.END);
            mClubBriefMoreBtn.setText("展开");
            mClubBriefMoreBtn.setTag("0");
        } else {
            mClubBriefMoreBtn.setVisibility(View.GONE);
        }
        // addtime is multiplied by 1000 before formatting, treating it as seconds. For example,
        // 86400 becomes 86400000 ms, one day after the epoch.
        mViewHolder.setText(R.id.xi_club_home_club_create_date, TimerUtils.timestampFormat(clubModel.addtime * 1000L, "yyyy-MM-dd"));
        mViewHolder.setText(R.id.xi_club_home_info_id, String.valueOf(clubModel.id));


        // ClubListItemType.valueOf maps the numeric sub_type to a type. A value matching none of
        // the three cases leaves xi_club_type unchanged.
        switch (ClubListItemType.valueOf(clubModel.sub_type)) {
            case CITY: //同城
                // A city id of 0 is shown as nationwide ("全国") rather than reading city_obj.
                if (clubModel.city == 0L) {
                    mViewHolder.setText(R.id.xi_club_type, "全国");
                } else {
                    mViewHolder.setText(R.id.xi_club_type, "同城·" + clubModel.city_obj.name);
                }
                break;
            case CAMPUS: //同校
                mViewHolder.setText(R.id.xi_club_type, "同校·" + clubModel.school_obj.name);
                break;
            case VIRTUAL: //虚拟
                mViewHolder.setText(R.id.xi_club_type, getString(R.string.xs_club_create_type_virtual));
                break;
        }
        mViewHolder.setText(R.id.xi_club_class, clubModel.category_name);

        // The adapter is attached again on every load, and its items are replaced by clear plus
        // addAll, so reloading does not append duplicates.
        linearView.setAdapter(mUserListViewAdapter);
        mUserListViewAdapter.clear();
        mUserListViewAdapter.addAll(clubModel.member_list);
    }

    private View.OnClickListener showUserList() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clubModel != null) {
                    ClubUIHelper.showClubManagerPeople(getContext(), clubModel.id, ClubUserType.valueOf(clubModel.role));
                }
            }
        };
    }

    private View.OnClickListener showSubcribers() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscriber list opens only when the follow count is positive and the loaded
                // subscribe_list is non-empty.
                if (clubModel != null && clubModel.follow_count > 0 && clubModel.subscribe_list != null && clubModel.subscribe_list.size() > 0) {
                    ClubUIHelper.showClubSubcribleList(getContext(), clubModel.id);
                }
            }
        };
    }

    private View.OnClickListener clickMoreAbout() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "1" means expanded, so the click collapses the brief. Any other tag expands
                // it and sets "1".
                if (mClubBriefMoreBtn.getTag().equals("1")) {
                    mClubBrief.setMaxLines(4);
                    mClubBrief.setEllipsize(TextUtils.TruncateAt.END);
                    mClubBriefMoreBtn.setText("展开");
                    mClubBriefMoreBtn.setTag("0");
                } else {
                    // The brief expands by raising max lines to 100. The ellipsize setting is left
                    // as it was.
                    mClubBrief.setMaxLines(100);
                    mClubBriefMoreBtn.setText("收起");
                    mClubBriefMoreBtn.setTag("1");
                }
            }
        };
    }

    private View.OnClickListener showMaster() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clubModel != null) {
                    UIHelper.showUserHomeFragment(mFragment.getContext(), clubModel.owner);
                }
            }
        };
    }

    /**
     * Errors are handled by the fragment, not by the header.
     */
    @Override
    public void onError(Throwable error) {
        mFragment.onError(error);
    }

    @Override
    public void onNetworkError(HttpException error) {
        mFragment.onNetworkError(error);
    }

    @Override
    public boolean isFragmentFinished() {
        return mFragment.isFragmentFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.fragment_club_info, container, attachToRoot);
    }
}
