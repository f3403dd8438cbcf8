/*
 * Binds organizer-center activity items to a timeline row with a picture, a date range, a title,
 * the organizer and a status badge. The timeline marker is flagged as first only for row 0, based
 * on the position CommonAdapter.getView stores before it calls bindView. The status code picks the
 * badge's text colour, outlined background and label.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.OrganizerCenterData;
import com.torvefen.xiaodaow.utils.TimeUtil;
import com.torvefen.xiaodaow.view.TimeLineView;

import java.util.List;

/**
 * 组织中心Adapter
 */
public class OrganizerCenterAdapter extends CommonAdapter<OrganizerCenterData.OrganizerCenterItem> {

    public OrganizerCenterAdapter(Context context, List<OrganizerCenterData.OrganizerCenterItem> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }
    @Override
    public void bindView(ViewHolder holder, OrganizerCenterData.OrganizerCenterItem item) {
        //设置图片的比例
        holder.getView(R.id.xi_personal_center_item_pic, 0.5f, 16, 9);
        // The view may be missing from the layout, so the marker is only set when it is found.
        TimeLineView imvTimeLine = holder.getView(R.id.xi_personal_center_item_time_line);
        // 第一项
        if (imvTimeLine != null) {
            // Relies on getPosition holding the row being bound, which CommonAdapter sets just
            // before bindView.
            imvTimeLine.setFirst(getPosition() == 0);
        }
        //  填充数据
        holder.display(R.id.xi_personal_center_item_pic, item.pic);
        // Both ends use the same pattern, giving text such as start date, a hyphen, then end date,
        // each as yyyy/MM/dd.
        holder.setText(R.id.xi_personal_center_item_time, TimeUtil.longToString(item.start_time,"yyyy/MM/dd") + "-" + TimeUtil.longToString(item.end_time,"yyyy/MM/dd"));
        holder.setText(R.id.xi_personal_center_item_title, item.title);
        // The organizer prefix comes from a string resource, followed by the item's organizer
        // field.
        holder.setText(R.id.xi_personal_center_item_organizer, context.getResources().getString(R.string.search_organizer_text) + item.organizer);
        // Codes 1, 2 and 3 each get their own colour, background and text; any other code gets the
        // same look as 1.
        switch (item.status) {
            case 1:
            /*未开始*/
                holder.setTextColor(R.id.xi_personal_center_item_status, context.getResources().getColor(R.color.title_bar_green));
                holder.setBackgroundDrawable(R.id.xi_personal_center_item_status, context.getResources().getDrawable(R.drawable.white_blue_line_bg));
                holder.setText(R.id.xi_personal_center_item_status, context.getResources().getString(R.string.home_not_at_act_text));
                break;
            case 2:
            /*进行中*/
                holder.setTextColor(R.id.xi_personal_center_item_status, context.getResources().getColor(R.color.xc_orange));
                holder.setBackgroundDrawable(R.id.xi_personal_center_item_status, context.getResources().getDrawable(R.drawable.white_orange_line_bg));
                holder.setText(R.id.xi_personal_center_item_status, context.getResources().getString(R.string.home_on_going_act_text));
                break;
            case 3:
            /*已结束*/
                holder.setTextColor(R.id.xi_personal_center_item_status, context.getResources().getColor(R.color.home_banner_gray));
                holder.setBackgroundDrawable(R.id.xi_personal_center_item_status, context.getResources().getDrawable(R.drawable.white_gray_line_bg));
                holder.setText(R.id.xi_personal_center_item_status, context.getResources().getString(R.string.home_ended_act_text));
                break;
            // Unknown codes fall back to the not-started look, so the badge is always styled.
            default:
                holder.setTextColor(R.id.xi_personal_center_item_status, context.getResources().getColor(R.color.title_bar_green));
                holder.setBackgroundDrawable(R.id.xi_personal_center_item_status, context.getResources().getDrawable(R.drawable.white_blue_line_bg));
                holder.setText(R.id.xi_personal_center_item_status, context.getResources().getString(R.string.home_not_at_act_text));
                break;
        }
    }
}
