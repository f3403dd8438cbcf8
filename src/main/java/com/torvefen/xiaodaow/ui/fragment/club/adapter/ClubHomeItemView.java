/*
 * Item view for ABaseAdapter that renders a club row: name, logo, status and follow counts, and an
 * unread count. bindingView looks up and caches the four child views of an inflated row, then
 * bindingData fills them from a ClubModel. refleshUI hides the unread count on a given row view
 * without rebinding.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torvefen.library.widget.CirclePointImageView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.utils.ResourceUtils;

@Deprecated
public class ClubHomeItemView extends ABaseAdapter.AbstractItemView<ClubModel> {
    TextView mClubName;
    CirclePointImageView mlogo;
    TextView mSignPerson;
    TextView mRankTextOrder;

    String greenColor = ResourceUtils.getColorStr(R.color.xc_$FF31C37C);
    int yellowColor = Color.parseColor("#f67057");
    int greyColor = Color.parseColor("#999999");


    /**
     * The fragment supplies the Context for image loading.
     */
    AbsFragment mContext;

    public ClubHomeItemView(AbsFragment context) {
        mContext = context;
    }

    /**
     * Row layout inflated for each item.
     */
    @Override
    public int inflateViewId() {
        return R.layout.club_tab_home_item;
    }

    @Override
    public void bindingView(View convertView) {
        // Must run before bindingData, which uses these cached fields.
        mClubName = (TextView) convertView.findViewById(R.id.xi_self_organizer_name);
        mlogo = (CirclePointImageView) convertView.findViewById(R.id.xi_self_organizer_logo);
        mSignPerson = (TextView) convertView.findViewById(R.id.xi_self_organizer_attention);
        mRankTextOrder = (TextView) convertView.findViewById(R.id.xi_self_organizer_users);
    }

    @Override
    public void bindingData(View convertView, ClubModel data) {
        mClubName.setText(data.name);
        ImageLoaderHelper.displayLogo(mContext.getContext(), data.logo, mlogo);
        // The logo's dot is always hidden in this row.
        mlogo.setDotsVisibility(false);
        // For example 5 statuses and 20 follows show "动态:5 / 关注:20".
        mSignPerson.setText(String.format("动态:%1$d / 关注:%2$d"
                , data.status_count, data.follow_count));

        mRankTextOrder.setText(String.valueOf(data.unread));
        // The count shows only when greater than zero; 0 or a negative value hides it.
        mRankTextOrder.setVisibility(data.unread <= 0 ? View.GONE : View.VISIBLE);
    }

    public void refleshUI(View curView) {
        // Looks the view up in the given row instead of using the cached field, which holds
        // whichever row was bound last.
        TextView mRankTextOrder = (TextView) curView.findViewById(R.id.xi_self_organizer_users);
        mRankTextOrder.setVisibility(View.GONE);
        mRankTextOrder.invalidate();
    }

}
