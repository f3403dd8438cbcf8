/*
 * Shows a ranked list of clubs, where each row has the club's logo, post and follower counts, rank
 * change, place number and a like ("dig") button. Row binding in convert stores the entry as the
 * dig view's tag. The shared click listener reads that tag back, enforces a per-user cap of ten
 * likes and calls ClubManagerApi.putClubLike. The network callback is tied to the ClubRankFragment
 * passed in. It updates the entry's counters and refreshes the row only if that row still shows
 * the same entry.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.RankClubEntry;
import com.torvefen.xiaodaow.ui.fragment.find.club.ClubRankFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.AnimUtils;

import java.util.List;

public class ClubRankAdapter extends QuickAdapter<RankClubEntry> {

    /**
     * Owner passed to each RetrofitStateCallback so that like requests are handled in the
     * fragment's context.
     */
    private ClubRankFragment fragment;

    public ClubRankAdapter(Context context, List<RankClubEntry> data, int itemLayoutId, ClubRankFragment fragment) {
        super(context, data, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(final IViewHolder helper, final RankClubEntry item, int position) {
        helper.setText(R.id.xi_club_name, item.name);
        helper.displayLogo(getContext(), R.id.xi_club_logo, item.logo);

        helper.setText(R.id.xi_club_count, getString(R.string.xs_home_rank_count, item.status_count, item.follow_count));

        TextView rankView = helper.getView(R.id.xi_club_rank_text);
        // ranking_up is the change in rank, and it is shown as a plain number.
        rankView.setText(String.valueOf(item.ranking_up));
        // Negative changes make the view disabled, so the layout can style moves down differently
        // from moves up or no change.
        rankView.setEnabled(item.ranking_up >= 0);

        // 0  no rank down or up
        rankView.setVisibility(item.ranking_up == 0 ? View.INVISIBLE : View.VISIBLE);

        // The place number comes from the row position, not from the entry: position 0 shows
        // "NO.1".
        helper.setText(R.id.xi_club_rank_order_text, String.format("NO.%d", position + 1));
        // Positions 0 to 2 (the top three) get the second color, and every later row gets the
        // first.
        helper.setTextColor(R.id.xi_club_rank_order_text, position > 2 ? Color.parseColor("#999999") : Color.parseColor("#f67057"));

        helper.setText(R.id.xi_club_dig, String.valueOf(item.like_count));
        helper.getView(R.id.xi_club_dig).setSelected(item.my_like_count > 0);
        // The tag ties this view to the entry it shows right now, so a click or a late network
        // reply can tell which entry the row holds.
        helper.getView(R.id.xi_club_dig).setTag(item);
        helper.setOnClickListener(R.id.xi_club_dig, getDigClickListener(helper));
    }

    /**
     * One listener is built per bind, but it takes the entry from the clicked view's tag, not from
     * the item captured at bind time.
     */
    private View.OnClickListener getDigClickListener(final IViewHolder helper) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.animScale(v);

                if (v.getTag() != null) {
                    final RankClubEntry rankClubEntry = (RankClubEntry) v.getTag();
                    // A user may like the same club at most ten times, so once my_like_count
                    // reaches 10 only a hint toast is shown and no request is sent.
                    if (rankClubEntry.my_like_count >= 10) {
                        MaterialToast.showShortToast(getContext(), R.string.xs_club_dig_over_tips);
                    } else {
                        ClubManagerApi.putClubLike(rankClubEntry.id,
                                new RetrofitStateCallback<ResultResponse>(fragment) {
                                    @Override
                                    public void onSuccess(ResultResponse msg) {
                                        rankClubEntry.like_count++;
                                        rankClubEntry.my_like_count++;
                                        // The row may have been recycled for another club while
                                        // the request was in flight, so the counts on screen
                                        // change only if the tag still points to this entry. The
                                        // entry's own counters are updated either way.
                                        if (helper.getView(R.id.xi_club_dig).getTag() == rankClubEntry) {
                                            helper.setText(R.id.xi_club_dig, String.valueOf(rankClubEntry.like_count));
                                            helper.getView(R.id.xi_club_dig).setSelected(rankClubEntry.like_count > 0);
                                        }
                                    }

                                    @Override
                                    protected void onFailure(ResultResponse error) {
                                        // A failure shows the server's error text only when it is
                                        // non-empty, and otherwise fails silently.
                                        if (error != null && !TextUtils.isEmpty(error.getError())) {
                                            MaterialToast.showShortToast(getContext(), error.getError());
                                        }
                                    }
                                });
                    }
                }

            }
        };
    }
}
