/*
 * Binds rows of pinned club statuses: a title line and a more-menu button. The button reports the
 * tapped status and its position to a listener that is set from outside through
 * setOnMenuClickListener.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusTopMenuClickListener;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class ClubStatusTopAdapter extends QuickAdapter<ClubStatus> {

    private OnStatusTopMenuClickListener mOnClickListener;

    public ClubStatusTopAdapter(Context context, List<ClubStatus> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    public void setOnMenuClickListener(OnStatusTopMenuClickListener l) {
        this.mOnClickListener = l;
    }

    @Override
    public void convert(IViewHolder helper, final ClubStatus item, final int position) {
        // Activity statuses show the title coloured green inside the xs_status_add_$s_activity
        // HTML template; every other type shows the title as plain text.
        helper.setText(R.id.xi_comment_title_top,
                item.type == ClubStatusType.ACTIVITY.type ? ResourceUtils.getStringForHtml(R.string.xs_status_add_$s_activity, StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_green$FF31C37C), String.valueOf(item.title)))
                        : String.valueOf(item.title));

        // The item and position are captured on each bind; while no listener is set, the tap does
        // nothing.
        helper.setOnClickListener(R.id.xi_comment_more_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null)
                    mOnClickListener.OnClickMenuListener(item, position);
            }
        });
    }
}
