/*
 * Binds one TargetModel row. It shows the member's logo, name and school, then the week progress
 * as "progress/weeks" text, a bar and a whole-number percent. Tapping the row opens that member's
 * home page.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.TargetModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

public class TargetDetainItemViewHolder extends ViewHolder<TargetModel> {

    @Override
    protected int getItemLayout() {
        return R.layout.listview_target_datain;
    }

    @Override
    public void bindItemData(final TargetModel data) {
        mViewFinder.displayLogo(getContext(), R.id.xi_target_detain_logo, data.getMember().logo);
        mViewFinder.setText(R.id.xi_target_detain_name, data.getMember().nickname);
        // Needs getMember() and its school to be non-null.
        mViewFinder.setText(R.id.xi_target_detain_school, data.getMember().school.getName());
        mViewFinder.setText(R.id.xi_habit_target_progress_text, "" + data.getProgress() + "周/" + data.getWeeks() + "周");
        // Float division gives the fraction, e.g. 5 of 8 weeks gives 0.625, so both the bar and
        // the label show 62; the int cast truncates rather than rounds.
        float progress = (float) data.getProgress() / (float) data.getWeeks();
        ProgressBar progressBar = mViewFinder.getView(R.id.xi_habit_target_progress);
        progressBar.setProgress((int) (progress * 100));
        mViewFinder.setText(R.id.xi_target_detain_number, "" + (int) (progress * 100) + "%");
        mViewFinder.setOnClickListener(R.id.xi_target_detain_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserHomeFragment(getContext(), data.getMember().id);
            }
        });
    }
}
