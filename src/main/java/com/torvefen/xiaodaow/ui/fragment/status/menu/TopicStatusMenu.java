/*
 * Extends the shared status menu for a status shown inside a topic, adding topic-pick and
 * discovery-pick entries ahead of the base delete and report entries. showStatusMenu stores the
 * topic id in oid and empties the menu through initMenuDialog. It then adds entries based on admin
 * state and the caller's power and isHot values, and hands off to the base showStatusMenu. The
 * overridden setClickMoreListener lets the base handle ids -2 and -1 and sends a putHabitTopic
 * request for ids 0 to 2. onDeleteListener supplies the delete request that the base confirmation
 * dialog triggers. Successful results go to the TopicMenuListener.
 */
package com.torvefen.xiaodaow.ui.fragment.status.menu;

import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.api.StatusApi;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;
import com.torvefen.xiaodaow.ui.fragment.status.inter.TopicMenuListener;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListActionDialog;

/**
 * 话题动态浮层
 */
public class TopicStatusMenu extends BaseStatusMenu {

    /**
     * Stays 0 until showStatusMenu sets it; no topic request is sent while it is 0 or less.
     */
    private long oid; // 话题 id

    public TopicStatusMenu(AbsFragment fragment) {
        super(fragment);
    }

    public TopicStatusMenu(AbsFragment fragment, TopicMenuListener mListener) {
        super(fragment, mListener);
    }

    /**
     * Example: power 1, a non-admin, isHot false and the user's own status give recommend-to-topic
     * (0), delete (-2) and report (-1), in that order.
     */
    public void showStatusMenu(ClubStatus status, long oid, boolean isHot, int power) {
        this.oid = oid;
        // Must run before any addAction call, because it creates the dialog if needed and clears
        // the previous opening's entries.
        initMenuDialog();
        boolean isFindAdmin = false;
        try {
            isFindAdmin = Cache.getInstance().getUserSettings().getHabitAdminState() == 1;
        } catch (CacheException e) {
        }
        if (isFindAdmin) {
            addAction("推荐到发现页精选", 2);
        }

        // Either power 1 or admin state allows toggling the topic pick; isHot decides whether id 0
        // or id 1 is shown.
        if (power == 1 || isFindAdmin) {
            if (!isHot) {
                addAction("推荐到话题精选", 0);
            } else {
                addAction("取消话题精选", 1);
            }
        }
        super.showStatusMenu(status);
    }

    @Override
    public void setClickMoreListener(ListActionDialog.Action action) {
        // The base runs first and opens the delete or report dialog for -2 and -1; those ids match
        // no case below.
        super.setClickMoreListener(action);
        // mClubStatus was set by the base showStatusMenu and must not be null here. The callbacks
        // report the status their request started with.
        final ClubStatus status = mClubStatus;
        // Ids 0 and 1 send the same call and differ only in the last argument, 1 versus 0; id 2
        // passes 1 instead of 2 as the third argument.
        if (oid > 0 && mClubStatus.id > 0) {
            switch (action.actionId) {
                case 0:
                    // The cast to TopicMenuListener in each success callback holds when the
                    // listener came from the second constructor; a different BaseMenuListener set
                    // through init would throw ClassCastException on success.
                    HabitApi.putHabitTopic(oid, mClubStatus.id, 2, 1, new RetrofitStateCallback<TopicModel>(getFragment()) {
                        @Override
                        protected void onSuccess(TopicModel topicModel) throws Exception {
                            if (mBaseMenuListener != null) {
                                ((TopicMenuListener) mBaseMenuListener).addRecommendCallback(status);
                            }
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(getContext(), error.error).show();
                        }
                    });
                    break;
                case 1:
                    HabitApi.putHabitTopic(oid, mClubStatus.id, 2, 0, new RetrofitStateCallback<TopicModel>(getFragment()) {
                        @Override
                        protected void onSuccess(TopicModel topicModel) throws Exception {
                            if (mBaseMenuListener != null) {
                                ((TopicMenuListener) mBaseMenuListener).removeRecommendCallback(status);
                            }
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(getContext(), error.error).show();
                        }
                    });
                    break;
                case 2:
                    HabitApi.putHabitTopic(oid, mClubStatus.id, 1, 1, new RetrofitStateCallback<TopicModel>(getFragment()) {
                        @Override
                        protected void onSuccess(TopicModel topicModel) throws Exception {
                            if (mBaseMenuListener != null) {
                                ((TopicMenuListener) mBaseMenuListener).addFindStatusCallback(status);
                            }
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(getContext(), error.error).show();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onDeleteListener() {
        // Runs when the base delete confirmation is accepted; the captured status is the one
        // passed to deleteCallback, even if mClubStatus changes before the response arrives.
        final ClubStatus status = mClubStatus;
        if (mClubStatus != null && mClubStatus.id > 0) {
            StatusApi.deleteStatus(mClubStatus.id, new
                    RetrofitStateCallback<ResultResponse>(getFragment()) {
                        @Override
                        public void onSuccess(ResultResponse msg) {
                            MaterialToast.makeText(getContext(), "删除成功").show();
                            if (mBaseMenuListener != null) {
                                mBaseMenuListener.deleteCallback(status);
                            }
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(getContext(), error.error.toString()).show();
                        }
                    });
        }
    }


}
