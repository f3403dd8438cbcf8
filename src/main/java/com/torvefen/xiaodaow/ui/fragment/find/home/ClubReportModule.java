/*
 * Shows one recommended club report as a home module: onCreate sets the generic module layout and
 * a default title. applyContentData passes false to show for a null report. Otherwise it stores
 * the report in mClub and calls bindView, but only when isSuccess accepts the new report. bindView
 * then puts the report's version into the title and adds a "more" link to the report list. It also
 * inflates the report row once and fills the logo, name and reason from the report's organize
 * data.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.ClubReport;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.CampusStarDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class ClubReportModule extends ModuleContext<ClubReport>{

    private static final String LOG_TAG = "ClubReportModule:";

    private static final boolean DEBUG = false;

    private ClubReport mClub;

    public ClubReportModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_module);
        setModularTitle(R.string.xs_report_club_title);

    }

    /**
     * Only null counts as invalid; getOrganize() and the other fields are not checked here, so
     * bindView expects them to be present.
     */
    private boolean checkDataValid(ClubReport mClub) {
        return mClub != null;
    }

    public void bindView() {

        if (checkDataValid(mClub)) {
            setModularTitle(ResourceUtils.getString(R.string.xs_report_club_title, mClub.getVersion()));

            hasMoreTitle(true);
            setMoreTitle(R.string.xs_report_club_title_more);
            setMoreOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showReportClubListFragment(getContext());
                }
            });

            // The report layout is added only when its thumbnail is not yet in the tree, so a
            // second bind reuses the row instead of stacking another copy under xi_module_view.
            if (getContentView().findViewById(R.id.xi_club_report_thumb) == null) {
                ViewGroup moduleContentView = (ViewGroup) inflate(R.layout.layout_club_report);
                LinearLayout parentView = (LinearLayout) getContentView().findViewById(R.id.xi_module_view);
                parentView.addView(moduleContentView);
            }

            mViewHolder.displayLogo(getContext(), R.id.xi_club_report_thumb, mClub.getOrganize().getLogo());
            mViewHolder.setText(R.id.xi_club_report_name, mClub.getOrganize().getName());
            mViewHolder.setText(R.id.xi_club_report_reason, mClub.getRecommendInfo());

            // A tap anywhere on the view holder's root opens the detail screen for mClub's id,
            // which is read at click time and so follows the latest bound report.
            mViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CampusStarDetailFragment.launch(getContext(), mClub.getId());
                }
            });

        }

    }

    @Override
    public void applyContentData(ClubReport response) {
        if (!checkDataValid(response)) {
            show(false);
        } else {
            show(true);
            if (isSuccess(mClub, response)) {
                mClub = response;
                bindView();
            }
        }

    }

    @Override
    public int getModuleIndex() {
        return 4;
    }

}
