/*
 * Shows one comment per row with its replies beneath it. The comment text and each reply label
 * carry an ActShowAdapter.CommentData holding that entry's comment id, name and user id. All of
 * them share the click listener given in extras, so that one listener can tell which entry was
 * tapped.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.ActShowData;
import com.torvefen.xiaodaow.view.FaceTextLabel;

import java.util.List;

public class CommentListAdapter extends CommonAdapter<ActShowData.ActShowItem.CommentListInfo>{

    private View.OnClickListener clickListener;

    public CommentListAdapter(Context context, List<ActShowData.ActShowItem.CommentListInfo> items, int layoutResId, Object... extras) {
        super(context, items, layoutResId, extras);
        // extras[0] must be a View.OnClickListener; an empty extras array throws here.
        clickListener = (View.OnClickListener) extras[0];
    }

    @Override
    public void bindView(ViewHolder viewHolder, ActShowData.ActShowItem.CommentListInfo item) {
        viewHolder.setText(R.id.xi_comment_item_text, Html.fromHtml("<font color='#f67057'>" + item.username + "</font>:" + item.content));
        viewHolder.setOnClickListener(R.id.xi_comment_item_text, new ActShowAdapter.CommentData(item.comment_id, item.username, item.userid), clickListener);
        ViewGroup group = viewHolder.getView(R.id.xi_comment_item_group);
        // Cleared on every bind because the row may be recycled; without this, replies from
        // earlier comments would pile up in the group.
        group.removeAllViews();
        // A null reply list leaves the group empty.
        if (item.reply != null) {
            for (ActShowData.ActShowItem.CommentListInfo.CommentReply reply : item.reply) {
                FaceTextLabel label = new FaceTextLabel(context);
                label.setText(Html.fromHtml("<font color='#f67057'>" + reply.nickname + "</font> 回复 <font color='#f67057'>" + reply.rename + "</font> :" + reply.content));
                label.setTag(new ActShowAdapter.CommentData(reply.comment_id, reply.nickname, reply.userid));
                label.setOnClickListener(clickListener);
                group.addView(label);
            }
        }
    }
}
