/*
 * Reuses the web screen of PublishActivityWebEdit and changes only its title bar: after the parent
 * builds the menu, the right item becomes an icon-only share button.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

public class ClubRankWebFragment extends PublishActivityWebEdit {

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        //分享
        MenuItem tmpMenuItem = getRightMenu();
        tmpMenuItem.setIcon(R.mipmap.icon_voting_activity_details_share);
        tmpMenuItem.setText("");
    }

    @Override
    public boolean isSuperOverride() {
        return false;
    }

}
