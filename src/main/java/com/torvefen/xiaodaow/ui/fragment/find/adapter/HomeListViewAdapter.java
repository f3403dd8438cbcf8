/*
 * Shows one row per club category, with the category name and a horizontal strip of its clubs.
 * Tapping the name or the "more" view posts an OnTabChangeEvent carrying the category's type id on
 * the app EventBus. Each row gets a fresh inner ClubAdapter for its club list. That inner adapter
 * sizes every club cell to a quarter of the screen width, worked out in init. Tapping a club's
 * name or photo opens that club's home page.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torvefen.library.widget.CirclePointImageView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.entry.ClubGroupTypeList;
import com.torvefen.xiaodaow.model.entry.OnTabChangeEvent;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.LinearLayoutListView;

import java.util.List;

public class HomeListViewAdapter extends QuickAdapter<ClubGroupTypeList> {

    /**
     * These sizes are static, so they are shared by every instance, and each new adapter
     * overwrites them in init.
     */
    private static float itemWidth = 0;
    private static float leftPadding = 0;
    private static float rightPadding = 0;
    /**
     * Number of club cells that fit across the screen. It is a float so the division in init keeps
     * fractions.
     */
    private static float itemCount = 4;

    public HomeListViewAdapter(Context context, List<ClubGroupTypeList> data, int itemLayoutId, Object... bindedViewIDs) {
        super(context, data, itemLayoutId, bindedViewIDs);
        init();
    }

    private void init() {
        leftPadding = getDimensionPixelSize(R.dimen.xd_pager_padding);
        rightPadding = leftPadding;

        // For example, a 1080 px wide screen gives itemWidth = 270.0.
        itemWidth = AppStructure.getInstance().getScreenWidth() / itemCount;
    }

    @Override
    public void convert(IViewHolder helper, final ClubGroupTypeList item, int position) {

        helper.setText(R.id.xi_home_category_name, item.getTypeName());
        // The "more" view and the name view post the same event, so both switch to that category's
        // tab.
        helper.setOnClickListener(R.id.xi_home_category_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OnTabChangeEvent(item.getTypeId()));
            }
        });

        helper.setOnClickListener(R.id.xi_home_category_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OnTabChangeEvent(item.getTypeId()));
            }
        });

        LinearLayoutListView groupListView = helper.getView(R.id.xi_club_group_list_view);
        // A new inner adapter is made on every bind, so a recycled row always shows the clubs of
        // the category it is now bound to.
        groupListView.setAdapter(new ClubAdapter(getContext(), item.getClubList(), R.layout.gridview_myclub_itemview));
    }

    /**
     * Inner class so it can read the static itemWidth computed by the outer adapter.
     */
    class ClubAdapter extends QuickAdapter<ClubGroupTypeList.Club> {

        public ClubAdapter(Context context, List<ClubGroupTypeList.Club> data, int itemLayoutId, Object... bindedViewIDs) {
            super(context, data, itemLayoutId, bindedViewIDs);
        }

        @Override
        public void convert(IViewHolder helper, final ClubGroupTypeList.Club item, int position) {
            // The cast assumes the root of gridview_myclub_itemview is a RelativeLayout.
            RelativeLayout convertView = (RelativeLayout) helper.getConvertView();
            // The cast truncates: 1082 / 4 = 270.5 becomes 270 px.
            int _itemWidth = (int) itemWidth;
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Before the cell is attached it may have no layout params, and then it keeps its own
            // width.
            if (null != layoutParams) {
                layoutParams.width = _itemWidth;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                convertView.setLayoutParams(layoutParams);
            }

            helper.setText(R.id.xi_club_name, item.getName());
            ((CirclePointImageView) helper.getView(R.id.xi_club_photo)).setDotsVisibility(false);
            helper.displayLogo(getContext(), R.id.xi_club_photo, item.getLogo());
            helper.setOnClickListener(R.id.xi_club_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's own context is used to open the club home for this club's id.
                    ClubUIHelper.showClubHomeFragment(ClubAdapter.this.getContext(), item.getId());
                }
            });
            helper.setOnClickListener(R.id.xi_club_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubUIHelper.showClubHomeFragment(ClubAdapter.this.getContext(), item.getId());
                }
            });

        }
    }
}
