/*
 * A deprecated list fragment base that guards an organization's content. CheckRole returns false
 * and shows a join prompt when visible_group is "1" and role is "-1". Choosing the prompt's join
 * action opens that club's home. The prompt is built lazily and reused, and the organization id is
 * kept in a field so the one shared listener reads the id from the latest call.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

@Deprecated
public abstract class BaseActivityListFragment<RESPONSE extends BaseListResponse>
        extends BaseListFragment<RESPONSE> {

    PromptDialog mJoinfollow;
    private Long mJoinOrganizeId;

    /**
     * All three strings must be non-null, because role and visible_group are compared with equals.
     * For example, "-1" with "1" shows the dialog and returns false, while "0" with "1" returns
     * true.
     */
    public boolean CheckRole(String role, String visible_group, String OrgId) {
        if (visible_group.equals("1")
                && role.equals("-1")) {
            showJoinDialog(StringUtils.parseLong(OrgId));
            return false;
        }
        return true;
    }

    /**
     * The dialog and its listener are built once. Each call stores its organizeId for the listener
     * and shows the same dialog again.
     */
    private void showJoinDialog(final Long organizeId) {
        // The id is stored before show() so that the reused listener opens the club from the most
        // recent call.
        mJoinOrganizeId = organizeId;
        if (mJoinfollow == null) {
            mJoinfollow = new PromptDialog(getContext());
            mJoinfollow.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog dialog, int position) {
                    // Only position 1 reacts here: it dismisses the dialog and opens the club
                    // home. Any other position does nothing in this listener.
                    if (position == 1) {
                        mJoinfollow.dismiss();
                        ClubUIHelper.showClubHomeFragment(getContext(), mJoinOrganizeId);
                    }
                }
            });
            mJoinfollow.setContent(getString(R.string.xs_club_join_dialog_hite));
            mJoinfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_club_join_txt));
        }
        mJoinfollow.show();
    }
}
