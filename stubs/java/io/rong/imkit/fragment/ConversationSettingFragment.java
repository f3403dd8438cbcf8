// Stands in for the RongCloud IM SDK (IMKit): the settings of one conversation: pin it, mute it,
// clear its messages.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationSettingFragment extends UriFragment {

    private CheckBox mTop;
    private CheckBox mMute;
    private Button mClear;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mTop = new CheckBox(getActivity());
        mTop.setText("置顶聊天");
        mMute = new CheckBox(getActivity());
        mMute.setText("消息免打扰");
        mClear = new Button(getActivity());
        mClear.setText("清空聊天记录");
        layout.addView(mTop);
        layout.addView(mMute);
        layout.addView(mClear);
        return layout;
    }

    /** Shows the conversation's pin and mute state and lets the user change them. */
    @Override
    protected void initFragment(Uri uri) {
        mConversationType = typeOf(uri);
        mTargetId = uri.getQueryParameter("targetId");
        final RongIMClient client = RongIMClient.getInstance();
        client.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    if (conversation.getTargetId().equals(mTargetId)) {
                        mTop.setChecked(conversation.isTop());
                    }
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        }, mConversationType);
        client.getConversationNotificationStatus(mConversationType, mTargetId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        mMute.setChecked(status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                    }
                });
        mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                client.setConversationToTop(mConversationType, mTargetId, checked);
            }
        });
        mMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                client.setConversationNotificationStatus(mConversationType, mTargetId, checked
                        ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                        : Conversation.ConversationNotificationStatus.NOTIFY, null);
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                client.clearMessages(mConversationType, mTargetId, null);
            }
        });
    }
}
