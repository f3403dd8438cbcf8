/*
 * Fills a home-screen row for an online activity with its thumbnail (falling back to a default
 * image), title and description, then an icon and a count whose meaning depends on the entry's
 * type string.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.OnlineInfo;

import java.util.List;

public class HomeOnlineAdapter extends QuickAdapter<OnlineInfo> {

    public HomeOnlineAdapter(Context context, List<OnlineInfo> list, int itemLayoutId, Object... args) {
        super(context, list, itemLayoutId, args);
    }

    @Override
    public void convert(final IViewHolder helper, OnlineInfo item, int position) {

        helper.displayList(getContext(), R.id.xi_home_online_img, item.home_thumb, R.mipmap.online_activities);
        helper.setText(R.id.xi_home_online_title, item.activity_name);
        helper.setText(R.id.xi_home_online_text, item.des);
        // Rows are recycled, so both count views are made visible first; otherwise a row once
        // bound with an unknown type would keep them hidden.
        helper.setVisibility(R.id.xi_home_online_count_img, View.VISIBLE);
        helper.setVisibility(R.id.xi_home_online_count, View.VISIBLE);
        switch (item.type) {
            // Type "1" shows the click count, "2" the vote count and "3" the topic count, each
            // with its own icon.
            case "1":
                helper.setImageResource(R.id.xi_home_online_count_img, R.mipmap.icon_home_online1);
                helper.setText(R.id.xi_home_online_count, item.click);
                break;
            case "2":
                helper.setImageResource(R.id.xi_home_online_count_img, R.mipmap.icon_home_online2);
                helper.setText(R.id.xi_home_online_count, item.vote);
                break;
            case "3":
                /**话题*/
                helper.setImageResource(R.id.xi_home_online_count_img, R.mipmap.icon_home_online3);
                helper.setText(R.id.xi_home_online_count, item.subject_num);
                break;
            // Any other type hides both the icon and the count.
            default:
                helper.setVisibility(R.id.xi_home_online_count_img, View.GONE);
                helper.setVisibility(R.id.xi_home_online_count, View.GONE);
                break;
        }

    }

}
