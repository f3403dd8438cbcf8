package io.rong.imkit.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;

import io.rong.imkit.mode.MessageHeader;
import io.rong.imkit.model.UIConversation;

import java.util.List;

/**
 * The rows of the messages header (information, notices, new activities): icon, title, latest
 * text, its time and the unread count, which is hidden at 0.
 */
public class MessageAdapter extends QuickAdapter<MessageHeader> {

    public MessageAdapter(Context context, int layoutId, List<MessageHeader> data) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(IViewHolder viewHolder, MessageHeader item, int position) {
        viewHolder.setImageResource(R.id.xi_message_logo, item.getLogo());
        viewHolder.setText(R.id.xi_message_title, item.getTitle());
        viewHolder.setText(R.id.xi_message_text, item.getText());
        // The time is in milliseconds; 0 means the row has no message yet.
        viewHolder.setText(R.id.xi_message_time, item.getTime() > 0
                ? RelativeDateFormat.format(TimerUtils.java2Php(item.getTime())) : "");
        viewHolder.setText(R.id.xi_message_total, String.valueOf(item.getTotal()));
        viewHolder.setVisibility(R.id.xi_message_total, item.getTotal() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a newly received message in the row at position and adds its unread count.
     */
    public void addMessage(UIConversation conversation, int position) {
        MessageHeader messageHeader = getItem(position);
        if (conversation.getConversationContent() != null) {
            messageHeader.setText(conversation.getConversationContent().toString());
        }
        messageHeader.setTime(conversation.getUIConversationTime());
        messageHeader.setTotal(messageHeader.getTotal() + conversation.getUnReadMessageCount());
        notifyDataSetChanged();
    }

    /**
     * The row's messages were read: its unread count goes back to 0.
     */
    public void cleanMessage(int position) {
        getItem(position).setTotal(0);
        notifyDataSetChanged();
    }
}
