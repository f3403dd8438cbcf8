/*
 * Binds recommended habits to rows with a logo, a title and a label built from the habit's follow
 * count. The count is put into the label through a %d format.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.HabitDetail;

import java.util.List;

public class HomeHabitRecommendAdapter extends QuickAdapter<HabitDetail> {

    public HomeHabitRecommendAdapter(Context context, List<HabitDetail> data, int itemLayoutId, Object... bindedViewIDs) {
        super(context, data, itemLayoutId, bindedViewIDs);
    }

    @Override
    public void convert(IViewHolder helper, HabitDetail item, int position) {
        helper.displayLogo(getContext(), R.id.xi_club_topic_edit_item_icon, item.getLogo());
        helper.setText(R.id.xi_club_topic_edit_item_title, item.getTitle());
        helper.setText(R.id.xi_club_topic_edit_item_label, String.format("%d人参加", item.getFollow_count()));
    }

}
