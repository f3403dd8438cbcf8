/*
 * Reuses the item, like and content handling inherited from OnStatusItemImpl, and replaces the
 * menu handling so that this object receives the menu's callbacks itself. The base is built with
 * position 0, isSchool false and no listener, so the inherited menu path does not run here.
 */
package com.torvefen.xiaodaow.ui.fragment.status.impl;

import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusMenu;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubUser;

public class OnStatusDetailImpl extends OnStatusItemImpl implements ClubStatusMenu.StatusMenuListener {

    public OnStatusDetailImpl(AbsFragment fragment) {
        super(fragment, 0, false, null);
    }

    @Override
    public void OnClickMenuListener(ClubStatus mClubStatus) {
        // Both objects are built on the first click only, so the user role comes from the first
        // status clicked and is reused for later ones.
        if (mClubStatusMenu == null) {
            mClubStatusMenu = new ClubStatusMenu(fragment, this);
            user = new ClubUser(ClubUserType.valueOf(mClubStatus.role));
        }
        mClubStatusMenu.showStatusMenu(user, mClubStatus);
    }

    @Override
    public void deleteCallback(ClubStatus mCurrentStatus) {

    }

    @Override
    public void topCallback(ClubStatus mCurrentStatus) {

    }

    @Override
    public void unTopCallback(ClubStatus mCurrentStatus) {

    }

    @Override
    public void upCallback(int mCurrentIndex, ClubStatus mCurrentStatus) {

    }

    @Override
    public void forbiddenCallback(ClubStatus mCurrentStatus) {

    }
}
