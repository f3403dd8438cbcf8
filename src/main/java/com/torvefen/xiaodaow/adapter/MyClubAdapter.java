/*
 * Lists clubs with name and logo and draws a dot on the logo while a club has news; refleshUI
 * clears that dot for one row after the user opens it.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.library.widget.CirclePointImageView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.List;

public class MyClubAdapter extends QuickAdapter<ClubModel> {

    static final String LOG_TAG = "MyClubAdapter";

    public MyClubAdapter(Context context, List<ClubModel> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(final IViewHolder helper, ClubModel item, final int position) {
        helper.setText(R.id.xi_club_name, item.name);

        CirclePointImageView tmpPic = helper.getView(R.id.xi_club_photo);
        // Any nonzero has_new shows the dot; zero hides it.
        tmpPic.setDotsVisibility((item.has_new != 0));
        helper.displayLogo(getContext(), R.id.xi_club_photo, item.logo);
    }

    /**
     * Clears has_new on the model so later rebinds keep the dot hidden, and hides the dot on the
     * given row view at once without notifyDataSetChanged; curView must be the row holding
     * xi_club_photo.
     */
    public void refleshUI(View curView, int position) {
        ClubModel item = getItem(position);
        item.has_new = 0;

        CirclePointImageView tmpPic = (CirclePointImageView)curView.findViewById(R.id.xi_club_photo);
        tmpPic.setDotsVisibility(false);
        tmpPic.invalidate();
    }
}
