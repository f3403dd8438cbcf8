/*
 * Binds topic or event entries to rows with a thumbnail, title, body text and hot count. A bundled
 * image stands in while the thumbnail loads or if it is missing.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.CompetitiveTopic;

import java.util.List;

/**
 * 赛事,话题
 */
public class HomeCompetitiveTopicAdapter extends QuickAdapter<CompetitiveTopic> {
    public HomeCompetitiveTopicAdapter(Context context, List<CompetitiveTopic> list, int itemLayoutId, Object... bindedViewIDs) {
        super(context, list, itemLayoutId, bindedViewIDs);
    }

    @Override
    public void convert(IViewHolder helper, CompetitiveTopic item, int position) {
        helper.display(getContext(), R.id.xi_home_online_img, item.getThumb(), R.mipmap.online_activities);
        helper.setText(R.id.xi_home_online_title, item.getTitle());
        helper.setText(R.id.xi_home_online_text, item.getContent());
        // The hot value is shown as plain digits, because setText with a bare int could be read as
        // a resource id.
        helper.setText(R.id.xi_home_online_count, String.valueOf(item.getHot()));
    }
}
