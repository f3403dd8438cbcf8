/*
 * Hosts two strip tabs for one member's statuses: type "0" maps to SelfStatusAtripFragment and
 * type "1" to SelfStatusReplyFragment, both created with the member id. The id comes from the
 * saved state when present, otherwise from the arguments. onSaveInstanceState writes it back under
 * the same key, so the id survives recreation. Comparing it with the logged-in account id picks
 * the screen title.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ADelayStripTabsFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;

import java.util.ArrayList;

/**
 * 我的动态
 */
public class SelfStatusFragment extends ADelayStripTabsFragment<AStripTabsFragment.StripTabItem> {

    public static final String TEXT_SPECIAL_FILTER = "[图片]";
    String[] titles = new String[]{"发布的", "回复的"};
    private long mMemberID;
    private boolean isMe;

    @Override
    public int getContentView() {
        return R.layout.comm_ui_style_tabs;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Saved state takes precedence over the arguments when a saved bundle exists.
        mMemberID = savedState != null ? savedState.getLong("ui.guest.info") : getArguments().getLong("ui.guest.info");
        isMe = mMemberID == AccountManager.getInstance().getUserInfo().getId();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("ui.guest.info", mMemberID);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        // isMe selects between the own-status title and the other-member status title.
        setTitle(isMe ? R.string.xs_my_status : R.string.xs_other_status);
    }


    @Override
    protected ArrayList<AStripTabsFragment.StripTabItem> generateTabs() {
        ArrayList<AStripTabsFragment.StripTabItem> list = new ArrayList<>();
        list.add(new AStripTabsFragment.StripTabItem("0", titles[0]));
        list.add(new AStripTabsFragment.StripTabItem("1", titles[1]));
        return list;
    }

    @Override
    protected Fragment newFragment(AStripTabsFragment.StripTabItem bean) {
        Fragment fragment = null;
        // The type strings from generateTabs are parsed to ints, and any type other than 0 or 1
        // leaves the result null.
        switch (Integer.parseInt(bean.getType())) {
            case 0:
                fragment = SelfStatusAtripFragment.newInstance(mMemberID);
                break;
            case 1:
                fragment = SelfStatusReplyFragment.newInstance(mMemberID);
                break;
        }
        return fragment;
    }

    @Override
    protected int delayGenerateTabs() {
        return 200;
    }
}
