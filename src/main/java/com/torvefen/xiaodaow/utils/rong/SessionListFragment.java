package com.torvefen.xiaodaow.utils.rong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.activity.ChatActivity;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.view.DownMenuDialog;

import io.rong.imkit.Res;
import io.rong.imkit.data.DBHelper;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;

public class SessionListFragment extends ConversationListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the host VitalActivity's title bar, so this fragment expects to sit inside a
        // VitalActivity.
        getVitalActivity().getTitleBar().hideBackButton();
        getVitalActivity().getTitleBar().showTitleBar();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        UIConversation uiConversation = mConversationListAdapter.getItem(position);
        // Stores the type in the inherited field as well, so the base class sees the type of the
        // last tapped row.
        mConversationType = uiConversation.getConversationType();

        if (mConversationType == RongIMClient.ConversationType.GROUP) {
            /**
             * 会话列表中点击群组，则跳转到群组列表页面，目前不支持点击进入会话页面。
             */
            setCurrentConversationTargetId(null);
            Uri.Builder builder = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon().appendPath("conversationgrouplist");
            Uri uri = builder.build();
            getActivity().startActivity(new android.content.Intent(Intent.ACTION_VIEW, uri));
        } else {
            /**
             * 跳转到会话页面
             */
            setCurrentConversationTargetId(uiConversation.getTargetId());
            // The title falls back in order: the conversation title, then the discussion name,
            // then the user's name, and it stays an empty string if none of these is set. For
            // example, a private chat with no title and a user named A is sent with the title A.
            String type = "";
            if (!TextUtils.isEmpty(uiConversation.getConversationTitle())) {
                type = uiConversation.getConversationTitle();
            }
            else if (uiConversation.getConversationType() == RongIMClient.ConversationType.DISCUSSION) {
                if (uiConversation.getUiDiscussion() != null) {
                    type = uiConversation.getUiDiscussion().getName();
                }
            }
            else if (uiConversation.getConversationType() == RongIMClient.ConversationType.PRIVATE) {
                if (uiConversation.getUserInfo() != null) {
                    type = uiConversation.getUserInfo().getName();
                }
            }
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("targetId", uiConversation.getTargetId());
            intent.putExtra("title", type);
            // The type's name is lowercased and passed as path, so ChatActivity can tell private,
            // discussion and other types apart.
            intent.putExtra("path", uiConversation.getConversationType().getName().toLowerCase());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_item, null);
        final DownMenuDialog dialog = new DownMenuDialog(getActivity());
        // The dialog body is 30% of the screen height, truncated to int, so a 1920 px screen gives
        // 576 px.
        dialog.fillContent(contentView, (int) (FakerGlobal.screenHeight * 0.3f));
        dialog.enableCancelButton(true);
        final UIConversation uiconversation = mConversationListAdapter.getItem(position);
        // The first item offers the opposite of the current state: pin when the row is unpinned,
        // cancel pinning when it is pinned.
        if (!uiconversation.isTop()) {
            dialog.setViewText(R.id.xi_dialog_select_item1, getString(R.string.dialog_converastion_istop));
        } else {
            dialog.setViewText(R.id.xi_dialog_select_item1, getString(R.string.dialog_converastion_istop_cancel));
        }
        dialog.setViewText(R.id.xi_dialog_select_item2, getString(R.string.dialog_converastion_remove));
        dialog.setViewClickListener(R.id.xi_dialog_select_item1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the stored flag is changed, by type and target id.
                DBHelper.getInstance().setTop(uiconversation.getConversationType(), uiconversation.getTargetId(), !uiconversation.isTop());
                // The check reads the captured item, so a row that was pinned (true) shows the
                // cancel-pin message.
                if (uiconversation.isTop()) {
                    Toast.makeText(getActivity(), getResources().getString(Res.getInstance(getActivity()).string("conversation_list_set_top_cancel")), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(Res.getInstance(getActivity()).string("conversation_list_set_top")), Toast.LENGTH_SHORT).show();
                }
                // Reloads from storage so that the new pin order appears.
                resetData();
                dialog.dismiss();
            }
        });
        dialog.setViewClickListener(R.id.xi_dialog_select_item2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // position was captured at long-press time and the list may have changed since,
                // so the row is looked up again by conversation type and target id.
                if (uiconversation != null) {
                    String tId = uiconversation.getTargetId();
                    // An empty target id skips the removal completely, but the dialog is still
                    // dismissed.
                    if (!TextUtils.isEmpty(tId)) {
                        DBHelper.getInstance().removeConversation(uiconversation.getConversationType(), tId);
                        for (int i = 0; i < mConversationListAdapter.getCount(); i++) {
                            UIConversation item = mConversationListAdapter.getItem(i);
                            if (item != null && item.getConversationType() == uiconversation.getConversationType()
                                    && tId.equals(item.getTargetId())) {
                                // Only the first matching row is removed, since type plus target
                                // id identifies a single conversation.
                                mConversationListAdapter.remove(i);
                                break;
                            }
                        }
                        mConversationListAdapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, so changes made while the fragment was paused are
        // shown.
        resetData();

    }

    /**
     * Returns null when the host is not a VitalActivity.
     */
    public VitalActivity getVitalActivity() {
        return getActivity() instanceof VitalActivity ? (VitalActivity) getActivity() : null;
    }
}
