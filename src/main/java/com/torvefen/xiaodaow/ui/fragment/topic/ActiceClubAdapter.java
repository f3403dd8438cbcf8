/*
 * Binds each active club to one list row: its logo, its name, and a label that puts the member
 * count and status count, each wrapped in a grey font color, into an HTML string resource.
 * ActiveClubListFragment builds it over the list it fills.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.content.Context;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ActiveClubModel;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class ActiceClubAdapter extends QuickAdapter<ActiveClubModel> {

    public ActiceClubAdapter(Context context, List<ActiveClubModel> data, int itemLayoutId, Object... objects) {
        super(context, data, itemLayoutId, objects);
    }

    @Override
    public void convert(IViewHolder helper, ActiveClubModel item, int positions) {
        helper.displayLogo(getContext(), R.id.xi_active_list_logo, item.logo);
        helper.setText(R.id.xi_active_list_title, item.name);
        // Both counts are wrapped in font-color markup before formatting, so the label is built as
        // HTML for the grey to show.
        helper.setText(R.id.xi_active_list_label, ResourceUtils.getStringForHtml(R.string.xs_topic_active_$s_people_$s_text,
                StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF888888), item.member_count),
                StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF888888), item.status_count)
        ));
    }
}
