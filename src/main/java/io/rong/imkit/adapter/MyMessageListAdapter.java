/*
 * Extends the message list adapter so that a long press on a row goes to a single listener set
 * from outside, together with the message at that row. getView gives every view it returns a new
 * long-click listener, so a reused view reports the message of its current position.
 */
package io.rong.imkit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * The message list's adapter with a long press on a message handed to a listener (the copy and
 * delete menu of MessageListFragmentWrap).
 */
public class MyMessageListAdapter extends MessageListAdapter {

    public interface OnMessageLongClickListener {
        boolean onItemLongClick(Context context, View v, UIMessage message);
    }

    private OnMessageLongClickListener mOnMessageLongClickListener;

    public MyMessageListAdapter(Context context) {
        super(context);
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener listener) {
        mOnMessageLongClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the press is not consumed (false); with one, the listener's
                // return value decides.
                return mOnMessageLongClickListener != null
                        && mOnMessageLongClickListener.onItemLongClick(mContext, v, getItem(position));
            }
        });
        return view;
    }
}
