/*
 * Fills each row of an organized-activity list from HostActivityInfo: thumbnail, title, summary,
 * tag, subject count and click count.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.assur.multiphotopicker.util.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.model.entry.HostActivityInfo;

import java.util.List;

/**
 * Notice: 我组织的活动Adapter
 */
public class MyHostActivityAdapter extends QuickAdapter<HostActivityInfo> {
    public MyHostActivityAdapter(Context context, List<HostActivityInfo> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, HostActivityInfo item, int position) {
        // school_activities is passed as the fallback image for the thumbnail.
        helper.display(getContext(), R.id.xi_home_campus_img, item.thumb, R.mipmap.school_activities);
        helper.setText(R.id.ci_adapter_activity_list_title, item.title);
        helper.setText(R.id.ci_adapter_activity_list_content, item.summary);
        // An empty tag falls back to the xs_interact string so the label is never blank.
        helper.setText(R.id.xi_activity_list_type, StringUtils.isEmpty(item.tag) ? getString(R.string.xs_interact) :item.tag);
        // Appending "" turns the number into a String before it is set as text.
        helper.setText(R.id.xi_activity_count, item.subject_num + "");
        helper.setText(R.id.xi_activity_click, item.click + "");
    }
}
