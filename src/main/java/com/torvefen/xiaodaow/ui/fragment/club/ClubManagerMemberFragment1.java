/*
 * Keeps a club's member-list settings behind the ClubManagerMemberListener interface instead of
 * separate fields. lanuch copies a listener's values into a bundle and opens
 * ClubManagerMemberFragment with it. parserParams reads the same keys and wraps them in an
 * anonymous listener whose getters return the captured values. The list hooks defer to
 * ABaseListFragment, requestData starts from the first load, and onLoadData sends no request.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.ClubMemberResponse;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class ClubManagerMemberFragment1 extends ABaseListFragment<ClubMemberResponse> {

    public final static String GROUP = "club.group";// 社团群
    public final static String ROLE = "club.role";
    public final static String COUNT = "club.fans";

    private ClubManagerMemberListener mClubManagerMemberListener;

    @InjectView(R.id.xi_comm_page_list)ListViewEx mListViewEx;
    @InjectView(R.id.xi_search_title_bar_input)EditText mEditText;

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_manager_people1;
    }

    @Override
    protected IAbsListView getListView() {
        // The list view goes to the base class as is, with no inner list to unwrap as the
        // sticky-header fragment does.
        return mListViewEx;
    }

    /**
     * Supplies each value that travels in the bundle: club id, user type, group role, fan count
     * and group flag.
     */
    public interface ClubManagerMemberListener {
        long getClubId();
        ClubUserType getUserType();
        int getGroupRole();
        long getFansCount();
        boolean isClubGroup();
    }

    public static void lanuch(Context context, ClubManagerMemberListener clubManagerMemberListener) {
        // A null listener opens nothing.
        if (clubManagerMemberListener != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("club.id", clubManagerMemberListener.getClubId());
            // getUserType must not return null here, since its type field is read directly.
            bundle.putInt("club.user.type", clubManagerMemberListener.getUserType().type);
            bundle.putInt(ROLE, clubManagerMemberListener.getGroupRole());
            bundle.putLong(COUNT, clubManagerMemberListener.getFansCount());
            bundle.putBoolean(GROUP, clubManagerMemberListener.isClubGroup());
            CommonUtils.jumpFragment(context, ClubManagerMemberFragment.class, bundle);
        }
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            // Values are copied into finals so the anonymous listener can capture them; with a
            // null bundle the earlier listener, or null, is kept.
            final long club_id = bundle.getLong("club.id");
            // Falls back to VISITOR's code when the key is absent.
            final ClubUserType mUserType = ClubUserType.valueOf(bundle.getInt("club.user.type", ClubUserType.VISITOR.type));
            final boolean isClubGroup = bundle.getBoolean(GROUP, false);
            final int group_role = bundle.getInt(ROLE);
            final long fans_count = bundle.getLong(COUNT);
            mClubManagerMemberListener = new ClubManagerMemberListener() {
                @Override
                public long getClubId() {
                    return club_id;
                }

                @Override
                public ClubUserType getUserType() {
                    return mUserType;
                }

                @Override
                public int getGroupRole() {
                    return group_role;
                }

                @Override
                public long getFansCount() {
                    return fans_count;
                }

                @Override
                public boolean isClubGroup() {
                    return isClubGroup;
                }
            };
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void requestData() {
        // Loading starts at the first page through the base class's onFirstLoad.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
    }
}
