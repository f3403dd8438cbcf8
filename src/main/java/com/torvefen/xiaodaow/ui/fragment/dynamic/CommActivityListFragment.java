/*
 * An abstract paging list base for activity screens that bundles shared actions. It shows and
 * hides a loading dialog through IloadingListener, and collects or uncollects an activity through
 * a lazily created Dofollow. It also builds share content and hands it to ShareHelper, and holds a
 * join prompt that opens a club home. CheckRole here permits everything, and onFollowEvent does
 * nothing until a subclass overrides it.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.IloadingListener;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.Dofollow;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

public abstract class CommActivityListFragment<RESPONSE extends BaseListResponse>
        extends ABaseListFragment<RESPONSE>
            implements Dofollow.onFollowListener,//收藏或取消收藏时接口
                IloadingListener{

    Dofollow mDofollow;
    PromptDialog mJoinfollow;
    protected MaterialLoadingDialog mMaterialLoadingDialog;

    /**
     * Returns true for every input. Subclasses can override this to restrict access.
     */
    public boolean CheckRole(int role, int visible_group, long OrgId) {
        return true;
    }

    /**
     * The listener captures organizeId from the first call, when the dialog is built. Later calls
     * show the same dialog, and confirming it opens that first club.
     */
    private void showJoinDialog(final Long organizeId) {
        if (mJoinfollow == null) {
            mJoinfollow = new PromptDialog(getContext());
            mJoinfollow.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog dialog, int position) {
                    if (position == 1) {
                        mJoinfollow.dismiss();
                        ClubUIHelper.showClubHomeFragment(getContext(), organizeId);
                    }
                }
            });
            mJoinfollow.setContent(getString(R.string.xs_club_join_dialog_hite));
            mJoinfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_club_join_txt));
        }
        mJoinfollow.show();
    }

    @Override
    public void showLoading() {
        // The loading dialog is created on first use and reused after that.
        if (mMaterialLoadingDialog == null) {
            mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getContext());
        }
        // The dialog is not shown while the fragment is detached or while it is already showing,
        // so repeated calls do not stack.
        if (!isDetached() && !mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // The null check lets hideLoading run safely before showLoading has ever created the
        // dialog.
        if (mMaterialLoadingDialog != null && !isDetached() && mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.dismiss();
        }
    }

    @Override
    public void onFollowEvent(int pos, boolean isFollowed) {

    }
    /**
     * 点击收藏
     *
     * @param activityId
     */
    public void onCollectClick(long activityId, int isfollowed) {
        // A single Dofollow is built with this fragment as its owner and as its listener. Results
        // come back through onFollowEvent.
        if (mDofollow == null) {
            mDofollow = new Dofollow(this);
            mDofollow.setFollowlistener(this);
        }
        mDofollow.collect(activityId, 0, isfollowed);
    }
    /**
     * 构建分享内容并分享
     */
    public void initializeShare(long id, String title, String summary, String thumb, String web_url) {
        // The long id is cast to int, so values above Integer.MAX_VALUE wrap. For example,
        // 2147483648 becomes -2147483648.
        SocialShareScene mShareContent = new SocialShareScene((int) id, title, summary, thumb, web_url);
        ShareHelper.share(getContext(), mShareContent);
    }
}
