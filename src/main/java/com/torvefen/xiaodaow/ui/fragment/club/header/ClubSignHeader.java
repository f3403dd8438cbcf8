/*
 * Shows a club sign-in summary header from a fixed layout, filled in when onSuccess is called.
 * That call reads the SignHeaderModel given to the constructor (sign_count and rank) and the
 * current account's logo, so the model must not be null by then.
 */
package com.torvefen.xiaodaow.ui.fragment.club.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.header.BaseHeader;
import com.torvefen.xiaodaow.newmodel.entry.SignHeaderModel;

public class ClubSignHeader extends BaseHeader {

    private SignHeaderModel mSignHeader;

    public ClubSignHeader(@NonNull Context context, SignHeaderModel header) {
        super(context);
        mSignHeader = header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // A non-null container is passed as the root, so the layout is attached to it and the
        // container is returned, whatever attachToRoot says.
        return View.inflate(getContext(), R.layout.header_club_sign, container);
    }

    public void onSuccess() {
        mViewHolder.displayLogo(
                getContext(),
                R.id.xi_club_sign_header_logo,
                AccountManager.getInstance().getUserInfo().getLogo()
        );
        mViewHolder.setText(
                R.id.xi_club_sign_header_count,
                getString(R.string.xs_club_sign_today_$s_count, "" + mSignHeader.sign_count)
        );
        mViewHolder.setText(R.id.xi_club_sign_header_level, getString(R.string.xs_club_sign_$s_level, "" + mSignHeader.rank));
        // The reward view is shown only for ranks below 5. For example, rank 4 leaves it visible
        // and rank 5 hides it.
        mViewHolder.setVisibility(R.id.xi_club_sign_header_reward, mSignHeader.rank >= 5 ? View.GONE : View.VISIBLE);
    }


}
