/*
 * Shows each project as its name and a period line.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.ProjectEntry;

import java.util.List;

public class ProjectListAdapter extends QuickAdapter<ProjectEntry> {

    public ProjectListAdapter(Context context, List<ProjectEntry> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, ProjectEntry item, int position) {
        helper.setText(R.id.xi_simple_text1, item.name);
        // Begin and end timestamps are each formatted as "yyyy.MM" and joined through
        // StringUtils.and with "-" between them, so the row reads begin-end at month precision.
        helper.setText(R.id.xi_simple_text2, StringUtils.and(
                TimerUtils.timestampFormat(item.getBeginTime(), "yyyy.MM")
                , "-",
                TimerUtils.timestampFormat(item.getEndTime(), "yyyy.MM")
        ));
    }
}
