/*
 * Default handler for status items in club lists. A menu click opens a ClubStatusMenu with the
 * stored position and isSchool flag, and item and content clicks open StatusDetailFragment. Like
 * and unlike clicks call ActivityApiV1 and report success through the caller's callback. The menu
 * and the ClubUser are created together on the first menu click and kept in public fields, which
 * OnStatusDetailImpl also reads and fills. A failure shows the server error as a toast and leaves
 * the callback uncalled.
 */
package com.torvefen.xiaodaow.ui.fragment.status.impl;

import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusMenu;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubUser;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusItemListener;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class OnStatusItemImpl implements OnStatusItemListener {

    /**
     * Passed to showStatusMenu on every menu click and never changed after construction.
     */
    public int position;
    public boolean isSchool;
    public AbsFragment fragment;
    public ClubUser user;
    public ClubStatusMenu.StatusMenuListener listener;
    public ClubStatusMenu mClubStatusMenu;

    public OnStatusItemImpl(AbsFragment fragment, int position, boolean isSchool, ClubStatusMenu.StatusMenuListener listener) {
        this.isSchool = isSchool;
        this.fragment = fragment;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void OnClickMenuListener(ClubStatus button) {
        // The user role is read only from the first status clicked; later clicks reuse that
        // ClubUser even if their role differs.
        if (mClubStatusMenu == null) {
            mClubStatusMenu = new ClubStatusMenu(fragment, listener);
            user = new ClubUser(ClubUserType.valueOf(button.role));
        }
        mClubStatusMenu.showStatusMenu(user, button, position, isSchool);
    }

    @Override
    public void OnItemListener(ClubStatus club) {
        // Item clicks pass true as the extra launch argument, while content-text clicks below use
        // the two-argument launch.
        StatusDetailFragment.launch(fragment, club.id, true);
    }

    @Override
    public void OnAddLikesListener(ClubStatus club, final OnItemCallback callback) {
        // Only the id -1 is skipped here; any other id, including 0, is sent. A null status throws
        // when its id is read.
        if (club.id != -1) {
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
                    MaterialToast.makeText(fragment.getContext(), error.error.toString()).show();
                }
            });
        }
    }

    @Override
    public void onDelLikesListener(ClubStatus club, final OnItemCallback callback) {
        // No id is checked before the unlike request is sent, unlike the add path.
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

    @Override
    public void onContentTextListener(ClubStatus club) {
        StatusDetailFragment.launch(fragment, club.id);
    }
}
