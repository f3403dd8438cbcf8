/*
 * Binds one WishActivityInfo to a list row by switching between two layouts inside the same item
 * view, chosen by the item's type. Types "1" and "2" show layout_1, which has a title and either
 * collect or vote controls. Any other type shows layout_0, which has title, category, start time,
 * address, price and click count. The thumbnail is loaded first for every row, whichever layout is
 * then chosen.
 */
package com.torvefen.xiaodaow.adapter.Activity;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.model.entry.WishActivityInfo;

import java.util.List;

public class WishGoAdapter extends QuickAdapter<WishActivityInfo> {

    public WishGoAdapter(Context context, List<WishActivityInfo> data, int itemLayoutId, Object... viewHolder) {
        super(context, data, itemLayoutId, viewHolder);

    }

    @Override
    public void convert(IViewHolder helper, final WishActivityInfo item, int position) {
        helper.display(getContext(), R.id.xi_home_campus_img, item.thumb, R.mipmap.school_activities);
        // Each branch makes one layout VISIBLE and the other GONE, so a recycled row that last
        // showed the other kind of item is switched over.
        if (item.type.equals("1") || item.type.equals("2")) {
            helper.setVisibility(R.id.xi_campus_layout_1, View.VISIBLE);
            helper.setVisibility(R.id.xi_campus_layout_0, View.GONE);
            helper.setText(R.id.xi_online_title, item.title);
            // Type "1" shows the collect view and its click target and hides both vote views; type
            // "2" does the reverse.
            helper.setVisibility(R.id.xi_online_vote, item.type.equals("1") ? View.GONE : View.VISIBLE);
            helper.setVisibility(R.id.xi_online_collect, item.type.equals("1") ? View.VISIBLE : View.GONE);
            helper.setVisibility(R.id.xi_online_vote_click, item.type.equals("1") ? View.GONE : View.VISIBLE);
            helper.setVisibility(R.id.xi_online_collect_click, item.type.equals("1") ? View.VISIBLE : View.GONE);

        } else {
            helper.setVisibility(R.id.xi_campus_layout_0, View.VISIBLE);
            helper.setVisibility(R.id.xi_campus_layout_1, View.GONE);
            helper.setText(R.id.ci_adapter_activity_list_title, item.title);
            helper.setText(R.id.ci_adapter_activity_list_type, item.category_name);
            // begin is passed through TimerUtils.php2Java and then formatted with a month-day plus
            // 24-hour time pattern before going into the start template.
            helper.setText(R.id.ci_adapter_activity_list_time, getString(R.string.cs_$s_start, TimerUtils.timestampFormat(TimerUtils.php2Java(item.begin), "MM-dd HH:mm")));
            helper.setText(R.id.ci_adapter_activity_list_address, getString(R.string.cs_address_$s, item.address == null ? "请点击详情查看" : item.address));
            // A null price and an empty price both show the free label; any other value is put
            // into the money template as is.
            if (item.price == null || item.price.equals("")) {
                helper.setText(R.id.ci_adapter_activity_list_money, getString(R.string.cs_money_free));
            } else {
                helper.setText(R.id.ci_adapter_activity_list_money, getString(R.string.cs_money_$s, item.price));
            }
            helper.setText(R.id.xi_online_click_view, String.valueOf(item.click));
        }
    }
}
