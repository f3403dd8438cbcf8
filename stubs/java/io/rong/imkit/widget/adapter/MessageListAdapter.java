// Stands in for the RongCloud IM SDK (IMKit): the adapter of the message list.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Oldest message first. A message type with a registered provider is drawn by it; the others as a
 * line of text, the user's own on the right and the others' on the left.
 */
public class MessageListAdapter extends BaseAdapter {

    protected final Context mContext;
    private final List<UIMessage> mList = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIMessage message) {
        mList.add(message);
    }

    public void addCollection(Collection<UIMessage> messages) {
        mList.addAll(messages);
    }

    public void remove(int position) {
        mList.remove(position);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getMessageId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage message = getItem(position);
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance() == null ? null
                : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
        if (provider != null) {
            View view = provider.newView(mContext, parent);
            provider.bindView(view, position, message.getContent(), message);
            ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
            if (tag == null || !tag.centerInHorizontal()) {
                return view;
            }
            FrameLayout frame = new FrameLayout(mContext);
            frame.addView(view, new FrameLayout.LayoutParams(view.getLayoutParams() == null
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().width,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            return frame;
        }
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        boolean mine = message.getMessageDirection() == Message.MessageDirection.SEND;
        text.setGravity(mine ? Gravity.END : Gravity.START);
        RongContext context = RongContext.getInstance();
        CharSequence summary = context.getContentSummary(message.getContent());
        UserInfo sender = context.getUserInfo(message.getSenderUserId());
        text.setText(mine || sender == null ? summary : sender.getName() + ": " + summary);
        return text;
    }
}
