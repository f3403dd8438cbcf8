/*
 * A list adapter that shows activity entries, picking one of four row layouts from each item's
 * numeric type string and filling that layout's views in convert. getItemViewType drives both
 * getViewHolder and convert, so one item always gets a layout and filling code for the same type.
 * On COLLECT rows, a status button is shown only when the manager flag is set, and tapping it
 * opens the signup members screen for that row's activity.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.AdapterViewHolder;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.club.SignupMembersFragment;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubActivityType;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.List;

public class ActivityListAdapter extends QuickAdapter<ActivityModel> {

    /**
     * Both constructors that take an explicit layout throw after calling super, so the public
     * constructor is the only usable one.
     */
    private ActivityListAdapter(Context context, int itemLayoutId, Object... args) {
        super(context, itemLayoutId, args);
        throw new IllegalAccessError();
    }

    private ActivityListAdapter(Context context, List<ActivityModel> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
        throw new IllegalAccessError();
    }

    public ActivityListAdapter(Context context, List<ActivityModel> data, Object... args) {
        // Passes -1 as the layout id, because getViewHolder picks each row's layout by position.
        super(context, data, -1, args);
    }

    /**
     * Read on every bind of a COLLECT row; it defaults to false, which hides the status button.
     */
    private boolean mIsManager = false;

    public void setIsManager(boolean isManager) {
        mIsManager = isManager;
    }

    /**
     * Indexed by the type field of the row's ClubActivityType, so that field must stay within
     * 0..3.
     */
    public final static int[] itemLayoutId = {
            R.layout.listview_activityies_type0, R.layout.listview_activityies_type1, R.layout.listview_activityies_type2, R.layout.listview_activityies_type3
    };

    @Override
    protected IViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        ClubActivityType type = ClubActivityType.valueOf(getItemViewType(position));
        return AdapterViewHolder.create(mContext, convertView, parent
                , itemLayoutId[type.type], position, type.type);
    }

    @Override
    public int getItemViewType(int position) {
        ActivityModel item = getItem(position);
        // A null item falls back to view type 0.
        return item != null ? StringUtils.parseInt(item.type) : 0;
    }

    @Override
    public void convert(IViewHolder helper, ActivityModel item, int position) {
        helper.display(getContext(), R.id.xi_activity_img, item.thumb, R.mipmap.school_activities);
        helper.setText(R.id.xi_activity_title, item.title);
        switch (ClubActivityType.valueOf(getItemViewType(position))) {
            case OFFLINE:
                // An empty category hides the label instead of leaving a blank view.
                if (StringUtils.isEmpty(item.category_name)) {
                    helper.setVisibility(R.id.xi_activity_type, View.GONE);
                } else {
                    helper.setText(R.id.xi_activity_type, item.category_name);
                    helper.setVisibility(R.id.xi_activity_type, View.VISIBLE);
                }


                // item.begin goes through php2Java before being formatted as month-day
                // hour:minute.
                helper.setText(R.id.xi_activity_time, getString(R.string.cs_$s_start,
                        TimerUtils.timestampFormat(TimerUtils.php2Java(item.begin), "MM-dd HH:mm")));

                helper.setText(R.id.xi_activity_address, getString(R.string.cs_address_$s,
                        (item.address == null || item.address.equals("")) ? "请点击详情查看" : item.address));
                break;
            case COLLECT:
                helper.setVisibility(R.id.xi_activity_status, mIsManager ? View.VISIBLE : View.GONE);
                // Every COLLECT row shares one listener, which reads the view's tag back as the
                // row index.
                helper.setOnClickListener(R.id.xi_activity_status, position, tmpClickListener);
                helper.setText(R.id.xi_activity_text, item.summary);
                // The count is concatenated with "" so setText gets a string.
                helper.setText(R.id.xi_activity_count, item.hot+"");
                break;
            case VOTE:
                helper.setText(R.id.xi_activity_text, item.summary);
                helper.setText(R.id.xi_activity_count, item.vote+"");
                break;
            case COMMUNITY:
                helper.setText(R.id.xi_activity_text, item.summary);
                helper.setText(R.id.xi_activity_count, item.subject_num+"");
                // The tag view is hidden when the tag is null or empty; its text is still set.
                helper.setVisibility(R.id.xi_activity_type_name, (item.tag == null || item.tag.equals("")) ? View.GONE : View.VISIBLE);
                helper.setText(R.id.xi_activity_type_name, item.tag);
                break;
        }
    }

    /**
     * Does nothing when the tag is null. Otherwise Integer.parseInt on the tag throws if the tag
     * is not numeric. The row's id is parsed into "act_id" and its title is passed as "title" when
     * opening SignupMembersFragment.
     */
    View.OnClickListener tmpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                Integer pos = Integer.parseInt(v.getTag().toString());
                ActivityModel tmpModel = getItem(pos);
                Bundle args = new Bundle();
                args.putInt("act_id", StringUtils.parseInt(tmpModel.id));
                args.putString("title", tmpModel.title);
                CommonUtils.jumpFragment(getContext(), SignupMembersFragment.class, args);
            }
        }
    };
}
