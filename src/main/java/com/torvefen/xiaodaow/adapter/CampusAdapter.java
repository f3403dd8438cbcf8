/*
 * Binds ActivityiesAll items into one item layout that holds two sub-layouts, and shows one of
 * them for each row. Types "1" and "2" use the online sub-layout and every other type uses the
 * offline one. Both branches set the visibility of both sub-layouts, so recycled rows switch
 * correctly between them.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;

import java.util.List;

public class CampusAdapter  extends QuickAdapter<ActivityiesAll> {


    public CampusAdapter(Context context, List<ActivityiesAll> data, int itemLayoutId, Object... objects) {
        super(context, data, itemLayoutId, objects);
    }

    @Override
    public void convert(IViewHolder helper, ActivityiesAll item, int position) {
        helper.display(getContext(), R.id.xi_home_campus_img, item.thumb, R.mipmap.school_activities);
        // item.type must not be null here. Type "1" shows the collect views and the click count,
        // and type "2" shows the vote views and the vote count.
        if(item.type.equals("1") || item.type.equals("2")){
            helper.setVisibility(R.id.xi_campus_layout_1,View.VISIBLE);
            helper.setVisibility(R.id.xi_campus_layout_0,View.GONE);
            helper.setText(R.id.xi_online_title, item.title);
            helper.setText(R.id.xi_online_text, item.des);
            helper.setVisibility(R.id.xi_online_vote, item.type.equals("1") ? View.GONE : View.VISIBLE);
            helper.setVisibility(R.id.xi_online_collect, item.type.equals("1") ? View.VISIBLE : View.GONE);
            helper.setVisibility(R.id.xi_online_vote_click, item.type.equals("1") ? View.GONE : View.VISIBLE);
            helper.setVisibility(R.id.xi_online_collect_click, item.type.equals("1") ? View.VISIBLE : View.GONE);
            helper.setText(R.id.xi_online_count,item.type.equals("1") ? item.click : item.vote);
        }else{
            helper.setVisibility(R.id.xi_campus_layout_0, View.VISIBLE);
            helper.setVisibility(R.id.xi_campus_layout_1, View.GONE);

            helper.setText(R.id.ci_adapter_activity_list_title, item.title);
            helper.setText(R.id.ci_adapter_activity_list_type, item.category_name);
            helper.setText(R.id.ci_adapter_activity_list_time, getString(R.string.cs_$s_start,
                    TimerUtils.timestampFormat(item.getBegin(), "MM-dd HH:mm")));
            // Only a null address is replaced by placeholder text. An empty string is shown as it
            // is.
            helper.setText(R.id.ci_adapter_activity_list_address, getString(R.string.cs_address_$s,
                    item.address == null ? "请点击详情查看" :item.address));
            helper.setText(R.id.xi_online_click_view, item.click);
        }

        // Shown or hidden for every row, whichever branch ran.
        helper.setVisibility(R.id.xi_pager_item_line,item.isHide ? View.GONE : View.VISIBLE);

    }
}
