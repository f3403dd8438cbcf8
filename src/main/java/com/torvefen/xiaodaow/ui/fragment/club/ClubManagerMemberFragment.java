/*
 * Shows a searchable, paged list of either a club's followers or a club group's members. lanuch
 * packs the club id, user type and either the group flag or the role and fan count into a bundle,
 * and parserParams and onSaveState use the same keys. onLoadData picks the request by mode and
 * search text: for a club with an empty search, the first load fetches the club's groups and keeps
 * the first as a synthetic mFirstMember row, which onSuccess prepends on reset loads. Typing
 * reloads through onRefresh, and onItemClick sends the synthetic row to group screens and every
 * other row to a user home.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ClubManagerPeopleAdapter;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.api.ClubGroupApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.model.domain.ClubMemberResponse;
import com.torvefen.xiaodaow.model.entry.ClubMember;
import com.torvefen.xiaodaow.newmodel.domain.ClubGroupResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupListModel;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.torvefen.xiaodaow.utils.CommonUtils;

import io.rong.imkit.utils.UIRongHelper;

import java.util.ArrayList;

public class ClubManagerMemberFragment extends ABaseListFragment<ClubMemberResponse> implements AdapterView.OnItemClickListener {

    /**
     * Bundle keys: GROUP switches to group-member mode, ROLE carries group_role, which
     * ClubGroupListCallback copies onto the group row, and COUNT carries fans_count.
     */
    public static final String GROUP = "club.group";// 社团群
    public static final String ROLE = "club.role";
    public static final String COUNT = "club.fans";
    private long club_id;
    private ClubManagerPeopleAdapter mAdapter;
    /**
     * Stays VISITOR unless parserParams reads a user type; it also falls back to VISITOR's code
     * when the key is absent.
     */
    private ClubUserType mUserType = ClubUserType.VISITOR; // 管理员类型
    /**
     * Synthetic group row; null until the groups request returns at least one group, and reset to
     * null when a search starts, so the next empty-search load fetches the groups again.
     */
    private ClubMember mFirstMember = null;
    public long fans_count;
    private boolean isClubGroup;
    private int group_role;
    @InjectView(R.id.xi_comm_page_list)
    StickyListHeadersListView mListView;
    @InjectView(R.id.xi_search_title_bar_input)
    EditText mEditText;
    ListViewHeaderCallback mListViewHeaderCallback;

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_manager_people;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView.getListView();
    }


    /**
     * Club-follower mode: GROUP is not put, so parserParams reads isClubGroup as false.
     */
    public static void lanuch(Context context, long club_id, ClubUserType mUserType, int group_role, long fans_count) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id", club_id);
        bundle.putInt("club.user.type", mUserType.type);
        bundle.putInt(ROLE, group_role);
        bundle.putLong(COUNT, fans_count);
        CommonUtils.jumpFragment(context, ClubManagerMemberFragment.class, bundle);
    }

    /**
     * Group-member mode: ROLE and COUNT are not put, so parserParams reads them as 0.
     */
    public static void lanuch(Context context, long club_id, ClubUserType mUserType, boolean isClubGroup) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id", club_id);
        bundle.putInt("club.user.type", mUserType.type);
        bundle.putBoolean(GROUP, isClubGroup);
        CommonUtils.jumpFragment(context, ClubManagerMemberFragment.class, bundle);
    }

    @Override
    public void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            club_id = bundle.getLong("club.id");
            mUserType = ClubUserType.valueOf(bundle.getInt("club.user.type", ClubUserType.VISITOR.type));
            isClubGroup = bundle.getBoolean(GROUP, false);
            group_role = bundle.getInt(ROLE);
            fans_count = bundle.getLong(COUNT);
        }
    }


    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("club.id", club_id);
        outState.putInt("club.user.type", mUserType.type);
        // parserParams reads these back too: a group's list stays the group's
        outState.putBoolean(GROUP, isClubGroup);
        outState.putInt(ROLE, group_role);
        outState.putLong(COUNT, fans_count);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Reads the keys written by onSaveState, so a restored fragment comes back in the same
        // mode with the same club.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setTitle(isClubGroup ? R.string.xs_group_manager_people : R.string.xs_club_manager_fans);

        // mListResponse gets an empty list before the adapter is built from it; onItemClick
        // indexes this same list by position.
        mListResponse = new ClubMemberResponse();
        mListResponse.mList = new ArrayList<>();
        mAdapter = new ClubManagerPeopleAdapter(getContext(), mListResponse.mList, R.layout.listview_club_manager_people, this);
        mListViewHeaderCallback = new ListViewHeaderCallback<>(this);
    }

    public ClubUserType getUserType() {
        return mUserType;
    }


    public boolean isClubGroup() {
        return isClubGroup;
    }

    @Override
    public void requestData() {
        // Each data request starts from the first page through the base class's onFirstLoad.
        onFirstLoad();
    }

    @Override
    public void
    onPrepare() {
        super.onPrepare();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The inner list view itself is registered as the scroll listener.
        mListView.setOnScrollListener(mListView.getListView());
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);

        // Touching the list hides the keyboard; returning false leaves the touch to the list for
        // scrolling and clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(getContext(), mEditText);
                return false;
            }
        });

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the search text calls onRefresh, so the list is reloaded for the
                // new text.
                onRefresh();
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus events can arrive after the fragment has finished; this check keeps its
                // views from being used then.
                if (isFragmentFinished()) return;
                // The cancel button shows only while the input has focus.
                findViewById(R.id.xi_search_title_cancel).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter and Back only hide the keyboard and are reported as handled; other keys
                // pass through.
                boolean handledHere = false;
                //如果点击的是“完成”的话，直接关掉键盘
                if (keyCode == KeyEvent.KEYCODE_ENTER ||
                        keyCode == KeyEvent.KEYCODE_BACK) {
                    InputMethodUtils.hideMethod(getContext(), mEditText);
                    handledHere = true;
                }
                return handledHere;
            }
        });
    }

    @Override
    protected void onLoadData(final long offset, final long limit) {
        // work is the current search text; an empty string means browse mode.
        String work = mEditText.getText().toString();
        // Club mode with empty text fetches groups first until mFirstMember exists, then
        // followers; club mode with text searches followers. Group mode always lists group members
        // filtered by work.
        if (!isClubGroup) {
            if (TextUtils.isEmpty(work)) {
                mAdapter.setIsSeach(false);
                if (mFirstMember == null) {
                    ClubGroupApi.getClubGroupList(club_id, offset, limit, mListViewHeaderCallback.getCallback(ClubGroupListCallback(offset, limit, work)));
                } else {
                    ClubApi.getClubFollow(club_id, offset, limit, work, getCallback());
                }
            } else {
                mAdapter.setIsSeach(true);
                // Dropping mFirstMember keeps the group row out of search results, since onSuccess
                // prepends it only when non-null; clearing the search later fetches the groups
                // again.
                mFirstMember = null;
                ClubApi.getClubFollow(club_id, offset, limit, work, getCallback());
            }
        } else {
            ClubGroupApi.getClubGroupMembers(club_id, offset, limit, work, getCallback());
        }
    }

    /**
     * Uses only the first group; with no groups, no row is built and followers are fetched. Example: name "A" with
     * member_count 12 gives nickname "A(12人)". id is set to club_id, which onItemClick passes on
     * for the group.
     */
    private ListViewHeaderCallback.HeaderCallBack<ClubGroupResponse> ClubGroupListCallback(final long offset, final long limit, final String work) {
        return new ListViewHeaderCallback.HeaderCallBack<ClubGroupResponse>() {
            @Override
            public void onSuccess(ClubGroupResponse response) throws Exception {
                if (response.getListResponse().isEmpty()) {
                    ClubApi.getClubFollow(club_id, offset, limit, work, getCallback());
                    return;
                }
                ClubGroupListModel model = response.getListResponse().get(0);
                mFirstMember = new ClubMember();
                mFirstMember.member.logo = model.logo;
                mFirstMember.member.nickname = model.name + "(" + model.member_count + "人)";
                mFirstMember.member.company = model.name;
                mFirstMember.member.identity = -1;
                mFirstMember.group_role = group_role;
                mFirstMember.level = -1;
                mFirstMember.id = club_id;
                // Followers are requested only after mFirstMember is stored, so their onSuccess
                // finds the row and prepends it.
                ClubApi.getClubFollow(club_id, offset, limit, work, getCallback());
            }
        };
    }

    @Override
    public void onSuccess(ClubMemberResponse response) throws Exception {
        // The row is added only in the base class's reset mode, so later pages do not each get a
        // copy of it.
        if (mFirstMember != null && isCurrentResetMode()) {
            response.getListResponse().add(0, mFirstMember);
        }
        // Prepending before super.onSuccess lets the base class take the row in with the rest of
        // the page.
        super.onSuccess(response);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // The empty layout shows when the adapter has no rows and hides otherwise.
        if (mAdapter.getCount() == 0) {
            findViewById(R.id.xi_search_empty_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.xi_search_empty_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyLayout() {
        // Clearing the adapter drops its count to zero, so notifyDataSetChanged then shows the
        // empty layout.
        mAdapter.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the loading row below the last member opens nothing
        if (position >= mListResponse.mList.size()) return;
        final ClubMember mClubModel = mListResponse.mList.get(position);
        // Position 0 is the group row only in club mode with mFirstMember set; any other row opens
        // that member's user home.
        if (isClubGroup || position != 0 || mFirstMember == null) {
            UIHelper.showUserHomeFragment(getContext(), mClubModel.member.id);
        } else {
            // On the group row, a group_role equal to VISITOR's code opens the group info screen;
            // any other role opens the group's conversation, titled with the group name kept in
            // member.company.
            if (mClubModel.group_role == ClubUserType.VISITOR.type) {
                ClubGroupInfoFragment.lanuch(getContext(), mClubModel.id, mClubModel.id);
            } else {
                UIRongHelper.showConversation(getContext(), mClubModel.id, mClubModel.member.company);
            }
        }
    }

    public long getClubID() {
        return club_id;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the base class handles back.
        InputMethodUtils.hideMethod(getContext(), mEditText);
    }

    @OnClick(R.id.xi_search_title_cancel)
    void clickCancel() {
        // Emptying the text fires the text watcher, which reloads the unfiltered list.
        mEditText.setText("");
        InputMethodUtils.hideMethod(getContext(), mEditText);
    }
}
