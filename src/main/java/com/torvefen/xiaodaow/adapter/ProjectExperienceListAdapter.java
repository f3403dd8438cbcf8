/*
 * Shows each activity experience with its name and a month range formatted as yyyy.MM-yyyy.MM.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.ProjectExperienceData;
import com.torvefen.xiaodaow.utils.TimeUtil;

import java.util.List;

/**
 * 活动经历适配器
 */
public class ProjectExperienceListAdapter extends CommonAdapter<ProjectExperienceData> {

    public ProjectExperienceListAdapter(Context context, List<ProjectExperienceData> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, ProjectExperienceData data) {
        holder.setText(R.id.xi_part_time_item_company, data.name);
        // Both times go through TimeUtil with the same month pattern, joined by a hyphen.
        holder.setText(R.id.xi_part_time_item_time, TimeUtil.longToString(data.begin_time,"yyyy.MM") + "-" + TimeUtil.longToString(data.end_time,"yyyy.MM"));
    }
}
