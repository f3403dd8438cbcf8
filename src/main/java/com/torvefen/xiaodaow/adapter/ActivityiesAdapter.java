/*
 * Fills list rows for ActivityiesAll items with four layouts, one for each TYPE index 0 to 3.
 * setTypeLayout must run on the models before they are shown, because it turns each type string
 * into the TYPE value that convert switches on. convert sets the image and title for every row,
 * then the fields that belong to that TYPE's layout, and last the divider line based on isHide.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.assur.multiphotopicker.util.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;

import java.util.List;

public class ActivityiesAdapter extends QuickMoreAdapter<ActivityiesAll> {

    /**
     * The position in this array is the TYPE value, so the order must match type codes 0 to 3.
     */
    public static final int[] itemLayoutId = {R.layout.listview_activityies_type0, R.layout.listview_activityies_type1,R.layout.listview_activityies_type2,R.layout.listview_activityies_type3};

    public ActivityiesAdapter(Context context, List<ActivityiesAll> objects, Object... objs) {
        super(context,objects, itemLayoutId, objs);
    }
    /**
     * Changes the given models in place and returns that same list. Example: a type of "2" gives
     * TYPE 2, and "7" is not below 4 so it gives 0. Each type must be numeric, or parseInt throws.
     */
    public List<ActivityiesAll> setTypeLayout(List<ActivityiesAll> models){
        for (ActivityiesAll activityiesAll : models){
            if(Integer.parseInt(activityiesAll.type) < itemLayoutId.length){
                activityiesAll.setTYPE(Integer.parseInt(activityiesAll.type));
            }else{
                activityiesAll.setTYPE(0);
            }
        }
        return models;
    }

    @Override
    public void convert(IViewHolder helper, ActivityiesAll item, int position) {
        helper.display(getContext(), R.id.xi_activity_img, item.thumb, R.mipmap.school_activities);
        helper.setText(R.id.xi_activity_title, item.title);
        switch (item.getTYPE()){
            // Offline layout: the category shows only when it is non-empty, the start time is
            // month-day hour:minute, and a missing address is replaced by placeholder text.
            case 0:
                helper.setVisibility(R.id.xi_activity_type,(item.category_name != null && !item.category_name.equals("")) ? View.VISIBLE : View.GONE);
                helper.setText(R.id.xi_activity_type, item.category_name);
                helper.setText(R.id.xi_activity_time, getString(R.string.cs_$s_start,
                        TimerUtils.timestampFormat(item.getBegin(), "MM-dd HH:mm")));
                helper.setText(R.id.xi_activity_address,getString(R.string.cs_address_$s,
                        (item.address != null && !item.address.equals("")) ? item.address : "请点击详情查看"));
                helper.setVisibility(R.id.xi_online_click_view,View.VISIBLE);
                helper.setText(R.id.xi_online_click_view, item.click);
                break;
            case 1:
                helper.setText(R.id.xi_activity_text,item.des);
                helper.setText(R.id.xi_activity_count,item.click);
                break;
            // Type 2 shows the vote count in the count field and the click count in a separate
            // views field.
            case 2:
                helper.setText(R.id.xi_activity_text,item.des);
                helper.setText(R.id.xi_activity_count,item.vote);
                helper.setText(R.id.xi_activity_views,item.click);
                break;
            // Type 3 shows subject_num in the comment view and uses the tag as the label, or the
            // interact string when the tag is empty.
            case 3:
                helper.setText(R.id.xi_activity_text,item.des);
                helper.setVisibility(R.id.xi_online_comment_view, View.VISIBLE);
                helper.setText(R.id.xi_online_comment_view,item.subject_num);
                helper.setText(R.id.xi_activity_count,item.click);
                helper.setVisibility(R.id.xi_activity_type_name,View.VISIBLE);
                helper.setText(R.id.xi_activity_type_name,(StringUtils.isEmpty(item.tag) ? getString(R.string.xs_interact) : item.tag));
                break;
        }
        // The divider is set for every row, so a recycled row never keeps the previous item's
        // setting.
        helper.setVisibility(R.id.xi_pager_item_line,item.isHide ? View.GONE : View.VISIBLE);
    }
}
