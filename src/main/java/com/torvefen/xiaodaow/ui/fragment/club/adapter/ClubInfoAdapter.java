/*
 * Fills the club information page from a ClubModel. It shows the owner logo, follower and member
 * counts, the about text with a collapsible expand button, the creation date, the club id, a
 * category label that depends on the club's sub type, and a strip of member avatars. Click
 * handlers built on each bind open the member management screen, toggle the about text, or open
 * the owner's home page. One UserListViewAdapter, created in the constructor around
 * mClubUserListData, feeds the avatar strip and is cleared and refilled with the model's member
 * list on every bind.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.UserListViewAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.ui.fragment.club.ClubManagerMemberFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;

import java.util.ArrayList;
import java.util.List;

public class ClubInfoAdapter extends QuickAdapter<ClubModel> {

    /**
     * Backing list for mUserListViewAdapter. Its contents are replaced through that adapter's
     * clear and addAll calls in convert.
     */
    private List<ClubModel.Member> mClubUserListData = new ArrayList<ClubModel.Member>();
    private UserListViewAdapter mUserListViewAdapter;

    public ClubInfoAdapter(Context context, List<ClubModel> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
        mUserListViewAdapter = new UserListViewAdapter(getContext(), mClubUserListData, R.layout.layout_subcriber_image);
    }

    @Override
    public void convert(final IViewHolder mViewHolder, final ClubModel clubModel, final int position) {
        // Guarded because the owner object or its logo may be absent; in that case the logo view
        // is left untouched.
        if (clubModel.owner_obj != null && clubModel.owner_obj.logo != null) {
            mViewHolder.displayLogo(getContext(), R.id.xi_club_home_club_master_logo, clubModel.owner_obj.logo);
        }

        mViewHolder.setText(R.id.xi_club_info_user_img, clubModel.follow_count + "人");
        mViewHolder.setText(R.id.xi_club_home_club_subcriber_count, clubModel.member_count + "人");

        // An empty about text is replaced by a fixed placeholder message.
        if (StringUtils.isEmpty(clubModel.about)) {
            mViewHolder.setText(R.id.xi_club_home_club_breif, "哼~您要看的社团没有填写社团简介哦~");
        } else {
            mViewHolder.setText(R.id.xi_club_home_club_breif, clubModel.about);
        }

        TextView mClubBriefMoreBtn = mViewHolder.getView(R.id.xi_club_home_club_more_btn);
        TextView mClubBrief = mViewHolder.getView(R.id.xi_club_home_club_breif);

            // Only about texts longer than 72 characters get the expand button. Such texts start
            // collapsed at four lines ending in an ellipsis, and tag "0" marks the collapsed state
            // that clickMoreAbout reads. Shorter or null texts hide the button, so it can never be
            // clicked while it has no tag.
            if (clubModel.about != null && clubModel.about.length() > 72) {
                mClubBriefMoreBtn.setVisibility(View.VISIBLE);
                mClubBrief.setMaxLines(4);
                mClubBrief.setEllipsize(TextUtils.TruncateAt.END);
                mClubBriefMoreBtn.setText("展开");
                mClubBriefMoreBtn.setTag("0");
            } else {
                mClubBriefMoreBtn.setVisibility(View.GONE);
            }

        // addtime is multiplied by 1000 as a long, which treats it as seconds and converts it to
        // milliseconds. For example, 1500 becomes 1,500,000 before being formatted as
        // year-month-day.
        mViewHolder.setText(R.id.xi_club_home_club_create_date, TimerUtils.timestampFormat(clubModel.addtime * 1000l, "yyyy-MM-dd"));
        mViewHolder.setText(R.id.xi_club_home_info_id, String.valueOf(clubModel.id));
        // The label joins a place and a category with a middle dot. CITY with city 0, and any
        // unmatched type, show the nationwide label. CAMPUS uses the school name. COMPANY uses the
        // city name with a fixed enterprise suffix instead of the category.
        switch (ClubListItemType.valueOf(clubModel.sub_type)) {
            case CITY:
                if (clubModel.city == 0l) {
                    mViewHolder.setText(R.id.xi_club_class,"全国"+"·"+clubModel.category_name);
                }else {
                    mViewHolder.setText(R.id.xi_club_class, clubModel.city_obj.name + "·" + clubModel.category_name);
                }
                break;
            case CAMPUS:
                mViewHolder.setText(R.id.xi_club_class, clubModel.school_obj.name + "·" + clubModel.category_name);
                break;
            case COMPANY:
                mViewHolder.setText(R.id.xi_club_class, clubModel.city_obj.name + "·社会企业");
                break;
            default:
                mViewHolder.setText(R.id.xi_club_class,"全国"+"·"+clubModel.category_name);
                break;
        }

        mViewHolder.setOnClickListener(R.id.xi_club_user_layout, showUserList(clubModel));//社团成员查看
        mViewHolder.setOnClickListener(R.id.xi_club_home_club_more_btn, clickMoreAbout(mViewHolder, clubModel));//展开详细资料
        mViewHolder.setOnClickListener(R.id.xi_club_home_info_master_container, showMaster(clubModel));//查看社负

        LinearView linearView = mViewHolder.getView(R.id.xi_club_home_subcribers_list);
        linearView.setAdapter(mUserListViewAdapter);
        linearView.setEnabled(false);
        // Clearing before addAll stops the strip from accumulating members across rebinds.
        mUserListViewAdapter.clear();
        mUserListViewAdapter.addAll(clubModel.member_list);

    }

    //查看社团成员
    private View.OnClickListener showUserList(final ClubModel clubModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clubModel != null) {
                    // Passes the club id, the viewer's role converted to ClubUserType, the group
                    // role and the member count to the member screen.
                    ClubManagerMemberFragment.lanuch(getContext(), clubModel.id, ClubUserType.valueOf(clubModel.role), clubModel.group_role, clubModel.member_count);
                }
            }
        };
    }

    //展开详细介绍
    private View.OnClickListener clickMoreAbout(final IViewHolder mViewHolder, final ClubModel clubModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView mClubBriefMoreBtn = mViewHolder.getView(R.id.xi_club_home_club_more_btn);
                TextView mClubBrief = mViewHolder.getView(R.id.xi_club_home_club_breif);
                // Tag "1" means expanded, so this branch collapses the text back to four lines
                // with an ellipsis and marks it "0". Otherwise the text is allowed up to 100 lines
                // and marked "1".
                if (mClubBriefMoreBtn.getTag().equals("1")) {
                    mClubBrief.setMaxLines(4);
                    mClubBrief.setEllipsize(TextUtils.TruncateAt.END);
                    mClubBriefMoreBtn.setText("展开");
                    mClubBriefMoreBtn.setTag("0");
                } else {
                    mClubBrief.setMaxLines(100);
                    mClubBriefMoreBtn.setText("收起");
                    mClubBriefMoreBtn.setTag("1");
                }
            }
        };
    }

    //进入社负显示页
    private View.OnClickListener showMaster(final ClubModel model) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null) {
                    // Opens the home page of the user whose id is stored in owner.
                    UIHelper.showUserHomeFragment(getContext(), model.owner);
                }
            }
        };
    }
}
