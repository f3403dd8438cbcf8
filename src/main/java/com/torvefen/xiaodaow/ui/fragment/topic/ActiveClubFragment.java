/*
 * Hosts the active-club screen for one topic. lanuch packs the topic id and title into a Bundle
 * and opens this fragment, onCreate unpacks them, and layoutInit hands both to the
 * ActiveClubListFragment declared in the layout, which does the loading. The title also fills the
 * name view when the activity is created. The title bar's home item leaves the screen, recording a
 * cancelled result unless one was already set.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class ActiveClubFragment extends AbsFragment {
    private static final String TAG = "ActiveClubFragment";
    private static final String TID = "topic.tid";
    private static final String TITLE = "topic.title";

    private long mTid;
    private String title;
    private ActiveClubListFragment mActiveClubListFragment;

    @Override
    protected int getContentView() {
        return R.layout.fragment_active_club;
    }


    /**
     * The TID and TITLE keys must match those read in parserParams; a missing id reads back as 0
     * and a missing title as null.
     */
    public static void lanuch(Context context, long tid, String title) {
        Bundle args = new Bundle();
        args.putLong(TID, tid);
        args.putString(TITLE, title);
        FragmentParameter parameter = new FragmentParameter(ActiveClubFragment.class, args);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parserParams(getArguments());
        }
    }

    protected void parserParams(Bundle arg) {
        if (arg != null) {
            mTid = arg.getLong(TID);
            title = arg.getString(TITLE);
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        if (getTitleBar() != null) {
            getTitleBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.xs_topic_active_title);

        // The child list fragment comes from the inflated layout, so this needs the layout in
        // place, and the cast fails if that id holds another fragment type. mTid and title are
        // passed as parsed in onCreate.
        mActiveClubListFragment = (ActiveClubListFragment) getChildFragmentManager().findFragmentById(R.id.xi_active_club_fragment);
        mActiveClubListFragment.setObject(mTid);
        mActiveClubListFragment.setTitle(title);
    }

    protected void onGoBack(){
        // A result set earlier is kept; RESULT_CANCEL is recorded only when none exists, then the
        // screen closes.
        if (!hasResult()) {
            setResult(RESULT_CANCEL);
        }
        finish();
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        // Only the home item is handled; other menu ids do nothing here.
        if (item.getId() == R.id.xi_title_bar_home) {
            onGoBack();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setText(R.id.xi_active_name, StringUtils.clearTopicFormat(title));
        super.onActivityCreated(savedInstanceState);
    }
}
