/*
 * Runs three user actions against the server on behalf of a fragment: follow or unfollow, block,
 * and collect or uncollect. Each call gets a RetrofitStateCallback bound to the fragment. Its
 * onStart shows a loading indicator, and its outcome hides the indicator, shows a toast and
 * reports (pos, new state) to the optional onFollowListener. The loading indicator is delegated to
 * the fragment when it implements IloadingListener; otherwise a MaterialLoadingDialog owned by
 * this object is used. block shows no loading indicator and ignores failures.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.text.TextUtils;

import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.IBaseFragment;
import com.torvefen.xiaodaow.base.fragment.IloadingListener;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

/**
 * 关注操作
 */
public class Dofollow {

    private AbsFragment mAbaseFragment;
    MaterialLoadingDialog mMaterialLoadingDialog;
    onFollowListener monFollowListener;
    private IloadingListener mloadingListener;

    /**
     * The cast throws ClassCastException unless the fragment is an AbsFragment.
     */
    public Dofollow(IBaseFragment baseFragment) {
        this.mAbaseFragment = (AbsFragment) baseFragment;

        if (baseFragment instanceof IloadingListener) {
            mloadingListener = (IloadingListener) baseFragment;
        }
    }

    public Dofollow(AbsFragment baseFragment) {
        this.mAbaseFragment = baseFragment;
        if (baseFragment instanceof IloadingListener) {
            mloadingListener = (IloadingListener) baseFragment;
        }
        XLog.e("mloadingListener", mloadingListener == null ? "null" : "not null");
    }


    /**
     * Creates the dialog lazily on first use and reuses it afterwards; it is neither shown nor
     * re-shown once the fragment is detached or while it is already visible.
     */
    protected void showLoading() {
        if (mMaterialLoadingDialog == null) {
            mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(mAbaseFragment.getContext());
        }
        if (!mAbaseFragment.isDetached() && !mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.show();
        }
    }


    /**
     * Expects showLoading to have run first, because mMaterialLoadingDialog is created only there.
     */
    protected void hideLoading() {
        if (!mAbaseFragment.isDetached() && mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.dismiss();
        }
    }

    public void setFollowlistener(onFollowListener listener) {
        this.monFollowListener = listener;
    }

    public interface onFollowListener {
        void onFollowEvent(int pos, boolean isfollow);
    }

    /**
     * isfollowed == 0 means not yet followed, so a follow is requested. For example, isfollowed 0
     * sends true, reports (pos, true) and toasts xs_follow_ok; any other value sends false,
     * reports (pos, false) and toasts xs_follow_cancel.
     */
    public void follow(final long target_Id, final int pos, final int isfollowed) {
        UserApiV1.DofollowPeople(AccountManager.getInstance().getUserInfo().getId(), target_Id,
                isfollowed == 0 ? true : false, new RetrofitStateCallback<ResultResponse>(mAbaseFragment) {

                    @Override
                    public void onSuccess(ResultResponse resultResponse) {
                        if (mloadingListener != null) {
                            mloadingListener.hideLoading();
                        } else {
                            Dofollow.this.hideLoading();
                        }
                        if (monFollowListener != null) {
                            monFollowListener.onFollowEvent(pos, isfollowed == 0 ? true : false);
                        }
                        MaterialToast.makeText(AppStructure.getInstance().getContext(), ResourceUtils.getString(isfollowed == 0 ? R.string.xs_follow_ok : R.string.xs_follow_cancel)).show();
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        // Prefers the server's error text and falls back to the no-network string
                        // when the response or its message is missing or empty.
                        MaterialToast.makeText(AppStructure.getInstance().getContext(),
                                (error != null && !TextUtils.isEmpty(error.error))
                                        ? error.error
                                        : ResourceUtils.getString(R.string.xs_no_network)).show();
                        if (mloadingListener != null) {
                            mloadingListener.hideLoading();
                        } else {
                            Dofollow.this.hideLoading();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mloadingListener != null) {
                            mloadingListener.showLoading();
                        } else {
                            Dofollow.this.showLoading();
                        }
                    }
                });
    }

    /**
     * The listener receives true on success so callers can reuse the follow callback, with pos
     * marking the affected row.
     */
    public void block(final long target_Id, final int pos) {
        UserApiV1.DoblockPeople(AccountManager.getInstance().getUserInfo().getId(), target_Id, false, new RetrofitStateCallback<ResultResponse>(mAbaseFragment) {

            @Override
            public void onSuccess(ResultResponse msg) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_black_dialog_ok).show();

                if (monFollowListener != null) {
                    monFollowListener.onFollowEvent(pos, true);
                }
            }

            @Override
            protected void onFailure(ResultResponse error) {

            }
        });
    }

    /**
     * Mirrors follow: isfollowed == 0 requests a collect, and anything else requests an uncollect.
     * Unlike follow, a failure always shows the no-network text, whatever the server returned.
     */
    public void collect(final long target_Id, final int pos, final int isfollowed) {
        ActivityApiV1.CollectOrUnCollect(isfollowed == 0, target_Id, new RetrofitStateCallback<ResultResponse>(mAbaseFragment) {
            @Override
            public void onSuccess(ResultResponse resultResponse) {
                if (mloadingListener != null) {
                    mloadingListener.hideLoading();
                } else {
                    Dofollow.this.hideLoading();
                }
                if (monFollowListener != null) {
                    monFollowListener.onFollowEvent(pos, isfollowed == 0);
                }
                MaterialToast.makeText(AppStructure.getInstance().getContext(), ResourceUtils.getString(isfollowed == 0 ? R.string.xs_collect_ok : R.string.xs_collect_cancel)).show();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_no_network).show();
                if (mloadingListener != null) {
                    mloadingListener.hideLoading();
                } else {
                    Dofollow.this.hideLoading();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                XLog.e("mloadingListener", mloadingListener == null ? "null" : "not null");
                if (mloadingListener != null) {
                    mloadingListener.showLoading();
                } else {
                    Dofollow.this.showLoading();
                }
            }
        });
    }
}
