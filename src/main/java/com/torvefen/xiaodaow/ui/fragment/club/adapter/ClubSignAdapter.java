/*
 * Binds sign-in ranking rows: a rank badge, the shown rank number, avatar, nickname and sign-in
 * time. Tapping either the avatar or the nickname opens that member's home screen.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.SignModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import java.util.List;

public class ClubSignAdapter extends QuickAdapter<SignModel> {

    public ClubSignAdapter(Context context, List<SignModel> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, final SignModel item, int position) {
        // Rankings 1, 2 and 3 each get their own round background; any other value, including 0 or
        // a negative one, gets shape_round_4.
        switch (item.ranking) {
            case 1:helper.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_1);break;
            case 2:helper.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_2);break;
            case 3:helper.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_3);break;
            default:helper.setBackgroundResource(R.id.xi_club_sign_rank_img, R.drawable.shape_round_4);break;
        }
        // The number shown comes from list order, not from item.ranking, so the list must already
        // be sorted for text and badge to agree; for example, ranking 1 at position 0 shows "1" on
        // shape_round_1.
        helper.setText(R.id.xi_club_sign_rank, String.valueOf(position+1));
        helper.displayLogo(getContext(), R.id.xi_club_sign_logo, item.member.logo);
        helper.setText(R.id.xi_club_sign_nikename, item.member.nickname);
        // The stored time passes through php2Java before it is formatted as hours, minutes and
        // seconds, such as 08:05:09; the date part is not shown.
        helper.setText(R.id.xi_club_sign_time, TimerUtils.timestampFormat(TimerUtils.php2Java(item.time), "HH:mm:ss"));

        helper.setOnClickListener(R.id.xi_club_sign_logo, getClickLogo(item));
        helper.setOnClickListener(R.id.xi_club_sign_nikename, getClickLogo(item));

    }

    /**
     * Builds a new listener on each call that captures this row's item, so the avatar and the
     * nickname each get their own instance bound to the same member.
     */
    private View.OnClickListener getClickLogo(final SignModel item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserHomeFragment(getContext(), item.member.id);
            }
        };
    }
}
