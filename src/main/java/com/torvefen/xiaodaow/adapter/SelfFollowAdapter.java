/*
 * Binds followed-activity items to rows with a picture, title, organizer and status text. It wires
 * each row's cancel button to the OnListRemoveViewListener given as the first constructor param.
 * The listener gets the item layout view, the clicked view and the row position so it can remove
 * that row.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.callback.OnListRemoveViewListener;
import com.torvefen.xiaodaow.dao.domain.SelfFollowData;

import java.util.List;

public class SelfFollowAdapter extends CommonAdapter<SelfFollowData.SelfFollowItem> {

    OnListRemoveViewListener removeListener;

    public SelfFollowAdapter(Context context, List<SelfFollowData.SelfFollowItem> mDatas, int itemLayoutId, Object... param) {
        super(context, mDatas, itemLayoutId, param);
        // param must hold at least one element, an OnListRemoveViewListener; otherwise this throws
        // ArrayIndexOutOfBoundsException or ClassCastException.
        this.removeListener = (OnListRemoveViewListener) param[0];
    }

    @Override
    public void bindView(final ViewHolder holder, SelfFollowData.SelfFollowItem item) {
        holder.getView(R.id.xi_self_follow_item_pic, 0.5F, 16, 9);
        holder.setText(R.id.xi_self_follow_item_title, item.title);
        holder.display(R.id.xi_self_follow_item_pic, item.pic);
        final View itemView = holder.getView(R.id.xi_self_follow_item_layout);
        holder.setText(R.id.xi_self_follow_item_organizer, context.getResources().getString(R.string.act_details_organizers_text) + ":" + item.organizer_name);
        //取消关注
        final int position = getPosition();
        holder.setOnClickListener(R.id.xi_self_follow_item_cancel_action, position, new View.OnClickListener() {
            public void onClick(View v) {
                removeListener.onRemoveView(itemView, v, position);
            }
        });


        // Status 1 reads not started, 2 reads ongoing, and 3 and any other value read ended.
        switch (item.status) {
            case 1:
                holder.setText(R.id.xi_self_follow_item_status, context.getResources().getString(R.string.home_not_at_act_text));
                break;
            case 2:
                holder.setText(R.id.xi_self_follow_item_status, context.getResources().getString(R.string.home_on_going_act_text));
                break;
            case 3:
                holder.setText(R.id.xi_self_follow_item_status, context.getResources().getString(R.string.home_ended_act_text));
                break;
            default:
                holder.setText(R.id.xi_self_follow_item_status, context.getResources().getString(R.string.home_ended_act_text));
                break;
        }

    }
}
