/*
 * Binds a user's habits: the habit icon, the title with StringUtils.clearTopicFormat applied, and
 * a label built from getDays.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.UserHabitResponse;

import java.util.List;

public class UserHabitListAdapter  extends QuickAdapter<UserHabitResponse>
{

    public UserHabitListAdapter(Context context, List<UserHabitResponse> list, int layoutResId,
            Object... args)
    {
        super(context, list, layoutResId, args);
    }

    @Override
    public void convert(IViewHolder viewHolder, UserHabitResponse item, int pos)
    {
        viewHolder.displayLogo(getContext(), R.id.xi_club_topic_edit_item_icon,item.getHabit().getLogo());
        viewHolder.setText(R.id.xi_club_topic_edit_item_title,StringUtils.clearTopicFormat(item.getHabit().getTitle()));
        // getDays fills the %d, so 5 days becomes "已坚持5天".
        viewHolder.setText(R.id.xi_club_topic_edit_item_label,String.format("已坚持%d天",item.getDays()));
    }
}
