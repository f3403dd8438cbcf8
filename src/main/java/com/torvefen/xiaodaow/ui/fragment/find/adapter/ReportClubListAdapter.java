/*
 * Fills one row per club report: the report's version as a section title, a fixed link label made
 * visible beside it, and the reported organization's logo, name and recommendation text.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.ClubReport;

import java.util.List;

public class ReportClubListAdapter extends QuickAdapter<ClubReport> {

    public ReportClubListAdapter(Context context, List<ClubReport> data, int itemLayoutId, Object... other) {
        super(context, data, itemLayoutId, other);
    }

    @Override
    public void convert(IViewHolder helper, ClubReport item, int position) {
        helper.setText(R.id.xi_home_module_title_text, item.getVersion());
        helper.setText(R.id.xi_home_module_title_more_text, "查看往期");
        helper.setVisibility(R.id.xi_home_module_title_more_text, View.VISIBLE);
        // getOrganize() is dereferenced three times with no check, so every report must carry an
        // organization.
        helper.displayLogo(getContext(), R.id.xi_club_report_thumb, item.getOrganize().getLogo());
        helper.setText(R.id.xi_club_report_name, item.getOrganize().getName());
        helper.setText(R.id.xi_club_report_reason, item.getRecommendInfo());
    }

}
