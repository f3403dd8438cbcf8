// Stands in for the RongCloud IM SDK (IMKit): the list of the user's conversations, pinned ones
// first, then the latest first; tapping one opens it.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends UriFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected ConversationListAdapter mConversationListAdapter;
    /** The type of the conversation tapped last. */
    protected Conversation.ConversationType mConversationType;
    private String mCurrentTargetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConversationListAdapter = new ConversationListAdapter(getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        listView.setAdapter(mConversationListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resetData();
    }

    /** The types listed; none means all. */
    protected Conversation.ConversationType[] getConversationTypes() {
        // An empty array lists every type in this stub, while the kit takes the conversation types
        // to list from the query parameters of the fragment's URI.
        return new Conversation.ConversationType[0];
    }

    /** Reloads the list from the stored conversations. */
    public void resetData() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mConversationListAdapter.clear();
                for (Conversation conversation : conversations) {
                    mConversationListAdapter.add(UIConversation.obtain(conversation, false));
                }
                mConversationListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        }, getConversationTypes());
    }

    public void setCurrentConversationTargetId(String targetId) {
        mCurrentTargetId = targetId;
    }

    public String getCurrentConversationTargetId() {
        return mCurrentTargetId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = mConversationListAdapter.getItem(position);
        mConversationType = conversation.getConversationType();
        setCurrentConversationTargetId(conversation.getTargetId());
        RongIM.getInstance().startConversation(getActivity(), mConversationType, conversation.getTargetId(),
                conversation.getConversationTitle());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        resetData();
    }

    public void onEventMainThread(Event.OnMessageSendEvent event) {
        resetData();
    }

    /** A user's info was refreshed: the rows show the user's name anew. */
    public void onEventMainThread(UserInfo userInfo) {
        mConversationListAdapter.notifyDataSetChanged();
    }

    /** A group's info was refreshed: the rows show the group's name anew. */
    public void onEventMainThread(Group group) {
        mConversationListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
