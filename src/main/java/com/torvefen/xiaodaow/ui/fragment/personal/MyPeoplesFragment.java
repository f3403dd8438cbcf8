/*
 * Shows a paged, searchable list of the signed-in user's related members, where the relation
 * (friend, attention, fans, block) comes from the subclass through getRelationType. layoutInit
 * builds an empty response list and an adapter over it, and creates two confirmation dialogs plus
 * a Dofollow helper. Each change to the search text calls onRefresh. onLoadData sends the current
 * text with the offset and limit, and the base class's callback receives the result. Row buttons
 * go through followClickEvents, which stores the row in curFollowPos. It then calls Dofollow
 * either directly or after a dialog is confirmed, and onFollowEvent hands the finished row back to
 * the adapter.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyRelationPeoplesAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.CommMemberListResponse;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.Dofollow;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public abstract class MyPeoplesFragment extends ABaseListFragment<CommMemberListResponse> implements Dofollow.onFollowListener{
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx myPeopleListView;
    @InjectView(R.id.xi_search_title_bar_input)
    EditText mEditText;
    @InjectView(R.id.xi_comm_page_serch)
    View searchLayout;

    public MyRelationPeoplesAdapter myPeopleListAdapter;
    /**
     * Set once in layoutInit; it drives the adapter, the title menu, search visibility and every
     * load request.
     */
    public RelationType mType;

    /**
     * Confirms a follow call made with mode 1; its listener reads the member from curFollowPos,
     * not from the dialog.
     */
    private PromptDialog mNfollow;    //未关注
    /**
     * Confirms blocking the member at curFollowPos.
     */
    private PromptDialog mInvitePromptDialog;
    private Dofollow mDofollowHandler;
    /**
     * Row index of the last tapped follow or block button; it must stay unchanged while a dialog
     * is open, because confirming reads it again.
     */
    private int curFollowPos;


    @Override
    public int getContentView() {
        return R.layout.fragment_my_people;
    }
    public enum RelationType {
        friend, attention, fans, block
    }

    @Override
    protected ListViewEx getListView() {
        return this.myPeopleListView;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_friends);

        // A null relation type falls back to friend; getRelationType is called twice, so it should
        // return the same value both times.
        if (getRelationType() != null) {
            mType = getRelationType();
        } else {
            mType = RelationType.friend;
        }

        // Starts with an empty member list, which the adapter below is built on.
        mListResponse = new CommMemberListResponse();
        mListResponse.mclassmates = new ArrayList<>();

        myPeopleListAdapter = new MyRelationPeoplesAdapter(getContext(), mListResponse.mclassmates, R.layout.listview_myfriends_item, mType);
        // followClickEvents is a field initializer, so it already exists by the time layoutInit
        // runs.
        myPeopleListAdapter.setOnClickListener(followClickEvents);

        mNfollow = new PromptDialog(getContext());
        // Actions are added as cancel then ok, and the listener acts only on position 1.
        mNfollow.setOnPromptClickListener(getFollowClickListener());
        mNfollow.setContent(getString(R.string.xs_is_follow));
        mNfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));

        mInvitePromptDialog = new PromptDialog(getContext());
        mInvitePromptDialog.setOnPromptClickListener(getOnPromptClickListener());
        mInvitePromptDialog.setContent(R.string.xs_black_dialog_text);

        mDofollowHandler = new Dofollow(this);
        mDofollowHandler.setFollowlistener(this);
    }

    public abstract RelationType getRelationType();


    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            CommonUtils.jumpFragment(getFragment(), MyFriends_addFragment.class);
        }
    }

    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // Only friend and attention lists get the Add item; tapping it (button1) opens
        // MyFriends_addFragment in onMenuClicked.
        if (mType == RelationType.friend || mType == RelationType.attention) {
            titleBar.add(R.string.xs_add, android.R.id.button1);
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_fans_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        myPeopleListView.setAdapter(myPeopleListAdapter);
        // The blocked list has no search box; the other three types show it.
        if (mType == RelationType.block) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);

        // Hides the keyboard on any touch but returns false, so the list still scrolls and
        // receives item clicks.
        myPeopleListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(getContext(), mEditText);
                return false;
            }
        });

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including the empty text set by clickCancel, restarts loading
                // through onRefresh.
                onRefresh();
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Skips the view lookup once the fragment reports itself finished, because focus
                // can change during teardown.
                if (!isFragmentFinished()) {
                    findViewById(R.id.xi_search_title_cancel).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes Enter and Back for this field, so Enter adds no line and
                // Back only hides the keyboard while the field gets the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                    InputMethodUtils.hideMethod(getContext(), mEditText);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void requestData() {
        onFirstLoad();
    }


    @Override
    protected void onLoadData(long offset, long limit) {
        // The search text is sent as it stands, possibly empty, with every page request, including
        // load-more pages.
        String work = mEditText.getText().toString();

        UserApiV1.getMyRelationMembers(AccountManager.getInstance().getUserInfo().getId(), mType,
                offset, limit, work, getCallback());
    }
    @Override
    public void showEmptyLayout() {
        // After the clear, the count is 0, so notifyDataSetChanged shows the search empty layout.
        myPeopleListAdapter.clear();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        myPeopleListAdapter.notifyDataSetChanged();
        // Checked after the adapter refresh, so the empty view matches what the list now holds.
        if (myPeopleListAdapter.getCount() == 0) {
            setEmptyLayout();
            findViewById(R.id.xi_search_empty_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.xi_search_empty_layout).setVisibility(View.GONE);
        }
    }

    public void setEmptyLayout() {
        ((TextView) findViewById(R.id.xi_search_empty_text)).setText(R.string.xs_no_fans_title);
    }


    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {

        // getItem can return null here, and a null item opens nothing.
        SearchMember userInfoResponse = myPeopleListAdapter.getItem(position);
        if (userInfoResponse != null) {
            UIHelper.showUserHomeFragment(getContext(), userInfoResponse.id);

        }
    }

    /**
     * ================== followListener ===================
     */
    @Override
    public void onFollowEvent(int pos, boolean isFollowed) {
        // pos is the row that was passed to follow or block; isFollowed is not used, and the
        // adapter only learns that the row's action ended.
        myPeopleListAdapter.followEnd(pos);

    }

    private View.OnClickListener followClickEvents = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button's tag must hold its row index as decimal text; any other tag makes
            // parseInt throw NumberFormatException.
            int pos = Integer.parseInt(v.getTag().toString());
            curFollowPos = pos;
            boolean isFansType;
            switch (v.getId()){
                case R.id.xi_my_people_img:
                    isFansType = myPeopleListAdapter.isFansType();
                    SearchMember curObj = myPeopleListAdapter.getItem(pos);
                    // Fans list: a member already friended needs confirmation (mode 1), and others
                    // are followed at once with mode 0. In other lists a checked member is called
                    // with mode 0 directly, and an unchecked one needs confirmation first.
                    // Example: tapping row 2 on the fans list when that member is friended stores
                    // 2 and shows mNfollow.
                    if (isFansType) {
                        if (curObj.isFriended()) {
                            mNfollow.show();
                        } else {
                            mDofollowHandler.follow(curObj.id, curFollowPos, 0);
                        }
                    } else {
                        if (curObj.checked) {
                            mDofollowHandler.follow(curObj.id, curFollowPos, 0);
                        } else {
                            mNfollow.show();
                        }
                    }
                    break;
                case R.id.xi_my_block_button:
                    // The member to block is resolved later from curFollowPos, which was set
                    // above.
                    mInvitePromptDialog.show();
                    break;
            }
        }
    };




    private PromptDialog.OnPromptClickListener getFollowClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // Position 1 is the ok action; any other position does nothing in this listener.
                if (position == 1) {
                    mNfollow.dismiss();
                    // The member is looked up when the user confirms, so it is whatever item sits
                    // at that index then.
                    SearchMember curObj = myPeopleListAdapter.getItem(curFollowPos);
                    mDofollowHandler.follow(curObj.id, curFollowPos, 1);
                }
            }
        };
    }

    private PromptDialog.OnPromptClickListener getOnPromptClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int postion) {
                // Same rule as the follow dialog: only position 1 blocks, using the row stored in
                // curFollowPos.
                if (postion == 1) {
                    mInvitePromptDialog.dismiss();
                    SearchMember curObj = myPeopleListAdapter.getItem(curFollowPos);
                    mDofollowHandler.block(curObj.id, curFollowPos);
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the base class has handled back.
        InputMethodUtils.hideMethod(getContext(), mEditText);
    }

    @OnClick(R.id.xi_search_title_cancel)
    void clickCancel() {
        // Clearing the text also fires the text watcher, so the unfiltered list is reloaded.
        mEditText.setText("");
        InputMethodUtils.hideMethod(getContext(), mEditText);
    }

}
