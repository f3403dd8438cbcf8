/*
 * Binds the user's replies: the title shows the reply addressed to a nickname, and the content
 * shows what was answered. When reply_id > 0 the reply answered another reply, so both lines use
 * to_member, and the content shows reply_content. Otherwise it answered the status itself, so the
 * lines use the status author and the status title. The title falls back to the status content
 * when empty, and the "[图片]" marker is added when the status has an album.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusReply;

import java.util.List;

public class SelfStatusReplyAdapter extends QuickAdapter<ClubStatusReply>
{

    public SelfStatusReplyAdapter(Context context, List<ClubStatusReply> list, int layoutResId,
            Object... args)
    {
        super(context, list, layoutResId, args);
    }

    @Override
    public void convert(IViewHolder viewHolder, ClubStatusReply item, int pos)
    {
        viewHolder.setText(R.id.xi_self_status_time, RelativeDateFormat.format(item.addtime));
        // Computed for every row but used only in the branch that quotes the status itself.
        String ts = ArrayUtils.isEmpty(item.status.album) ? "" : "[图片]";
        if (item.reply_id > 0) {
            viewHolder.setText(R.id.xi_self_status_title,
                    "回复" + item.to_member.nickname + "：" + item.content);
            viewHolder.setText(R.id.xi_self_status_content,
                    item.to_member.nickname + ":" + item.reply_content);
        } else {
            viewHolder.setText(R.id.xi_self_status_title,
                    "回复" + item.status.member.nickname + "：" + item.content);
            viewHolder.setText(R.id.xi_self_status_content,
                    item.status.member.nickname + ":" +
                            (StringUtils.isEmpty(item.status.title) ? item.status.content : item.status.title) + ts);
        }
    }
}
