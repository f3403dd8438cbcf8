package io.rong.imkit.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.header.BaseHeader;

import io.rong.imkit.RCloudEvents;
import io.rong.imkit.RongIM;
import io.rong.imkit.adapter.MessageAdapter;
import io.rong.imkit.fragment.ConversationListFragmentWrap;
import io.rong.imkit.fragment.InformationFragment;
import io.rong.imkit.fragment.NewActivityFragment;
import io.rong.imkit.fragment.NoticeFragment;
import io.rong.imkit.mode.MessageHeader;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageHeaderView extends BaseHeader implements
        LinearView.OnItemClickListener {
    public static final String INFORMATION_ID = "info@app.example";
    public static final String NOTICE_ID = "service@app.example";
    public static final String NEW_ACTIVITY_ID = "admin@app.example";
    public static final int INFORMATION_POSTION = 0;
    public static final int NOTICE_POSTION = 1;
    public static final int NEW_ACTIVITY_POSTION = 2;

    private int[] mIcon = {R.mipmap.icon_news_comments, R.mipmap.icon_news_notice, R.mipmap.icon_news_new_activity};
    private String[] mTitle;
    private String[] mText; //头部的提示词
    private List<MessageHeader> mData;
    private Button testGroupBtn;
    private ConversationListFragmentWrap mConversationListFragmentWrapper;

    private List<Conversation> mCacheConversation;
    private LinearView mLinearView;


    private Context context;
    private MessageAdapter mMessageAdapter;

    public MessageHeaderView(ConversationListFragmentWrap fragmentWrap) {
        super(fragmentWrap.getActivity());

        mConversationListFragmentWrapper = fragmentWrap;
        context = mConversationListFragmentWrapper.getActivity();

        mData = new ArrayList<>();
        mTitle = context.getResources().getStringArray(R.array.xa_message_head);
        mText = context.getResources().getStringArray(R.array.xa_message_head_default);
        for (int i = 0; i < mTitle.length; i++) {
            MessageHeader messageHeader = new MessageHeader();
            messageHeader.setLogo(mIcon[i]);
            messageHeader.setTitle(mTitle[i]);
            messageHeader.setText(mText[i]);
            mData.add(messageHeader);
        }
        mCacheConversation = new ArrayList<>();
        mMessageAdapter = new MessageAdapter(context, R.layout.listview_message, mData);
    }

    public void loadHistoryConversation(Conversation conversation) {
        if (!mCacheConversation.contains(conversation)) {
            mCacheConversation.add(conversation);
        }
    }

    public void updataHistoryConversation() {
        RCloudEvents.getInstance().getHistoryMessages(NOTICE_ID);
        if (!ArrayUtils.isEmpty(mCacheConversation)) {
            for (Conversation item : mCacheConversation) {
                TextMessage message = item.getLatestMessage() instanceof TextMessage ? (TextMessage) item.getLatestMessage() : null;
                if (item.getTargetId().equals(INFORMATION_ID) && message != null) {
                    MessageHeader messageHeader = mData.get(INFORMATION_POSTION);
                    messageHeader.setText(message.getContent());
                    messageHeader.setTime(item.getSentTime());
                    messageHeader.setTotal(item.getUnreadMessageCount());
                }
                if (item.getTargetId().equals(NOTICE_ID) && message != null) {
                    MessageHeader messageHeader = mData.get(NOTICE_POSTION);
                    messageHeader.setText(message.getContent());
                    messageHeader.setTime(item.getSentTime());
                    messageHeader.setTotal(item.getUnreadMessageCount());
                }
                if (item.getTargetId().equals(NEW_ACTIVITY_ID) && message != null) {
                    MessageHeader messageHeader = mData.get(NEW_ACTIVITY_POSTION);
                    messageHeader.setText(message.getContent());
                    messageHeader.setTime(item.getSentTime());
                    messageHeader.setTotal(item.getUnreadMessageCount());
                }
            }
            notifyDataSetChanged();
            // Only this reload's conversations count; a cleared one must not come back next time.
            mCacheConversation.clear();
        }
    }

    public void cleanMessage(int Postion) {
        MessageHeader messageHeader = mData.get(Postion);
        messageHeader.setLogo(mIcon[Postion]);
        messageHeader.setTitle(mTitle[Postion]);
        messageHeader.setText(mText[Postion]);
        messageHeader.setTime(0L);
        notifyDataSetChanged();
    }


    @Override
    protected void setListener() {
        super.setListener();
    }

    public void setData() {
        mLinearView = mViewHolder.getView(R.id.xi_message_header);
        mLinearView.setOnItemClickListener(this);
        mLinearView.setAdapter(mMessageAdapter);
        mLinearView.getChildAt(0).setFocusable(true);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.header_message, parent, attachToRoot);
        return view;
    }


    public void notifyDataSetChanged() {
        mMessageAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(LinearView parent, View view, int position, long id) {
        switch (position) {
            case INFORMATION_POSTION:
                clearMessagesUnreadStatus(INFORMATION_ID, INFORMATION_POSTION);
                jumpFragment(InformationFragment.class);
                break;
            case NOTICE_POSTION:
                clearMessagesUnreadStatus(NOTICE_ID, NOTICE_POSTION);
                jumpFragment(NoticeFragment.class);
                break;
            case NEW_ACTIVITY_POSTION:
                clearMessagesUnreadStatus(NEW_ACTIVITY_ID, NEW_ACTIVITY_POSTION);
                jumpFragment(NewActivityFragment.class);
                break;
            default:
                break;
        }
    }


    public void updataInformation(Message message) {
        if (message.getTargetId().equals(INFORMATION_ID)) {
            showMessage(message, INFORMATION_POSTION);
        } else if (message.getTargetId().equals(NOTICE_ID)) {
            showMessage(message, NOTICE_POSTION);
        } else if (message.getTargetId().equals(NEW_ACTIVITY_ID)) {
            showMessage(message, NEW_ACTIVITY_POSTION);
        }
    }

    public UIConversation showMessage(Message message, int postion) {
        UIConversation uiConversation = makeUiConversation(message, postion);
        mMessageAdapter.addMessage(uiConversation, postion);
        return uiConversation;
    }

    public void clearMessagesUnreadStatus(final String targetId, final int POSTION) {
        RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    mMessageAdapter.cleanMessage(POSTION);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public static void deleteMessages(String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(Conversation.ConversationType.SYSTEM, targetId, callback);
    }


    public UIConversation makeUiConversation(Message msg, int pos) {
        UIConversation conversation = UIConversation.obtain(msg, true);
        conversation.setConversationContent(conversation.buildConversationContent(conversation));
        conversation.setUIConversationTime(msg.getSentTime());
        MessageTag isGather = msg.getContent().getClass().getAnnotation(MessageTag.class);
        if (msg.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            if ((isGather.flag() & 2) != 0) {//未读消息数+1
                int unreadMsgCount = conversation.getUnReadMessageCount() + 1;
                conversation.setUnReadMessageCount(unreadMsgCount);
            }
        }
        return conversation;
    }
}
