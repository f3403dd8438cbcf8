/*
 * Binds ActivityModel items into list rows. Each row gets an image, a title and a click count. The
 * rest of the row depends on the item's numeric type, mapped to ACT, COLLECT, VOTE or INTERACT. In
 * manager mode a row also shows a review-status icon. Items with enroll 1 also get a button that
 * opens the signup-members screen with the item's id and title.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.SignupMembersFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.List;

public class ActivityAdapter extends QuickAdapter<ActivityModel> {

    /**
     * Set through setIsManager. While it is false, setManagerState leaves the manager views
     * untouched.
     */
    private boolean mIsManager = false;

    public ActivityAdapter(Context context, List<ActivityModel> data, Object... objects) {
        super(context, data, R.layout.listview_activity, objects);
    }

    public void setIsManager(boolean isManager) {
        mIsManager = isManager;
    }
    @Override
    public void convert(IViewHolder helper, final ActivityModel item,int position) {

        // The image URL comes from getThumb, with school_activities as the fallback drawable.
        helper.displayList(getContext(), R.id.xi_activity_img, getThumb(item), R.mipmap.school_activities);
        helper.setText(R.id.xi_activity_title, getTitle(item));
        helper.setText(R.id.xi_activity_click_count, getHot(item));

        setManagerState(helper,item,position);


        // item.type must be a decimal number, or parseInt throws NumberFormatException. Each
        // branch sets the visibility of every shared view, because a reused row may still carry
        // another type's state.
        switch (UIHelper.activityType.valueOf(Integer.parseInt(item.type))) {
            // ACT shows a one-line address, the start time formatted as "MM-dd HH:mm", and the
            // category name as its type label.
            case ACT:
                helper.setVisibility(R.id.xi_activity_time, View.VISIBLE);
                ((TextView) helper.getView(R.id.xi_activity_address)).setMaxLines(1);
                helper.setVisibility(R.id.xi_activity_subject_layout, View.GONE);
                helper.setVisibility(R.id.xi_activity_type_icon, View.GONE);
                helper.setVisibility(R.id.xi_activity_type, View.VISIBLE);
                helper.setText(R.id.xi_activity_type, item.category_name);
                helper.setText(R.id.xi_activity_time, getString(R.string.cs_$s_start, TimerUtils.timestampFormat(item.getBegin(), "MM-dd HH:mm")));
                // An empty address shows the fixed prompt text instead.
                helper.setText(R.id.xi_activity_address, getString(R.string.cs_address_$s, StringUtils.isEmpty(item.address) ? "请点击详情查看" : item.address));
                break;
            // COLLECT hides the time and the subject block, and shows des on up to two lines
            // beside type icon level 0.
            case COLLECT:
                helper.setVisibility(R.id.xi_activity_time, View.GONE);
                ((TextView) helper.getView(R.id.xi_activity_address)).setMaxLines(2);
                helper.setVisibility(R.id.xi_activity_subject_layout, View.GONE);
                helper.setVisibility(R.id.xi_activity_type, View.GONE);
                helper.setVisibility(R.id.xi_activity_type_icon, View.VISIBLE);
                ((ImageView) helper.getView(R.id.xi_activity_type_icon)).setImageLevel(0);
                helper.setText(R.id.xi_activity_address, item.des);
                break;
            // VOTE shows the subject block at image level 0 with the vote count, and the type icon
            // at level 1.
            case VOTE:
                helper.setVisibility(R.id.xi_activity_time, View.GONE);
                ((TextView) helper.getView(R.id.xi_activity_address)).setMaxLines(2);

                helper.setVisibility(R.id.xi_activity_subject_layout, View.VISIBLE);
                ((ImageView) helper.getView(R.id.xi_activity_subject_img)).setImageLevel(0);
                helper.setVisibility(R.id.xi_activity_type, View.GONE);
                helper.setVisibility(R.id.xi_activity_type_icon, View.VISIBLE);
                ((ImageView) helper.getView(R.id.xi_activity_type_icon)).setImageLevel(1);

                helper.setText(R.id.xi_activity_address, item.des);
                helper.setText(R.id.xi_activity_subject_count, item.vote);

                break;
            // INTERACT shows the subject block at image level 1 and a text type label. The label
            // is the item's tag, or the xs_interact string when the tag is empty.
            case INTERACT:
                helper.setVisibility(R.id.xi_activity_time, View.GONE);
                ((TextView) helper.getView(R.id.xi_activity_address)).setMaxLines(2);

                helper.setVisibility(R.id.xi_activity_subject_layout, View.VISIBLE);
                ((ImageView) helper.getView(R.id.xi_activity_subject_img)).setImageLevel(1);
                helper.setVisibility(R.id.xi_activity_type, View.VISIBLE);
                helper.setVisibility(R.id.xi_activity_type_icon, View.GONE);


                helper.setText(R.id.xi_activity_address, getText(item));
                helper.setText(R.id.xi_activity_type, StringUtils.isEmpty(item.tag) ? getString(R.string.xs_interact) : item.tag);
                // subject_num is converted to an int by StringUtils.parseInt and then back to text
                // for display.
                helper.setText(R.id.xi_activity_subject_count, String.valueOf(StringUtils.parseInt(item.subject_num)));

                break;
        }

    }

    public String getThumb(ActivityModel item) {
        // A null item gives an empty string. Otherwise it returns thumb, or home_thumb when thumb
        // is empty.
        return item == null ? "" : StringUtils.isEmpty(item.thumb) ? item.home_thumb : item.thumb;
    }

    public String getTitle(ActivityModel item) {
        // Prefers title and falls back to activity_name when title is empty. item must not be
        // null.
        return StringUtils.isEmpty(item.title) ? item.activity_name : item.title;
    }

    /**
     * Prefers des and falls back to summary. Used for the INTERACT address line.
     */
    public String getText(ActivityModel item) {
        return StringUtils.isEmpty(item.des) ? item.summary : item.des;
    }

    /**
     * Prefers click and falls back to hot when click is empty.
     */
    public String getHot(ActivityModel item) {
        return StringUtils.isEmpty(item.click) ? item.hot : item.click;
    }

    /**
     * 管理者选项
     */
    private void setManagerState(IViewHolder helper, final ActivityModel item, int position) {
        // The manager button appears only when enroll is 1.
        if (mIsManager) {
            helper.setVisibility(R.id.xi_activity_manager, (item.enroll == 1) ? View.VISIBLE : View.GONE);
            helper.setOnClickListener(R.id.xi_activity_manager, getManagerOnClickListener(item));

            ImageView activity_img_status = helper.getView(R.id.xi_activity_img_status);
            // Status -1 shows the icon disabled and unselected, and 0 shows it enabled and
            // selected. Any other status hides it.
            switch (item.status) {
                case -1://未通过
                    activity_img_status.setVisibility(View.VISIBLE);
                    activity_img_status.setEnabled(false);
                    activity_img_status.setSelected(false);
                    break;
                case 0://待审核
                    activity_img_status.setVisibility(View.VISIBLE);
                    activity_img_status.setEnabled(true);
                    activity_img_status.setSelected(true);
                    break;
                default:
                    activity_img_status.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 跳转报名成员
     */
    private View.OnClickListener getManagerOnClickListener(final ActivityModel item) {
        // item.id must parse as an integer, or Integer.valueOf throws NumberFormatException on
        // click.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("act_id", Integer.valueOf(item.id));
                bundle.putString("title", item.title);
                // The title passed is item.title as it stands, not the getTitle fallback.
                CommonUtils.jumpFragment(getContext(), SignupMembersFragment.class, bundle);
            }
        };
    }
}
