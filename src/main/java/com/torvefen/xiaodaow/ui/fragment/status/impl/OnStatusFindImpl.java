/*
 * Handles taps on a status item by opening a FindStatusMenu, launching StatusDetailFragment, or
 * sending like and unlike requests through ActivityApiV1. Every action shares the fragment and
 * menu listener given at construction. The menu is created on the first menu click and reused, and
 * the isDelete flag is passed to it each time it is shown. Like requests run only for a non-null
 * status with a positive id, and the caller's callback fires only after a successful response.
 */
package com.torvefen.xiaodaow.ui.fragment.status.impl;

import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusItemListener;
import com.torvefen.xiaodaow.ui.fragment.status.menu.FindStatusMenu;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class OnStatusFindImpl implements OnStatusItemListener {

    public FindStatusMenu mFindStatusMenu;
    public AbsFragment fragment;
    public boolean isDelete;

    public OnStatusFindImpl(AbsFragment fragment, FindStatusMenu.MenuListener menuListener, boolean isDelete) {
        this.fragment = fragment;
        this.menuListener = menuListener;
        this.isDelete = isDelete;
    }

    @Override
    public void OnClickMenuListener(ClubStatus club) {
        // Created on the first click, so later clicks reuse one menu instance with the listener
        // captured at that time.
        if (mFindStatusMenu == null) {
            mFindStatusMenu = new FindStatusMenu(fragment, menuListener);
        }
        mFindStatusMenu.showStatusMenu(club, isDelete);
    }

    @Override
    public void OnItemListener(ClubStatus club) {
        StatusDetailFragment.launch(fragment, club.id, true);
    }

    @Override
    public void OnAddLikesListener(ClubStatus club, final OnItemCallback callback) {
        // A null status or an id of 0 or below sends no request, and the callback never runs, so
        // the caller's like state stays unchanged.
        if (club != null && club.id > 0) {
            ActivityApiV1.addLikes(club.id, ActivityApiV1.TYPE_LIKES.STATUS, new RetrofitStateCallback<ResultResponse>(fragment) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResultResponse msg) {
                    callback.OnCallback();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    // On failure the server's error text is shown as a toast and the callback is
                    // not called.
                    MaterialToast.makeText(fragment.getContext(), error.error.toString()).show();
                }
            });
        }
    }

    @Override
    public void onDelLikesListener(ClubStatus club, final OnItemCallback callback) {
        if (club != null && club.id > 0) {
            ActivityApiV1.delLikes(club.id, ActivityApiV1.TYPE_LIKES.STATUS, new RetrofitStateCallback<ResultResponse>(fragment) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResultResponse msg) {
                    callback.OnCallback();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    MaterialToast.makeText(fragment.getContext(), error.error.toString()).show();
                }
            });
        }
    }

    @Override
    public void onContentTextListener(ClubStatus club) {
        StatusDetailFragment.launch(fragment, club.id);
    }

    public FindStatusMenu.MenuListener menuListener;
}
