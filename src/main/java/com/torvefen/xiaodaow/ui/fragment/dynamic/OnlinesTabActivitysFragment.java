/*
 * Hosts two strip tabs, and each tab shows OnlinesFragment for one activity type: type "1" titled
 * 最新 (latest) and type "2" titled 热门 (popular). generateTabs builds the tab items, and newFragment
 * parses each item's type string to choose the fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ADelayStripTabsFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;

import java.util.ArrayList;

public class OnlinesTabActivitysFragment extends ADelayStripTabsFragment<AStripTabsFragment.StripTabItem> {

    private static final String LOG_TAG = "OnlinesTabActivitysFragment:";
    private static final boolean DEBUG = false;

    /**
     * Indexed by generateTabs; the first title goes with type "1" and the second with type "2".
     */
    String[] titles = new String[]{"最新", "热门"};

    @Override
    public int getContentView() {
        return R.layout.comm_ui_style_tabs;
    }

    @Override
    protected int delayGenerateTabs() {
        return 200;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_onlines_activity);
    }

    @Override
    protected ArrayList<AStripTabsFragment.StripTabItem> generateTabs() {
        ArrayList<AStripTabsFragment.StripTabItem> items = new ArrayList<>();
        items.add(new AStripTabsFragment.StripTabItem("1", titles[0]));
        items.add(new AStripTabsFragment.StripTabItem("2", titles[1]));
        return items;
    }

    @Override
    protected Fragment newFragment(AStripTabsFragment.StripTabItem bean) {
        Fragment tmpFragment = null;
        // The type string must parse as an int, or parseInt throws NumberFormatException; any
        // number other than 1 or 2 returns null.
        switch (Integer.parseInt(bean.getType())){
            case 1:
                tmpFragment = OnlinesFragment.getInstance(1);
                break;
            case 2:
                tmpFragment = OnlinesFragment.getInstance(2);
                break;
        }
        return tmpFragment;
    }
}
