/*
 * Shows one club status with its reply thread: a header built from the status sits above a
 * load-more list of replies, and a bottom input box posts new replies. onLoadData first fetches
 * the status, fills the header and user role, and only then requests a reply page. The header's
 * own load and the reply page can finish in either order, so loadDataSuccess hands the page to the
 * base class only once both are done. Tapping a reply puts a reply prefix in the input, sending
 * strips that prefix to pick the parent reply, and a successful send reloads the list one item
 * larger. Deleting the status and going back post ClubInfoChangedEvent with the position passed in
 * the arguments.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.popup.ActionItem;
import com.torvefen.library.widget.popup.QuickAction;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallback;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubReplyResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubReplyModel;
import com.torvefen.xiaodaow.newmodel.entry.SofaModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubReplyAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusItem;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusMenu;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubUser;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.view.SoftKeyboardListenerLayout;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ClipboardUtils;

import java.util.ArrayList;

public class ClubStatusFragment extends BaseListFragment<ClubReplyResponse> implements AdapterView.OnItemLongClickListener, ClubReplyAdapter.ReplyOwner {
	private long mActId;
	/**
	 * Reply page held back until the header reports it has loaded; cleared once it is delivered.
	 */
	private ClubReplyResponse mResponse;
	/**
	 * Reply chosen by the last tap; its id is the parent id when the sent text still begins with
	 * mReplyContent.
	 */
	private ClubReplyModel toReply;
	private ClubUser mUser;
	private ClubStatus mClubStatus;
	private ClubStatusItem mStatusHeader;
	public ClubStatusHeader mHeader;
	@InjectView(R.id.xi_reply_edit_layout) SoftKeyboardListenerLayout mSoftKeyboardListenerLayout;
	@InjectView(R.id.xi_reply_listview) public LoadMoreListView mReplyList;

	private ClubReplyAdapter mReplyAdapter;
	/**
	 * Kept current by the keyboard layout listener; decides whether a reply tap opens or closes
	 * the keyboard.
	 */
	private boolean isKeybord = false;
	private boolean isLoadHeader = false;
	/**
	 * Prefix written into the input box; empty when replying to the status itself.
	 */
	private String mReplyContent;
	private int mPosition;
	private PromptDialog mJoinfollow;

	@Override
	protected void parserParams(Bundle bundle) {
		// With no arguments, mActId and mPosition keep their default of 0; with arguments but no
		// "position", mPosition is -1.
		if (bundle != null) {
			mActId = bundle.getLong("act_id");
			mPosition = bundle.getInt("position", -1);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.club_status_detail_fragment;
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
        MaterialToast.makeText(getContext(), R.string.xs_no_network).show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_RESIZE shrinks the window when the keyboard opens so the reply row stays visible,
		// and the keyboard starts hidden.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setHasOptionsMenu(true);
		setHomeAsUpEnabled(true);
		getReuseActivity().setIsTouchEvent(true);
		setTitle(R.string.xs_status);
		mListResponse = new ClubReplyResponse();
		mListResponse.mList = new ArrayList<ClubReplyModel>();
		mUser = new ClubUser();
		// The adapter receives the same list object as mListResponse.mList, so whatever is put in
		// that list shows after notifyDataSetChanged.
		mReplyAdapter = new ClubReplyAdapter(this,mListResponse.mList,R.layout.listview_reply);
		mStatusHeader = new ClubStatusItem(this,mUser,null,getMenuListener());
		mHeader = new ClubStatusHeader(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mHeader.attachToParent(mReplyList);
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		mSupperScrollView = mReplyList;
		mReplyList.setAdapter(mReplyAdapter);
	}

	@Override
	public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
		super.onCreateTitleBarMenu(titleBar, container);
		titleBar.addIcon(R.mipmap.return_status, android.R.id.button1);
		titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button2);
	}

	@Override
	public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
		super.onMenuClicked(titleBar, menuItem);
		// Both title-bar actions do nothing until the status has loaded.
		if (mClubStatus != null) {
			if (menuItem.getId() == android.R.id.button1) {
				ClubUIHelper.showClubHomeFragment(getContext(),mClubStatus.oid);
			}
			if (menuItem.getId() == android.R.id.button2) {
				// The share image is the first album picture, or the member logo when the album is
				// empty; the long id is narrowed to int.
				SocialShareScene socialShareScene = new SocialShareScene((int)mClubStatus.id,mClubStatus.title,mClubStatus.summary,ArrayUtils.isEmpty(mClubStatus.album)? mClubStatus.member.logo:mClubStatus.album.get(0),mClubStatus.share_url);
				ShareHelper.share(getContext(),socialShareScene);
			}
		}
	}


	@Override
	protected void onLoadData(long offset, long limit) {
		ClubStatusApi.getClubStatus(mActId, new RetrofitStatusCallback<ClubStatus>() {
			@Override
			protected void onSuccess(ClubStatus msg) {
				// The role from the server becomes the user type that CheckRole later reads when a
				// reply is sent.
				mUser.setType(ClubUserType.valueOf(msg.role));
				mUser.setId(msg.oid);
				msg.top_sort = 0;
				mClubStatus = msg;
				mStatusHeader.convert(mViewHolder,msg,-1);
				mHeader.onLoadData(msg, new ClubStatusHeader.OnLoadDataListener() {
					@Override
					public void loadDataEnd() {
						// Marks the header done; if the reply page already arrived it is delivered
						// now, otherwise onSuccess delivers it when it lands.
						isLoadHeader = true;
						loadDataSuccess();
					}
				});
				onEmptyStateChanged();
				onRefreshCompleted();
				// Replies are requested only after the status succeeds, using the paging offset
				// and limit passed in.
				ClubStatusApi.getClubStatusReplyList(mActId, offset, limit, getCallback());
			}
			@Override
			protected void onFailure(ResultResponse error) {
				// For the not-found status the empty view shows a message instead of content; the
				// error toast appears for every failure.
				if(error.status == RetrofitStatusCallback.NETWORK_NOT_FOUND){
					mViewHolder.setText(R.id.xi_loading_empty_text, "您要看的动态已经去火星了哦~");
					mViewHolder.setVisibility(R.id.xi_loading_empty,View.VISIBLE);
				}
                MaterialToast.makeText(getContext(), error.error.toString()).show();
			}
		});
	}

	@Override
	public void onSuccess(ClubReplyResponse data) {
		// A null page is ignored, leaving the current list untouched.
		if(data != null) {
			mResponse = data;
			loadDataSuccess();
		}
	}

	/**
	 * Both callbacks call this, so it is synchronized. Example: replies arrive first, mResponse is
	 * set but isLoadHeader is false, so nothing happens; when the header ends, isLoadHeader
	 * becomes true and the page is delivered. Either order delivers exactly once.
	 */
	public synchronized void loadDataSuccess(){
		if(mResponse != null && isLoadHeader){
			try {
				super.onSuccess(mResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both are cleared so the next refresh again waits for both the header and the page.
			this.mResponse = null;
			isLoadHeader = false;
		}
	}

	@Override
	protected void setListener() {
		mReplyList.setOnLoadMoreListener(this);
		mReplyList.setOnItemClickListener(this);
		mReplyList.setOnItemLongClickListener(this);
		mViewHolder.setOnClickListener(R.id.xi_reply_send,getReplyListener());
		mReplyList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state hides the keyboard.
				InputMethodUtils.hideMethod(getContext(),mViewHolder.getView(R.id.xi_reply_edit));
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		mSoftKeyboardListenerLayout.setOnKeyboardStateChangedListener(new SoftKeyboardListenerLayout.IOnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state){
					case SoftKeyboardListenerLayout.KEYBOARD_STATE_SHOW://软键盘显示
						isKeybord = true;
						break;
					case SoftKeyboardListenerLayout.KEYBOARD_STATE_HIDE://软键盘隐藏
						isKeybord = false;
						break;
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the status header, so adapter index is position - 1 and the header itself
		// starts no reply.
		if(position == 0) return;
		final ClubReplyModel reply  = mReplyAdapter.getItem(position -1);
		startReplyOther(reply);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false on the header row leaves the long press unhandled.
		if(position == 0) return false;
		final ClubReplyModel reply = mReplyAdapter.getItem(position - 1);
		copyView(view,reply.content);
		return true;
	}

	public void copyView(final View view, final String text){
		// Blank reply text opens no popup.
		if(StringUtils.isEmpty(text)) return;
		// The gray highlight is replaced with the normal background after a copy or when the popup
		// is dismissed.
		view.setBackgroundColor(getResources().getColor(R.color.rc_gray$FFEFEFEF));
		QuickAction mQuickAction = null;
		if (mQuickAction == null) {
			// The popup holds a single copy action.
			final ActionItem sCopy  = new ActionItem(1, "复制内容", false);
			mQuickAction = new QuickAction(getContext());
			mQuickAction.addActionItem(sCopy);
			mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					view.setBackgroundResource(R.drawable.invite_layout_click_background);
					ClipboardUtils.copy(text,getContext());
					MaterialToast.makeText(getContext(),"复制成功").show();
				}
			});
			mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
				@Override
				public void onDismiss() {
					view.setBackgroundResource(R.drawable.invite_layout_click_background);
				}
			});
		}

		mQuickAction.show(view);
	}

	private void startReplyOther(ClubReplyModel reply){
		toReply = reply;
		EditText edit = mViewHolder.getView(R.id.xi_reply_edit);
		// Opens the keyboard when it is hidden and closes it when it is shown.
		if(!isKeybord){
			InputMethodUtils.openKeybord(edit, getContext());
		}else{
			InputMethodUtils.closeKeybord(edit,getContext());
		}
		// Example: for nickname abc the box reads "回复 abc: ", and the send handler later strips
		// exactly this prefix.
		mReplyContent = "回复 "+reply.member.nickname+": ";
		edit.setText(mReplyContent);
		edit.clearFocus();
		// Clearing and then requesting focus, followed by setSelection, leaves the cursor after
		// the prefix.
		edit.requestFocus();
		edit.setSelection(edit.getText().toString().length());
	}
    public void startReplyLZ(){
        EditText editext = mViewHolder.getView(R.id.xi_reply_edit);
        if(!isKeybord){
            InputMethodUtils.openKeybord(editext,getContext());
        }else{
            InputMethodUtils.closeKeybord(editext,getContext());
        }
        // With an empty prefix the send handler sends the reply with parent id 0.
        mReplyContent = "";
        editext.setText(mReplyContent);
        editext.clearFocus();
        editext.requestFocus();
        editext.setSelection(editext.getText().toString().length());
    }
	private View.OnClickListener getReplyListener(){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows a toast and sends nothing.
				String message = ((EditText) mViewHolder.getView(R.id.xi_reply_edit)).getText().toString();
				if(TextUtils.isEmpty(message)){
                    MaterialToast.makeText(getContext(),"内容为空").show();
					return;
				}
				// A role of -1 stops the send and shows the join dialog for the club id.
				if(!CheckRole(String.valueOf(mUser.type.type), String.valueOf(mUser.getId()))){
					return;
				}
				// Example: "回复 abc: hi" becomes "hi" and is sent to toReply; if the prefix was
				// edited away, the whole text is sent with parent 0. A prefix with nothing after
				// it is rejected as empty.
				if(!TextUtils.isEmpty(mReplyContent) && message.startsWith(mReplyContent)){
					message = message.substring(mReplyContent.length());
					if(TextUtils.isEmpty(message)){
                        MaterialToast.makeText(getContext(),"内容为空").show();
					}else{
						ClubStatusApi.addClubStatusReply(mActId, toReply.id, message, getAddReplyListener());
					}
				}else{
					ClubStatusApi.addClubStatusReply(mActId, 0, message, getAddReplyListener());
				}
			}
		};
	}

	private RetrofitStatusCallback<SofaModel> getAddReplyListener(){
		return new RetrofitStatusCallback<SofaModel>() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading view shows and the keyboard hides when the request begins.
				showLoading();
				InputMethodUtils.hideMethod(getContext(),getContainerView());

			}

			@Override
			protected void onSuccess(SofaModel msg) {
				hideLoading();
				addReplyOk();
			}

			@Override
			protected void onFailure(ResultResponse error) {
				hideLoading();
                MaterialToast.makeText(getContext(),error.error.toString()).show();
			}
		};
	}

	private void addReplyOk(){
		EditText edit = mViewHolder.getView(R.id.xi_reply_edit);
		edit.setText("");
		InputMethodUtils.hideMethod(getContext(),getContainerView());
		// Reload size is the current reply count plus one; with 20 rows loaded, the reload asks
		// for 21 so the new reply is included.
		mAllLimit = mReplyAdapter.getCount() + 1;
		refreshReload();
	}



	private ClubStatusMenu.StatusMenuListener getMenuListener(){
		return new ClubStatusMenu.StatusMenuListener() {
			@Override
			public void deleteCallback(ClubStatus mCurrentStatus) {
				// Tells other screens the status at mPosition was deleted, then leaves this
				// screen.
				EventBus.getDefault().post(new ClubInfoChangedEvent(mPosition, 31));
				ClubStatusFragment.this.onGoBack();
			}

			@Override
			public void forbiddenCallback(ClubStatus mCurrentStatus) {
			}

			@Override
			public void topCallback(ClubStatus mCurrentStatus) {
			}

			@Override
			public void unTopCallback(ClubStatus mCurrentStatus) {
			}

			@Override
			public void upCallback(int position, ClubStatus mCurrentStatus) {
			}
		};
	}

	public boolean isAdmin(){
		// False until the status loads; otherwise true only for the boss or admin role types.
		return mClubStatus != null && (mClubStatus.role == ClubUserType.BOSS.type || mClubStatus.role == ClubUserType.ADMIN.type);
	}

	public boolean CheckRole(String role, String OrgId) {
		boolean result = true;
		// -1: not a member yet, offer to join
		if(role.equals("-1")){
			result = false;
			showJoinDialog(StringUtils.parseLong(OrgId));
		}
		return result;
	}

	private void showJoinDialog(final Long organizeId) {
		// The dialog is built once and reused on later calls.
		if (mJoinfollow == null) {
			mJoinfollow = new PromptDialog(getContext());
			mJoinfollow.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
				@Override
				public void onPromptConfirm(PromptDialog dialog, int pos) {
					// pos 1 is the second action added below, the join label; the first action
					// only dismisses through the dialog itself.
					if (pos == 1) {
						mJoinfollow.dismiss();
                        ClubUIHelper.showAddClub(ClubStatusFragment.this.getFragment(),organizeId);
					}
				}
			});
			mJoinfollow.setContent(getString(R.string.xs_club_join_dialog_hite));
			mJoinfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_club_join_txt));

		}
		mJoinfollow.show();
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the base back handling, carrying the current status and its list position.
        EventBus.getDefault().post(new ClubInfoChangedEvent(mClubStatus, mPosition, 32));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The header handles key events first; a key it consumes never reaches the base class.
		if(mHeader.onKeyDown(keyCode,event)) return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The reply adapter is refreshed as well, so new list contents appear.
		mReplyAdapter.notifyDataSetChanged();
	}
}
