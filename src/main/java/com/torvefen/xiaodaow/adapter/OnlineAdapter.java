/*
 * Binds online activities to rows whose layout depends on the item's type string. Type "1" shows a
 * collect icon and hides the comment view, type "2" shows a vote icon and a disabled view holding
 * the vote text, and any other type shows a tag label with an enabled view holding the subject
 * count. Each branch sets the visibility of both the type icon and the type label, so what a row
 * shows depends only on its current item.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.assur.multiphotopicker.util.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.model.entry.OnlineInfo;

import java.util.List;

public class OnlineAdapter extends QuickAdapter<OnlineInfo> {

    public OnlineAdapter(Context context, List<OnlineInfo> list, int itemLayoutId, Object... args) {

        super(context, list, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, OnlineInfo item, int position) {
        helper.display(getContext(), R.id.xi_online_img, item.home_thumb, R.mipmap.school_activities);
        helper.setText(R.id.xi_online_title, item.activity_name);
        helper.setText(R.id.xi_online_text, item.des);
        // item.type must be non-null here, as equals is called on it directly.
        helper.setVisibility(R.id.xi_online_comment_view,item.type.equals("1") ? View.GONE : View.VISIBLE);
        if (item.type.equals("1")) {
            helper.setVisibility(R.id.xi_online_type, View.VISIBLE);
            helper.setImageResource(R.id.xi_online_type, R.mipmap.new_activity_collect);
            helper.setImageResource(R.id.xi_online_vote_click, R.mipmap.icon_dynamic_1);
            helper.setText(R.id.xi_online_count, item.click);
            helper.setVisibility(R.id.xi_activity_type_text, View.GONE);
        }
        //  投票
        else if (item.type.equals("2")) {
            helper.setVisibility(R.id.xi_online_type, View.VISIBLE);
            helper.setImageResource(R.id.xi_online_type, R.mipmap.new_activity_vote);
            helper.setVisibility(R.id.xi_activity_type_text, View.GONE);
            // The comment view stays visible for this type and is used as a disabled vote counter.
            TextView online = helper.getView(R.id.xi_online_comment_view);
            online.setEnabled(false);
            online.setText(item.vote);
            helper.setText(R.id.xi_online_count, item.click);
        }
        else {
            helper.setVisibility(R.id.xi_online_type, View.GONE);
            helper.setVisibility(R.id.xi_activity_type_text, View.VISIBLE);
            // An empty tag falls back to the xs_interact string.
            helper.setText(R.id.xi_activity_type_text, StringUtils.isEmpty(item.tag) ? getString(R.string.xs_interact) :item.tag);
            helper.setImageResource(R.id.xi_online_vote_click, R.mipmap.icon_dynamic_1);
            helper.setText(R.id.xi_online_count, item.click);
            // Enabling the view again matters because type "2" rows leave it disabled.
            TextView online = helper.getView(R.id.xi_online_comment_view);
            online.setEnabled(true);
            online.setText(item.subject_num);

        }
    }
}
