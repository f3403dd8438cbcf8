/*
 * Hosts a chat screen for private and group conversations. It reads the conversation type, target
 * id and title from a URI and hands that URI to a message-list child fragment and a message-input
 * child fragment. For private chats it also asks the server about activity invitations with the
 * other user. The answer, kept in mInviteResponse, picks one of three banners: an invitation to
 * accept or ignore, a follow button, or a one-time prompt. The accept, ignore and follow buttons
 * send network requests behind a loading dialog and then update the banners. The fragment is
 * registered on the event bus from onCreate to onDestroy so it can close the screen when a
 * matching quit event arrives.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.RongApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.InviteResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ActivityInvite;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.XLog;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongNotificationManager;
import io.rong.imkit.mode.RCloudUsers;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.utils.AnimationController;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.model.Conversation;

public class XDConversationFragment extends DispatchResultFragment  implements View.OnClickListener {

    /**
     * Child fragments from the containers android.R.id.list and android.R.id.toggle, or new
     * instances made in initFragment when the layout holds none.
     */
    UriFragment mListFragment,mInputFragment;
    String mTargetId, mTitle;
    ConversationInfo mCurrentConversationInfo;
    Conversation.ConversationType mConversationType;
    private RelativeLayout mInviteLayoyt,mPromptView;
    private MaterialLoadingDialog mMaterialLoadingDialog;
    private Button mBtnInviteOk, mBtnInviteIgnore, mBtnFollow;
    private RelativeLayout mFollowLayout;
    private TextView mText;
    /**
     * Latest invitation query result; null until the first successful response. showInviteView,
     * handleFollow and handleInvitation all read it.
     */
    private InviteResponse mInviteResponse;
    /**
     * Kept in a field so the listener reaches the input fragment whether it is set before or after
     * onViewCreated finds that fragment.
     */
    private InputView.OnInfoButtonClick onInfoButtonClick;
    MessageInputFragment fragment;

    AnimationController mAnimationController ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without it onEventMainThread never receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result;
        // Any exception while inflating or looking up views backs out of the activity and returns
        // a placeholder view, so the framework still gets a non-null view.
        try {
            result =  inflater.inflate(R.layout.rc_fr_myconversation, container, false);
            mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getActivity());
            mInviteLayoyt = (RelativeLayout) result.findViewById(io.rong.imkit.R.id.xi_invite_layout);
            mBtnInviteOk = (Button) result.findViewById(io.rong.imkit.R.id.xi_invite_ok);
            mBtnInviteIgnore = (Button) result.findViewById(io.rong.imkit.R.id.xi_invite_ignore);

            mPromptView = (RelativeLayout) result.findViewById(io.rong.imkit.R.id.xi_invite_prompt);

            mFollowLayout = (RelativeLayout) result.findViewById(io.rong.imkit.R.id.xi_follow_layout);
            mBtnFollow = (Button) result.findViewById(io.rong.imkit.R.id.xi_follow_btn);
            mText = (TextView) result.findViewById(io.rong.imkit.R.id.xi_invite_text);
            mBtnInviteOk.setOnClickListener(this);
            mBtnInviteIgnore.setOnClickListener(this);
            mBtnFollow.setOnClickListener(this);

            mAnimationController = new AnimationController();
        } catch (Exception e) {
            getActivity().onBackPressed();
            return  inflater.inflate(android.R.layout.activity_list_item, container,false);
        }
        return result;
    }

    @Override
    public void onResume() {
        // Clears pending message notifications whenever the chat comes to the foreground.
        RongNotificationManager.getInstance().onRemoveNotification();
        super.onResume();
    }

    public void setOnInfoButtonClick(InputView.OnInfoButtonClick listener) {
        onInfoButtonClick = listener;
        // Before onViewCreated the input fragment is still null; the listener then waits in the
        // field and is applied there.
        if(fragment!=null) {
            fragment.setOnInfoButtonClick(listener);
        }
    }

    @Override
    protected void initFragment(Uri uri) {
        if (uri != null) {
            // The last path segment names the type and is upper-cased in the English locale to
            // match enum constant names, e.g. a URI ending in "private" gives PRIVATE. A segment
            // that names no constant makes valueOf throw IllegalArgumentException.
            String typeStr = uri.getLastPathSegment().toUpperCase(java.util.Locale.ENGLISH);
            mConversationType = Conversation.ConversationType.valueOf(typeStr);
            mTargetId = uri.getQueryParameter("targetId");
            mTitle = uri.getQueryParameter("title");

            // This registration is undone in both onDestroyView and onDestroy.
            mCurrentConversationInfo = ConversationInfo.obtain(mConversationType, mTargetId);
            RongContext.getInstance().registerConversationInfo(mCurrentConversationInfo);

            mListFragment = (UriFragment)getChildFragmentManager().findFragmentById(android.R.id.list);
            mInputFragment = (UriFragment)getChildFragmentManager().findFragmentById(android.R.id.toggle);
            // Fragments declared in the layout come first; new instances made here are not added
            // to the fragment manager in this method.
            if(mListFragment == null){
                mListFragment = new MessageListFragmentWrap();
            }
            if(mInputFragment == null){
                mInputFragment = new MessageInputFragment();
            }

            // The URI is set only when it differs, so the same conversation is not loaded again.
            if (mListFragment != null && (mListFragment.getUri() == null || !mListFragment.getUri().equals(uri))) {
                mListFragment.setUri(uri);
            }

            // only private and group conversations are supported here
            try {
                // Any other type closes the host activity before the input fragment gets a URI.
                // The empty catch swallows failures such as a null activity.
                if (mConversationType != Conversation.ConversationType.PRIVATE && mConversationType != Conversation.ConversationType.GROUP) {
                    getActivity().finish();
                    return;
                }
            } catch (Exception e) {}
            if ((mConversationType == Conversation.ConversationType.PRIVATE || mConversationType == Conversation.ConversationType.GROUP) && mInputFragment != null && (mInputFragment.getUri() == null || !mInputFragment.getUri().equals(uri))) {
                mInputFragment.setUri(uri);
            }
            // Only private conversations ask about invitations.
            if (mConversationType == Conversation.ConversationType.PRIVATE) {
                getInvitedList();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the child in the toggle container is a MessageInputFragment.
        fragment = (MessageInputFragment) getChildFragmentManager().findFragmentById(android.R.id.toggle);
        if(fragment!=null){
            fragment.setOnInfoButtonClick(onInfoButtonClick);
        }
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().unregisterConversationInfo(mCurrentConversationInfo);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().unregisterConversationInfo(mCurrentConversationInfo);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getInvitedList() {
        RongApi.getInvitedActivityList(mTargetId, getInvitedCallback());
        // Also refreshes the cached user data for the target.
        RCloudUsers.refreshSelfCache(mTargetId);
    }

    /**
     * Both guards keep the dialog from being shown twice or dismissed while hidden, and they do
     * nothing once the fragment is detached.
     */
    protected void showLoading() {
        if (!isDetached() && !mMaterialLoadingDialog.isShowing())
            mMaterialLoadingDialog.show();
    }

    protected void hideLoading() {
        if (!isDetached() && mMaterialLoadingDialog.isShowing())
            mMaterialLoadingDialog.dismiss();
    }

    private RetrofitCallback<InviteResponse> getInvitedCallback() {
        return new RetrofitCallback<InviteResponse>() {
            @Override
            public void onSuccess(InviteResponse inviteResponse) throws Exception {
                XLog.e("获取邀请列表", (inviteResponse.inviteList == null ? 0 : inviteResponse.inviteList.size()) + "   ");
                // If the page has gone away, the response is dropped and no view is touched.
                if (isFragmentFinished()) return;
                mInviteResponse = inviteResponse;
                showInviteView();
            }

            // Failures are ignored, so no banner appears.
            @Override
            public void onFailure(Throwable error) {

            }
        };
    }

    private void showInviteView() {
        // Checks run in priority order, so at most one banner shows: the pending invitation, else
        // the follow banner, else the one-time acceptance prompt. Only the first invitation in the
        // list is displayed.
        if(mInviteResponse==null)return;
        if (mInviteResponse.inviteList != null && mInviteResponse.inviteList.size() != 0) {
            ActivityInvite ai = mInviteResponse.inviteList.get(0);
            mInviteLayoyt.setVisibility(View.VISIBLE);
            mText.setText(getResources().getString(io.rong.imkit.R.string.xs_invite_message) + ai.activity.title);
            mAnimationController.slideFadeIn(mInviteLayoyt,500,0);
        } else if (mInviteResponse.is_follow) {
            XLog.e("聊天页面", "对方关注了我");
            mFollowLayout.setVisibility(View.VISIBLE);
            mAnimationController.slideFadeIn(mFollowLayout,500,0);
        } else if (mInviteResponse.accept == 1 && !SharedPrefManager.contains("accept" + mInviteResponse.invitee_id)) {
            SharedPrefManager.putBoolean("accept" + mInviteResponse.invitee_id, true);
            XLog.e("聊天页面", "对方第一次接受了我的邀请");
            mPromptView.setVisibility(View.VISIBLE);
            mPromptView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v,MotionEvent event) {
                    mPromptView.setVisibility(View.GONE);
                    mPromptView.setEnabled(false);
                    mPromptView.setFocusable(false);
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onClick(View v) {
        // Accept sends reply code 1 and ignore sends 2; the follow button makes the follow
        // request.
        switch (v.getId()) {
            case io.rong.imkit.R.id.xi_invite_ok:
                handleInvitation(1);
                break;
            case io.rong.imkit.R.id.xi_invite_ignore:
                handleInvitation(2);
                break;
            case io.rong.imkit.R.id.xi_follow_btn:
                handleFollow();
                break;
        }
    }

    private void handleFollow() {
        // The current user follows invitee_id from the last invitation response, so this depends
        // on getInvitedCallback having succeeded.
        UserApiV1.DofollowPeople(AccountManager.getInstance().getUserInfo().getId(), mInviteResponse.invitee_id, true, new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                if (isFragmentFinished()) return;
                hideLoading();
                // On success the follow banner slides out; on either outcome the dialog is hidden
                // only while the page still exists.
                mAnimationController.slideFadeOut(mFollowLayout,500,0);
                MaterialToast.makeText(getActivity(), getString(R.string.xs_follow_ok)).show();
            }

            @Override
            public void onFailure(Throwable error) {
                if (isFragmentFinished()) return;
                hideLoading();
                MaterialToast.makeText(getActivity(), R.string.xs_no_network).show();
            }
        });
    }


    public String getTitle() {
        return mTitle;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public void handleInvitation(final int replyCode) {
        // Returns quietly when there is no pending invitation. The reply goes to the first
        // invitation, the same one showInviteView displays.
        if (mInviteResponse.inviteList == null || mInviteResponse.inviteList.size() == 0) return;
        ActivityInvite ai = mInviteResponse.inviteList.get(0);
        RongApi.reply(ai.id, replyCode, new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) throws Exception {
                if (isFragmentFinished()) return;
                hideLoading();
                mAnimationController.slideFadeOut(mInviteLayoyt,500,0);
                // Queries again so the next invitation, or the follow banner or prompt, can
                // appear.
                getInvitedList();
            }

            @Override
            public void onFailure(Throwable error) {
                if (isFragmentFinished()) return;
                MaterialToast.makeText(getActivity(), R.string.xs_no_network).show();
                hideLoading();
            }
        });
    }

    public void onEventMainThread(ClubInfoChangedEvent event) {
        // Closes the chat when a quit event's model id equals mTargetId read as a number.
        if (event.getType() == ClubInfoChangedEvent.DATA_CHANGED_TYPE_QUIT && event.getClubModel() != null && event.getClubModel().id == Long.valueOf(mTargetId)) {
            getActivity().finish();
        }
    }

    /**
     * 当前页面是否结束
     *
     * @return true -> 页面结束
     */
    public boolean isFragmentFinished() {
        // Callbacks check this before touching views, since network replies can arrive after the
        // activity finishes or the fragment detaches.
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }


}
