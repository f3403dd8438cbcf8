/*
 * Binds feed entries to a row that has a time line, an optional text body and one content section
 * chosen by the entry type. Types 1 and 2 show an organization logo and name, type 3 shows an
 * activity card with thumbnail, title and summary, type 4 shows pictures with a source line, and
 * type 5 shows pictures alone. Each bind sets every section's visibility explicitly for known
 * types.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.DynamicElement;
import com.torvefen.xiaodaow.view.PictureLayout;
import com.torvefen.xiaodaow.view.TimeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表适配器
 */
public class DynamicListAdapter extends CommonAdapter<DynamicElement> {

    public DynamicListAdapter(Context context, List<DynamicElement> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, DynamicElement element) {
        TimeLayout timeLayout = holder.getView(R.id.xi_dynamic_list_item_time);
        // time is in seconds, and multiplying by 1000L converts it to milliseconds in long
        // arithmetic, for example 1500 becomes 1500000.
        timeLayout.setTime(element.time * 1000L);

        // A null or empty body hides the text view, and the other branch makes it visible again,
        // so both states are set on every bind.
        if (TextUtils.isEmpty(element.content)) {
            holder.setVisibility(R.id.xi_dynamic_list_item_content, View.GONE);
        } else {
            holder.setVisibility(R.id.xi_dynamic_list_item_content, View.VISIBLE);
            holder.setText(R.id.xi_dynamic_list_item_content, element.content);
        }
        PictureLayout pictureLayout = holder.getView(R.id.xi_dynamic_list_item_pic_layout);

        // Every case sets all four sections; any other type sets none of them, and they stay as
        // the views already were.
        switch (element.type) {
            case 1:
            case 2:
                holder.setVisibility(R.id.xi_dynamic_list_item_from, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_organize_layout, View.VISIBLE);
                holder.setVisibility(R.id.xi_dynamic_list_item_act_layout, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_pic_layout, View.GONE);
                holder.display(R.id.xi_dynamic_list_item_organize_logo, element.organize_logo);
                holder.setText(R.id.xi_dynamic_list_item_organize_name, element.organize_name);
                break;
            case 3://活动的type为3
                holder.setVisibility(R.id.xi_dynamic_list_item_from, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_organize_layout, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_act_layout, View.VISIBLE);
                holder.setVisibility(R.id.xi_dynamic_list_item_pic_layout, View.GONE);
                holder.display(R.id.xi_dynamic_list_item_act_thumb, element.thumb);
                holder.setText(R.id.xi_dynamic_list_item_act_title, element.title);
                holder.setText(R.id.xi_dynamic_list_item_act_summary, element.summary);
                break;
            case 4:
                holder.setVisibility(R.id.xi_dynamic_list_item_from, View.VISIBLE);
                holder.setVisibility(R.id.xi_dynamic_list_item_organize_layout, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_act_layout, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_pic_layout, View.VISIBLE);
                List<String> picTmp = new ArrayList<>();
                // element.pic must not be null for types 4 and 5; null and empty entries are
                // dropped, so ["a", "", "b"] becomes ["a", "b"].
                for (String s : element.pic) {
                    if (!TextUtils.isEmpty(s)) {
                        picTmp.add(s);
                    }
                }
                pictureLayout.setPicture(picTmp);
                // Html.fromHtml renders the source name in a coloured font after the label text.
                holder.setText(R.id.xi_dynamic_list_item_from, Html.fromHtml("来源于: <font color='#36D68E'>" + element.from + "</font>"));
                break;
            case 5:
                holder.setVisibility(R.id.xi_dynamic_list_item_from, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_organize_layout, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_act_layout, View.GONE);
                holder.setVisibility(R.id.xi_dynamic_list_item_pic_layout, View.VISIBLE);
                List<String> picTmp2 = new ArrayList<>();
                // Same filtering as type 4, but the source line stays hidden.
                for (String s : element.pic) {
                    if (!TextUtils.isEmpty(s)) {
                        picTmp2.add(s);
                    }
                }
                pictureLayout.setPicture(picTmp2);
                break;
        }
    }
}
