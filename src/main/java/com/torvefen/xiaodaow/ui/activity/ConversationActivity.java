/*
 * Shows one chat screen, opened from a data Uri, and wires the toolbar's menu action to the screen
 * for the other side of the chat. onCreate first checks and rewrites the intent's Uri, then reads
 * the conversation fragment from the layout for the title and chat type. The chosen menu setup
 * reads the same fragment again when the action is tapped. Any failure during setup closes the
 * activity.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.RemovalActivity;
import com.torvefen.xiaodaow.helper.dao.RCUser;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubGroupInfoFragment;

import io.rong.imkit.fragment.XDConversationFragment;
import io.rong.imkit.mode.RCloudUsers;

public class ConversationActivity extends RemovalActivity {

    /**
     * Set in onCreate and read again by both tap listeners, so they depend on setup having
     * finished.
     */
    XDConversationFragment mConversationFragment;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        try {
            // With no data Uri there is no conversation to show, so the activity closes straight
            // away.
            if (getIntent() == null || getIntent().getData() == null) {
                finish();
            } else {
                // The Uri is rebuilt with isShowExtendInputs=false and put back on the intent
                // before the fragment is read, so anything reading this intent's data afterwards
                // sees the added parameter.
                Uri uri = getIntent().getData().buildUpon().appendQueryParameter("isShowExtendInputs", "false").build();
                getIntent().setData(uri);
                // If the layout lacks this fragment or it is another type, the cast or the next
                // call throws and the catch below closes the activity.
                mConversationFragment = (XDConversationFragment) findFragmentById(R.id.xi_conversation);
                setTitle(mConversationFragment.getTitle());
                // Only group and private chats get a menu action. A null type makes the enum
                // switch throw NullPointerException, which the catch handles.
                switch (mConversationFragment.getConversationType()) {
                    case GROUP:
                        setGroupChatMenu();
                        break;
                    case PRIVATE:
                        setPrivateMenu();
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("ConversationActivity", "Failed to set up conversation", e);
            finish();
        }
    }


    private void setGroupChatMenu() {
        if (mMenuAction != null) {
            mMenuAction.setVisibility(View.VISIBLE);
            mMenuAction.setIcon(R.mipmap.tab_main_self_icon_def);
            mMenuAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs on tap, outside onCreate's try. A target ID that is not a decimal
                    // long, such as "abc", throws NumberFormatException here, while "42" gives 42L
                    // for both arguments.
                    ClubGroupInfoFragment.lanuch(mConversationFragment.getActivity(), Long.parseLong(mConversationFragment.getTargetId()), Long.parseLong(mConversationFragment.getTargetId()));
                }
            });
            mMenuAction.setVisibility(View.VISIBLE);
        }

    }

    private void setPrivateMenu() {
        if (mMenuAction != null) {
            mMenuAction.setVisibility(View.VISIBLE);
            mMenuAction.setIcon(R.mipmap.tab_main_self_icon_def);
            // The member is looked up on the tap: one not stored yet is fetched when the chat opens.
            mMenuAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RCUser info = RCloudUsers.getGroupRCUserInfo(mConversationFragment.getTargetId());
                    // If no user is found, the tap does nothing.
                    if (info != null) {
                        UIHelper.showUserHomeFragment(mConversationFragment.getActivity(), Long.valueOf(info.getId()));
                    }
                }
            });
        }
    }

}
