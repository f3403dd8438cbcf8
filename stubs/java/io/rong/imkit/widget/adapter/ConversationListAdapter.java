// Stands in for the RongCloud IM SDK (IMKit): the adapter of the conversation list.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.model.UIConversation;

/**
 * Each row shows the title, the unread count when there is one, and the
 * summary of the latest message.
 */
public class ConversationListAdapter extends BaseAdapter {

    protected final Context mContext;
    private final List<UIConversation> mList = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIConversation conversation) {
        mList.add(conversation);
    }

    public void addCollection(Collection<UIConversation> conversations) {
        mList.addAll(conversations);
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
    public UIConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView title;
        TextView content;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            title = (TextView) row.getChildAt(0);
            content = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            title = new TextView(mContext);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            content = new TextView(mContext);
            content.setSingleLine(true);
            row.addView(title);
            row.addView(content);
        }
        UIConversation conversation = getItem(position);
        String name = conversation.getConversationTitle();
        int unread = conversation.getUnReadMessageCount();
        title.setText(unread > 0 ? name + " (" + unread + ")" : name);
        content.setText(conversation.getConversationContent());
        return row;
    }
}
