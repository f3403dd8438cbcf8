/*
 * Drives a popup menu whose items show an icon and label, styled as selected or normal by
 * isFollow. All but the last item form a single-choice sort list, and the last item is a collect
 * toggle.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.PopMenu;

import java.util.List;

public class PopInteractAdapter extends QuickAdapter<PopMenu> {

    public PopInteractAdapter(Context context, List<PopMenu> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, PopMenu item, int position) {

        helper.setText(R.id.xi_pop_text, item.ResString);

        // Selected items get the alternate icon and green text; others get the normal icon and
        // white text.
        if (item.isFollow) {
            helper.setImageResource(R.id.xi_pop_icon, item.ResIconSel);
            helper.setTextColor(R.id.xi_pop_text, getResources().getColor(R.color.xc_green$EE40D894));
        } else {
            helper.setImageResource(R.id.xi_pop_icon, item.ResIcon);
            helper.setTextColor(R.id.xi_pop_text, getResources().getColor(R.color.xc_white));
        }

    }

    /**
     * Changes only the last item's state, then redraws.
     */
    public void setHasCollect(boolean isCollect) {
        getItem(size() -1).isFollow = isCollect;
        notifyDataSetChanged();
    }

    /**
     * Makes index the only selected sort item among the first size()-1, and an index at or past
     * the last item changes nothing. With four items and index 1, items 0 and 2 are cleared, item
     * 1 is set and item 3 is left alone.
     */
    public void setSortType(int index) {
        if (index < size()-1) {
            for (int i = 0; i < size()-1; i++) {
                if (index == i) {
                    getItem(i).isFollow = true;
                } else {
                    getItem(i).isFollow = false;
                }
            }
            notifyDataSetChanged();
        }
    }
}
