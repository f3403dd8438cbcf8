/*
 * Shows one member row in the campus boss list: avatar, nickname, a school line or a
 * company-and-job line, and a badge when the member is a boss. A remove icon is shown only when
 * the owning fragment reports boss rights and the row is neither a boss nor the signed-in user;
 * tapping it opens a confirm dialog, and choosing the revoke action calls the OnRemoveCallback set
 * from outside. Tapping the row itself opens that member's home page. The dialog is created in
 * initWidgets and reused by every bind of this holder.
 */
package com.torvefen.xiaodaow.ui.fragment.campus.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.newmodel.entry.CampusAdminModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusAdminListFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

public class CampusBossItemViewHolder extends ViewHolder<CampusAdminModel> {

    /**
     * Built with a keep option added first and a revoke option second; the click handler below
     * acts only on position 1.
     */
    private PromptDialog mInvitePromptDialog;
    /**
     * Null until setOnRemoveCallback is called; confirming with no callback just closes the
     * dialog.
     */
    private OnRemoveCallback mOnRemoveCallback;

    private CampusAdminListFragment mCampusAdminListFragment;

    @Override
    protected void initWidgets() {
        mInvitePromptDialog = new PromptDialog(getContext());
        mInvitePromptDialog.addAction("我再想想", "收回权限");
        mInvitePromptDialog.setOnPromptClickListener(getOnPromptClickListener());
        mInvitePromptDialog.setContent(R.string.xs_campus_admin_remove_msg);
    }

    public CampusBossItemViewHolder(CampusAdminListFragment mCampusAdminListFragment) {
        this.mCampusAdminListFragment = mCampusAdminListFragment;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.listview_campus_admin_remove;
    }

    @Override
    public void bindItemData(final CampusAdminModel item) {
        mViewFinder.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.member.logo);
        mViewFinder.setText(R.id.xi_my_people_list_item_name, item.member.nickname);
        // Campus-identity members show their school name; everyone else shows company and job
        // joined by one space.
        mViewFinder.setText(R.id.xi_my_people_list_item_sign,
                (item.member.identity == AuthApi.IDENTIFY_CAMPUS) ? item.member.school.name : item.member.company + " " + item.member.job);

        /*是否是园长*/
        mViewFinder.setVisibility(R.id.xi_my_people_list_item_boss, item.role == ClubUserType.BOSS.type ? View.VISIBLE : View.GONE);

        // The remove icon needs boss rights in the fragment, and the row must not be a boss or the
        // viewer's own account; every other case hides it.
        if (mCampusAdminListFragment.isBoss()) {
            // true 是园长列表，园长权利
            if (item.role != ClubUserType.BOSS.type && item.member.id != AccountManager.getInstance().getUserInfo().getId()) {
                mViewFinder.setVisibility(R.id.xi_my_people_img, View.VISIBLE);
            } else {
                mViewFinder.setVisibility(R.id.xi_my_people_img, View.GONE);
            }
        } else {
            mViewFinder.setVisibility(R.id.xi_my_people_img, View.GONE);
        }

        // The listener is attached whether or not the icon is visible; hiding the icon with GONE
        // is what keeps it from being tapped.
        mViewFinder.setOnClickListener(R.id.xi_my_people_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInvitePromptDialog.show();
            }
        });

        mViewFinder.setOnClickListener(R.id.xi_campus_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final so this listener opens the page of the member bound in this call.
                UIHelper.showUserHomeFragment(getContext(), item.member.id);
            }
        });

    }

    private PromptDialog.OnPromptClickListener getOnPromptClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int postion) {
                // The dialog closes on either action; only position 1 goes on to trigger removal.
                mInvitePromptDialog.dismiss();
                if (postion == 1) {
                    if (mOnRemoveCallback != null) {
                        // The callback carries no item, so the caller must know which row it
                        // registered the callback for.
                        mOnRemoveCallback.OnClickListener();
                    }
                }
            }
        };
    }

    public void setOnRemoveCallback(OnRemoveCallback mOnRemoveCallback) {
        this.mOnRemoveCallback = mOnRemoveCallback;
    }

    public interface OnRemoveCallback {
        void OnClickListener();
    }

}
