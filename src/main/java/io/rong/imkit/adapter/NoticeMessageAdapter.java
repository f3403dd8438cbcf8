/*
 * Lets each notice message draw itself: a row's view type is its content's layout id, and binding
 * is handed to the message's own convertView.
 */
package io.rong.imkit.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;

import io.rong.imkit.mode.notice.NoticeMessage;

import java.util.List;

public class NoticeMessageAdapter extends QuickAdapter<NoticeMessage>{
    public NoticeMessageAdapter(Context context, List<NoticeMessage> data) {
        super(context, data, 0);
    }

    private NoticeMessageAdapter(Context context, List<NoticeMessage> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public int getItemViewType(int position) {
        NoticeMessage noticeMessage = getItem(position);
        // A null item falls back to view type 0.
        return noticeMessage != null ? noticeMessage.getContent().getLayoutId(): 0;
    }

    @Override
    public void convert(IViewHolder helper, NoticeMessage item, int position) {
        // All row-specific rendering lives in the message, so this adapter needs no type switch.
        item.convertView(helper);
    }
}
