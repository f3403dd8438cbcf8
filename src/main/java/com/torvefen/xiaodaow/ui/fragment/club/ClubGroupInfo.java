/*
 * Keeps one process-wide holder for a club group model and a list of refresh listeners. The
 * instance is created lazily under a class lock, and the model is also created on first read.
 * notifyChangeGroupInfo calls onRefreshUI on every registered listener in the order they were
 * added. recycle drops both the listeners and the model, so the next read yields a fresh empty
 * model.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupInfoModel;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ClubGroupInfo {

    private static ClubGroupInfo mInstance;

    public static ClubGroupInfo getInstance() {
        if (mInstance == null) {
            synchronized (ClubGroupInfo.class) {
                if (mInstance == null) {
                    mInstance = new ClubGroupInfo();
                }
            }
        }
        return mInstance;
    }

    public static final String TAG = ClubGroupInfo.class.getSimpleName();

    private ClubGroupInfoModel mClubGroupInfoModel = null;


    public ClubGroupInfoModel getClubGroupInfoModel() {
        if (mClubGroupInfoModel == null) {
            mClubGroupInfoModel = new ClubGroupInfoModel();
        }
        return mClubGroupInfoModel;
    }

    public void setClubGroupInfoModel(ClubGroupInfoModel mClubGroupInfoModel) {
        this.mClubGroupInfoModel = mClubGroupInfoModel;
    }


    /**
     * This is an ArrayList, so adding the same listener twice makes it run twice per notify, and
     * remove takes out only one occurrence.
     */
    private List<onChangeGroupInfo> mGroupInfoListener;

    public void addChangeGroupInfoListener(onChangeGroupInfo onChangeGroupInfo) {
        if (mGroupInfoListener == null) {
            mGroupInfoListener = new ArrayList<>();
        }
        mGroupInfoListener.add(onChangeGroupInfo);
    }

    public void removeChangeGroupInfoListener(onChangeGroupInfo onChangeGroupInfo) {
        if (mGroupInfoListener == null) {
            mGroupInfoListener = new ArrayList<>();
        }
        mGroupInfoListener.remove(onChangeGroupInfo);
    }

    /**
     * Returns at once when the list holds no listeners, so notifying with nobody registered does
     * nothing.
     */
    public void notifyChangeGroupInfo() {
        if (ArrayUtils.isEmpty(mGroupInfoListener)) {
            return;
        }
        for (onChangeGroupInfo l : mGroupInfoListener) {
            l.onRefreshUI();
        }
    }

    public void clear() {
        if (mGroupInfoListener != null) {
            mGroupInfoListener.clear();
            mGroupInfoListener = null;
        }
    }

    public void recycle() {
        clear();
        mClubGroupInfoModel = null;
    }

    public interface onChangeGroupInfo {
        void onRefreshUI();
    }

}
