// Stands in for the RongCloud IM SDK (IMKit): the input bar of a conversation; it sends the typed
// text as a TextMessage into the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class MessageInputFragment extends UriFragment {

    private InputView mInputView;
    private InputView.OnInfoButtonClick mInfoButtonClick;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInputView = new InputView(getActivity());
        mInputView.setId(android.R.id.toggle);
        mInputView.setOnInfoButtonClick(mInfoButtonClick);
        // Plain text is the only thing this stub sends, while the kit's input bar also sends
        // voice, emoji and plugin messages such as images.
        mInputView.setOnSendListener(new InputView.OnSendListener() {
            @Override
            public void onSend(String text) {
                sendText(text);
            }
        });
        return mInputView;
    }

    @Override
    protected void initFragment(Uri uri) {
        mConversationType = typeOf(uri);
        mTargetId = uri.getQueryParameter("targetId");
    }

    public void setOnInfoButtonClick(InputView.OnInfoButtonClick listener) {
        mInfoButtonClick = listener;
        if (mInputView != null) {
            mInputView.setOnInfoButtonClick(listener);
        }
    }

    /** Sends the text; once stored, the kit posts Event.OnMessageSendEvent so lists show it. */
    public void sendText(String text) {
        final Message[] sent = new Message[1];
        sent[0] = RongIMClient.getInstance().sendMessage(mConversationType, mTargetId, TextMessage.obtain(text),
                null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        EventBus.getDefault().post(new Event.OnMessageSendEvent(sent[0]));
                    }

                    @Override
                    public void onError(Integer messageId, ErrorCode errorCode) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
