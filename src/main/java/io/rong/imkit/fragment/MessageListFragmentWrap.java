/*
 * Swaps the parent message list's adapter for MyMessageListAdapter and handles its long clicks
 * with a two-item popup that copies text or deletes the message. initAdapter sets the parent's
 * private mAdapter field by reflection and registers this class as the long-click listener. The
 * popup is built once on first use and then reused. Each long click stores the pressed message in
 * curUIMessage, which the popup handler reads when an item is chosen.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.torvefen.library.widget.popup.ActionItem;
import com.torvefen.library.widget.popup.QuickAction;
import com.torvefen.xiaodaow.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.adapter.MyMessageListAdapter;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.lang.reflect.Field;

/**
 * 修改adapter
 */
public class MessageListFragmentWrap extends MessageListFragment implements MyMessageListAdapter.OnMessageLongClickListener {
    MyMessageListAdapter myMessageListAdapter;

    QuickAction mQuickAction;
    UIMessage curUIMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
    }

    private void initAdapter() {
        try {

            // Reflection is used because mAdapter is declared on MessageListFragment. If the
            // lookup or set fails, the exception is only printed and the fragment carries on.
            Field mAdapter = MessageListFragment.class.getDeclaredField("mAdapter");
            mAdapter.setAccessible(true);

            myMessageListAdapter = new MyMessageListAdapter(getActivity());
            myMessageListAdapter.setOnMessageLongClickListener(this);
            mAdapter.set(this, myMessageListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onItemLongClick(Context context, View v, final UIMessage message) {
        boolean result = false;
        // No popup is shown for a null message, an information notification, or an image that is
        // still sending; result true means skip.
        if (message == null || message.getContent() instanceof InformationNotificationMessage) {
            result = true;
        } else if (message.getContent() instanceof ImageMessage && message != null && message.getSentStatus().equals(Message.SentStatus.SENDING)) {
            result = true;
        }

        if (!result) {
            curUIMessage = message;

            if (mQuickAction == null) {
                ActionItem item1 = new ActionItem(1, "复制消息", false);
                ActionItem item2 = new ActionItem(2, RongContext.getInstance().getString(R.string.rc_dialog_item_message_delete), true);

                mQuickAction = new QuickAction(getActivity());

                mQuickAction.addActionItem(item1);
                mQuickAction.addActionItem(item2);

                // The listener reads curUIMessage rather than capturing message, since the popup
                // is built once and must act on whichever message was long-pressed last.
                mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        source.getActionItem(pos);
                        if (actionId == 1) {
                            if (curUIMessage.getContent() instanceof TextMessage) {
                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                                clipboard.setText(((TextMessage) curUIMessage.getContent()).getContent());
                            }
                        } else {
                            // Any action other than 1 deletes the message by its id, with no
                            // callback.
                            RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{curUIMessage.getMessageId()}, (RongIMClient.ResultCallback) null);
                        }

                    }
                });
            }


            if (message.getContent() instanceof TextMessage) {
                // Child 0 is the copy item because it was added first, and it is shown only for
                // text messages.
                mQuickAction.getTrackContainer().getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                mQuickAction.getTrackContainer().getChildAt(0).setVisibility(View.GONE);
            }

            mQuickAction.show(v);
        }

        // Always true, so the long click counts as handled whether or not a popup appeared.
        return true;
    }


}
