/*
 * Fills one list row from an ActivityModel: the image, title, formatted start time, address and
 * category label. The image and title each fall back from one field to another through getThumb
 * and getTitle. getManagerOnClickListener builds a click handler that opens SignupMembersFragment
 * for the item, passing its id and title in a Bundle.
 */
package com.torvefen.xiaodaow.ui.fragment.club.viewholder;

import android.os.Bundle;
import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.club.SignupMembersFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class ActivitiesViewHolder extends ViewHolder<ActivityModel> {
    @Override
    public void bindItemData(final ActivityModel data) {
        // The image URL comes from getThumb, and R.mipmap.school_activities is passed along with
        // it for the image view.
        mViewFinder.displayList(getContext(), R.id.xi_activity_img,
                getThumb(data), R.mipmap.school_activities);

        mViewFinder.setText(R.id.xi_activity_title,
                getTitle(data));

        // The begin timestamp is formatted as month-day hour:minute, for example "03-15 14:30",
        // and then inserted into the cs_$s_start string.
        mViewFinder.setText(R.id.xi_activity_time, ResourceUtils.getString(R.string.cs_$s_start,
                TimerUtils.timestampFormat(data.getBegin(), "MM-dd HH:mm")));

        // When the address is empty, a fixed Chinese prompt pointing the user to the details
        // replaces it.
        mViewFinder.setText(R.id.xi_activity_address, ResourceUtils.getString(R.string.cs_address_$s,
                StringUtils.isEmpty(data.address) ? "请点击详情查看" : data.address));

        // The row always hides the type icon and shows the text label with category_name.
        mViewFinder.setVisibility(R.id.xi_activity_type_icon, View.GONE);
        mViewFinder.setVisibility(R.id.xi_activity_type, View.VISIBLE);
        mViewFinder.setText(R.id.xi_activity_type, data.category_name);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.view_activities_item;
    }


    public String getThumb(ActivityModel item) {
        if (item == null) {
            return "";
        }
        // thumb is preferred. An empty thumb falls back to home_thumb, which may itself be empty.
        // A null item yields "".
        return StringUtils.isEmpty(item.thumb) ? item.home_thumb : item.thumb;
    }

    public String getTitle(ActivityModel item) {
        // Unlike getThumb, this expects a non-null item. An empty title falls back to
        // activity_name.
        return StringUtils.isEmpty(item.title) ? item.activity_name : item.title;
    }

    private View.OnClickListener getManagerOnClickListener(final ActivityModel item){
        return new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The string id is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException when the row is clicked.
                args.putInt("act_id", Integer.valueOf(item.id));
                args.putString("title",item.title);
                CommonUtils.jumpFragment(getContext(), SignupMembersFragment.class, args);
            }
        };
    }
}
