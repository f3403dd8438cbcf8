/*
 * Fills a row with one badge image per list entry and can make the row open a badge web page. The
 * three overloads run the same steps and differ only in how they get the row: from an IViewHolder,
 * from an IViewFinder, or as a ViewGroup passed directly. Each first clears the row, so a repeat
 * call replaces the badges instead of appending. A null or empty list leaves the row empty and
 * returns before any click listener is set.
 */
package com.torvefen.xiaodaow.helper.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.DensityUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.viewholders.find.IViewFinder;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.entry.Badge;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import java.util.List;

public class BadgeHelper {

    /**
     * 设置徽章
     */
    public static void setBadge(final Context context, IViewHolder mViewHolder, int viewId,
                                List<Badge> badge_list, final String badge_url) {
        // If the holder finds no view for viewId, the whole call does nothing.
        LinearLayout badgeLin = mViewHolder.getView(viewId);
        if (badgeLin != null) {
            // Clearing comes before the empty check, so an empty list still removes the old
            // badges.
            badgeLin.removeAllViews();

            if (ArrayUtils.isEmpty(badge_list))
                return;

            Badge badge;
            ImageView img;

            for (int i = 0; i < badge_list.size(); i++) {
                img = new ImageView(context);
                // Each image is 18 dp wide with 1 dp of padding on each side. Its height is the
                // activity_horizontal_margin dimension in pixels, cut to an int.
                int dp1 = DensityUtils.dp2px(context, 1);
                img.setPadding(dp1, 0, dp1, 0);
                img.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 18),
                        (int)context.getResources().getDimension(R.dimen.activity_horizontal_margin)));
                badgeLin.addView(img);
                badge = badge_list.get(i);
                // Loads each badge's img_url into its image view, passing i_am_a_person as the
                // default drawable.
                ImageLoaderHelper.display(context, badge.img_url, img, R.mipmap.i_am_a_person);
            }

            // Any non-null url adds the listener, including an empty one; the ViewGroup overload
            // requires the url to be non-empty.
            if(badge_url != null)
                mViewHolder.setOnClickListener(viewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showActivityHTML5(context, badge_url);
                    }
                });

        }
    }

    /**
     * 设置徽章
     */
    public static void setBadge(final Context context, IViewFinder mViewHolder, int viewId,
                                List<Badge> badge_list, final String badge_url) {
        // Same steps as the IViewHolder overload, with the row found through an IViewFinder.
        LinearLayout badgeLin = mViewHolder.getView(viewId);
        if (badgeLin != null) {
            badgeLin.removeAllViews();

            if (ArrayUtils.isEmpty(badge_list))
                return;

            Badge badge;
            ImageView img;

            for (int i = 0; i < badge_list.size(); i++) {
                img = new ImageView(context);
                int dp1 = DensityUtils.dp2px(context, 1);
                img.setPadding(dp1, 0, dp1, 0);
                img.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 18),
                        (int)context.getResources().getDimension(R.dimen.activity_horizontal_margin)));
                badgeLin.addView(img);
                badge = badge_list.get(i);
                ImageLoaderHelper.display(context, badge.img_url, img, R.mipmap.i_am_a_person);
            }

            if(badge_url != null)
                mViewHolder.setOnClickListener(viewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showActivityHTML5(context, badge_url);
                    }
                });

        }
    }

    /**
     * Takes the row itself, so the click listener is set directly on the group.
     */
    public static void setBadge(final Context context, ViewGroup badgeLin,
                                List<Badge> badge_list, final String badge_url) {

        if (badgeLin != null) {
            badgeLin.removeAllViews();

            if (ArrayUtils.isEmpty(badge_list))
                return;

            Badge badge;
            ImageView img;

            for (int i = 0; i < badge_list.size(); i++) {
                img = new ImageView(context);
                int dp1 = DensityUtils.dp2px(context, 1);
                img.setPadding(dp1, 0, dp1, 0);
                img.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 18),
                        (int)context.getResources().getDimension(R.dimen.activity_horizontal_margin)));
                badgeLin.addView(img);
                badge = badge_list.get(i);
                ImageLoaderHelper.display(context, badge.img_url, img, R.mipmap.i_am_a_person);
            }

            // Here a null or empty url both skip the listener.
            if(!TextUtils.isEmpty(badge_url))
                badgeLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showActivityHTML5(context, badge_url);
                    }
                });

        }
    }
}
