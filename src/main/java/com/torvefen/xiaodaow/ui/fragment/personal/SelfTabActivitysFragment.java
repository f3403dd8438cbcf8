/*
 * Shows one member's activity lists as five strip tabs, for the user id passed in the arguments
 * under "id". onCreate restores the id and the selected tab from saved state when present,
 * otherwise from the arguments. onSaveInstanceState writes both back under the same keys, so a
 * recreated fragment reopens on the same user and tab. generateTabs tags each tab with a type from
 * "1" to "5", and newFragment turns that type into the matching list fragment for curUserid.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.ADelayStripTabsFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.ui.pager.MemberAttentionsFragment;
import com.torvefen.xiaodaow.ui.pager.MemberHostsFragment;
import com.torvefen.xiaodaow.ui.pager.MemberJoinsFragment;
import com.torvefen.xiaodaow.ui.pager.MemberReplysFragment;
import com.torvefen.xiaodaow.ui.pager.MemberWishsFragment;

import java.util.ArrayList;

public class SelfTabActivitysFragment extends ADelayStripTabsFragment<AStripTabsFragment.StripTabItem> {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "SelfTabActivitysFragment:";



    /**
     * Boxed, yet unboxed by putLong in onSaveInstanceState, so it must be set before state is
     * saved.
     */
    Long curUserid;
    String[] titles = new String[]{"回复的", "主持的", "想去的", "报名的", "收藏的"};

    @Override
    public int getContentView() {
        return R.layout.comm_ui_style_tabs;
    }

    @Override
    protected int delayGenerateTabs() {
        return 200;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("id", curUserid);
        outState.putInt("position", mCurrentItem);
    }

    /**
     * Index of the tab to show; 0, the "回复的" tab, unless a saved or passed position says
     * otherwise.
     */
    int mCurrentItem = 0;
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle bundle = getArguments();
        // Saved state wins over the arguments. On first creation getArguments() must be non-null,
        // and a missing "id" reads as 0.
        curUserid = savedState != null ? savedState.getLong("id") : bundle.getLong("id");
        mCurrentItem = savedState != null ? savedState.getInt("position", 0) : bundle.getInt("position", 0);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        // Selects the tab restored in onCreate; for example, position 3 opens "报名的".
        setCurrentFragment(mCurrentItem);

        // Picks xs_my_activity when the id equals the signed-in user's id, and xs_ta_activity
        // otherwise.
        setTitle(curUserid == AccountManager.getInstance().getUserInfo().getId() ? R.string.xs_my_activity : R.string.xs_ta_activity);

    }

    @Override
    protected ArrayList<AStripTabsFragment.StripTabItem> generateTabs() {
        ArrayList<AStripTabsFragment.StripTabItem> datas = new ArrayList<>();
        // newFragment parses these type strings. Their order sets the tab order and matches titles
        // by index.
        datas.add(new AStripTabsFragment.StripTabItem("1", titles[0]));
        datas.add(new AStripTabsFragment.StripTabItem("2", titles[1]));
        datas.add(new AStripTabsFragment.StripTabItem("3", titles[2]));
        datas.add(new AStripTabsFragment.StripTabItem("4", titles[3]));
        datas.add(new AStripTabsFragment.StripTabItem("5", titles[4]));

        return datas;
    }

    @Override
    protected Fragment newFragment(AStripTabsFragment.StripTabItem bean) {
        ABaseListFragment aFragment;
        // parseInt throws on a non-numeric type. Any number outside 1..5 falls back to
        // MemberAttentionsFragment, the same as type 5.
        switch (Integer.parseInt(bean.getType())) {
            case 1:
                aFragment = MemberReplysFragment.getInstance(curUserid);
                break;
            case 2:
                aFragment = MemberHostsFragment.getInstance(curUserid);
                break;
            case 3:
                aFragment = MemberWishsFragment.getInstance(curUserid);
                break;
            case 4:
                aFragment = MemberJoinsFragment.getInstance(curUserid);
                break;
            case 5:
                aFragment = MemberAttentionsFragment.getInstance(curUserid);
                break;
            default:
                aFragment = MemberAttentionsFragment.getInstance(curUserid);
                break;
        }
        return aFragment;
    }
}
