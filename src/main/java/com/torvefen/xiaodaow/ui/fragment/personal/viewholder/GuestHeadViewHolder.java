/*
 * Fills a guest profile header from a UserInfoResponse: background image, follow, fan, status and
 * habit counts, avatar, nickname with a sex icon, school name and signature. Each count area opens
 * the matching list screen for the user's id. Tapping the avatar opens a preview of the user's
 * album starting at its first image.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.helper.cache.SchoolCache;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.personal.GuestHabitListFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.GuestNiceStatusListFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.GuestPeppleFragment;

import java.util.ArrayList;
import java.util.List;

public class GuestHeadViewHolder extends ViewHolder<UserInfoResponse> {

    /**
     * Looked up from SchoolCache on the first bind only and reused on later binds. If the lookup
     * gives null, the school line shows an empty string.
     */
    private School school;
    /**
     * Rebuilt from the album on every avatar tap.
     */
    public List<DragsPhoto> mPreviewData;

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_guest_head;
    }

    @Override
    public void bindItemData(final UserInfoResponse data) {
        if (school == null){
            school = SchoolCache.getInstance().getSchoolById(data.school);
        }
        mViewFinder.displayDetail(getContext(), R.id.xi_guest_bj, data.bgimg, R.mipmap.interact_color);
        mViewFinder.setText(R.id.xi_guest_follow_count, StringUtils.valueOf(data.count.follow_count));
        mViewFinder.setText(R.id.xi_guest_fans_count, StringUtils.valueOf(data.count.followers_count));
        mViewFinder.setText(R.id.xi_guest_status_count, StringUtils.valueOf(data.record_count));
        mViewFinder.setText(R.id.xi_guest_habit_count, StringUtils.valueOf(data.habit_count));
        mViewFinder.displayLogo(getContext(), R.id.xi_club_home_club_logo, data.getLogo());
        mViewFinder.setText(R.id.xi_guest_nikename,data.getNickname());
        TextView nickName = mViewFinder.getView(R.id.xi_guest_nikename);
        // The padding is set before the drawable, so it spaces the sex icon from the nickname
        // text.
        nickName.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelOffset(R.dimen.padding_nick_name_drawable));
        // Sex 1 shows the male icon; any other value shows the female icon.
        if (data.getSex() == 1){
            nickName.setCompoundDrawablesWithIntrinsicBounds(null,null,getContext().getResources().getDrawable(R.mipmap.details_male_icon),null);
        }else {
            nickName.setCompoundDrawablesWithIntrinsicBounds(null,null,getContext().getResources().getDrawable(R.mipmap.details_female_icon),null);
        }
        mViewFinder.setText(R.id.xi_guest_job,school!=null?school.getName():"");
        // An empty signature is replaced by a fixed default line.
        mViewFinder.setText(R.id.xi_guest_sign, StringUtils.isEmpty(data.sign) ? "青春正好，不负韶光" : data.sign);

        mViewFinder.setOnClickListener(R.id.xi_guest_follow_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true opens the following list; the fans handler below passes false for the
                // followers list.
                GuestPeppleFragment.launch(getContext(), data.id, true);
            }
        });
        mViewFinder.setOnClickListener(R.id.xi_guest_fans_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestPeppleFragment.launch(getContext(), data.id, false);
            }
        });
        mViewFinder.setOnClickListener(R.id.xi_guest_status_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestNiceStatusListFragment.lanuch(getContext(), data.id);
            }
        });
        mViewFinder.setOnClickListener(R.id.xi_guest_habit_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestHabitListFragment.launch(getContext(), data.id);
            }
        });
        mViewFinder.setOnClickListener(R.id.xi_club_home_club_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first tap and cleared on each tap, so repeated taps do not stack
                // duplicate entries.
                if (mPreviewData == null) {
                    mPreviewData = new ArrayList<>();
                }
                mPreviewData.clear();
                for (int i = 0; i < data.album.size(); i++) {
                    // The same album URL fills both fields of each preview entry.
                    DragsPhoto previewEntry = new DragsPhoto(data.album.get(i), data.album.get(i));
                    mPreviewData.add(previewEntry);
                }
                // The cast requires the view's context to be an Activity. The preview starts at
                // index 0 and gets the avatar's parent view.
                ImagePreviewActivity.lanuchStatusList((Activity) getContext(), 0, mPreviewData, (ViewGroup) v.getParent(), true);
            }
        });
    }
}
