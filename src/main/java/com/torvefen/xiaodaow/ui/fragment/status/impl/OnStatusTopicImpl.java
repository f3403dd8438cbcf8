/*
 * Handles status items shown under one topic. A menu click opens a TopicStatusMenu, item and
 * content clicks open StatusDetailFragment, and like or unlike clicks go to ActivityApiV1. The id,
 * hot flag and power value fixed at construction are passed to the menu on every click, together
 * with the clicked status. Menu choices return through the TopicMenuListener given here. Like
 * results return through the per-call OnItemCallback, which is called only after success.
 */
package com.torvefen.xiaodaow.ui.fragment.status.impl;

import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusItemListener;
import com.torvefen.xiaodaow.ui.fragment.status.inter.TopicMenuListener;
import com.torvefen.xiaodaow.ui.fragment.status.menu.TopicStatusMenu;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class OnStatusTopicImpl implements OnStatusItemListener {
    private TopicStatusMenu mTopicStatusMenu;
    private AbsFragment fragment;
    /**
     * Passed unchanged to showStatusMenu on each menu click, together with isHot.
     */
    private int power;
    private boolean isHot;
    /**
     * The id given at construction, passed to the menu; likes and detail launches use the clicked
     * status's own id instead.
     */
    private long id;
    private TopicMenuListener mTopicMenuListener;

    public OnStatusTopicImpl(AbsFragment fragment, TopicMenuListener menuListener, long id, boolean isHot, int power) {
        this.fragment = fragment;
        mTopicMenuListener = menuListener;
        this.id = id;
        this.isHot= isHot;
        this.power = power;
    }

    @Override
    public void OnClickMenuListener(ClubStatus club) {
        // Created on the first menu click and reused afterwards, so the listener it holds stays
        // the one captured then.
        if (mTopicStatusMenu == null) {
            mTopicStatusMenu = new TopicStatusMenu(fragment, mTopicMenuListener);
        }
        mTopicStatusMenu.showStatusMenu(club, id, isHot, power);
    }

    @Override
    public void OnItemListener(ClubStatus club) {
        StatusDetailFragment.launch(fragment, club.id, true);
    }

    @Override
    public void OnAddLikesListener(ClubStatus club, final OnItemCallback callback) {
        // Requests go out only for a non-null status with a positive id; otherwise nothing is sent
        // and the callback never fires.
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
                    // A failure shows the server's error text as a toast and skips the callback,
                    // so the caller keeps its current like state.
                    MaterialToast.makeText(fragment.getContext(), error.error.toString()).show();
                }
            });
        }
    }

    @Override
    public void onContentTextListener(ClubStatus club) {
        StatusDetailFragment.launch(fragment, club.id);
    }

}
