/*
 * Loads the current school's campus info from the server and caches it for the campus home screen,
 * leaving the success and failure reactions to subclasses. onLoadData starts a CampusApi request
 * keyed by the cached school id; on success the callback stores the raw CampusInfoModel and a
 * CampusInfoImpl built from it, then calls onSuccessCallback. Each public getter and show method
 * checks the cached model first: while it is null it starts another load and returns a placeholder
 * (an empty model, VISITOR, false) or does nothing, so callers must ask again after the success
 * callback to get real data.
 */
package com.torvefen.xiaodaow.ui.fragment.campus.impl;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.imp.ICampusInfo;
import com.torvefen.xiaodaow.newmodel.entry.CampusInfoModel;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.campus.inter.CampusMainListener;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;

/**
 * 校园首页实现者
 */
public abstract class CampusMainImpl implements CampusMainListener {

    /**
     * This model doubles as the loaded marker; mCampusInfo is set together with it on success but
     * is not cleared on failure.
     */
    private CampusInfoModel mCampusInfoModel = null;
    private ICampusInfo mCampusInfo = null;
    private AbsFragment absFragment;

    public CampusMainImpl(AbsFragment absFragment) {
        this.absFragment = absFragment;
    }

    @Override
    public void onLoadData() {
        CampusApi.getCampusInfo(AppStatusManager.getInstance().getCacheSchool().getId(), getCampusInfoLintener());
    }

    private RetrofitStateCallback getCampusInfoLintener() {
        return new RetrofitStateCallback<CampusInfoModel>(absFragment) {
            @Override
            public void onSuccess(CampusInfoModel msg) {
                // A null body leaves the cache unchanged and fires neither callback.
                if (msg != null) {
                    mCampusInfoModel = msg;
                    mCampusInfo = new CampusInfoImpl(mCampusInfoModel);
                    onSuccessCallback();
                }
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // Clearing the model makes the next getter or show call start a fresh load.
                mCampusInfoModel = null;
                onFailureCallback(error);
            }
        };
    }

    @Override
    public CampusInfoModel getCampusInfoModel() {
        if (mCampusInfoModel == null) {
            onLoadData();
            // Returns a new empty model on each call without caching it, so callers see defaults
            // until the load completes.
            return new CampusInfoModel();
        }
        return mCampusInfoModel;
    }

    @Override
    public void showAddStatusFragment() {
        if (mCampusInfoModel == null) {
            onLoadData();
        } else {
            // mCampusInfo is non-null here because it is assigned in the same success branch as
            // the model.
            HabitPostFeedFragment.launch(absFragment.getContext(), PostFeedStatus.FeedType.CLUB, mCampusInfo.getId(), AppStatusManager.getInstance().getCacheSchool().getId(), true);
        }
    }

    @Override
    public void showCampusInfoFragment() {
        if (mCampusInfoModel == null) {
            onLoadData();
        } else {
            CampusInfoFragment.launch(absFragment.getContext(), mCampusInfo);
        }
    }

    @Override
    public ClubUserType getUserType() {
        if (mCampusInfoModel == null) {
            onLoadData();
            return ClubUserType.VISITOR;
        }
        // Maps the server's numeric role to a ClubUserType.
        return ClubUserType.valueOf(mCampusInfoModel.role);
    }

    @Override
    public boolean isEmpty() {
        if (mCampusInfoModel == null) {
            onLoadData();
            return false;
        }
        // Empty means no owner (id 0 or below), no admin entries and an admin count of 0; owner 0,
        // an empty list and count 0 give true, while owner 5 gives false.
        return mCampusInfoModel.owner <= 0 && ArrayUtils.isEmpty(mCampusInfoModel.adminList) && mCampusInfoModel.admin_count == 0;
    }

}
