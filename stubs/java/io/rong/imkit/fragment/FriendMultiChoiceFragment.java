// Stands in for the RongCloud IM SDK (IMKit): picks several known users and opens a new discussion
// with them.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The users offered are those whose info the kit holds (RongContext's user cache).
 */
public class FriendMultiChoiceFragment extends UriFragment {

    private final List<UserInfo> mUsers = new ArrayList<>();
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        String me = RongIMClient.getInstance().getCurrentUserId();
        for (UserInfo user : RongContext.getInstance().getUserInfoCache().values()) {
            if (!user.getUserId().equals(me)) {
                mUsers.add(user);
                names.add(user.getName() == null ? user.getUserId() : user.getName());
            }
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(getActivity());
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(getActivity());
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDiscussion();
            }
        });
        layout.addView(done);
        return layout;
    }

    /** The discussion is named after its members; nothing happens while no one is picked. */
    private void createDiscussion() {
        final List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mUsers.size(); i++) {
            if (checked.get(i)) {
                ids.add(mUsers.get(i).getUserId());
                names.add((String) mListView.getItemAtPosition(i));
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        final String title = TextUtils.join(",", names);
        RongIMClient.getInstance().createDiscussion(title, ids, new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                if (getActivity() != null) {
                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.DISCUSSION,
                            discussionId, title);
                    getActivity().finish();
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }
}
