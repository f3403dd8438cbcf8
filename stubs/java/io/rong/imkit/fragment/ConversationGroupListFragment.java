// Stands in for the RongCloud IM SDK (IMKit): the list of the user's group conversations.
package io.rong.imkit.fragment;

import io.rong.imlib.model.Conversation;

public class ConversationGroupListFragment extends ConversationListFragment {

    @Override
    protected Conversation.ConversationType[] getConversationTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.GROUP};
    }
}
