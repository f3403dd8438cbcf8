/*
 * Renders a club ranking message as a centered card showing a sign-in total and up to two ranking
 * rows. newView inflates the layout, widens it to the screen width minus 20dp and caches the child
 * views in a ViewHolder stored as the view's tag. bindView then parses the message's extra JSON
 * into ClubRankNoticeEntry, fills that holder, and wires each shown row to open a web fragment
 * with the row's URL. getContentSummary builds a summary Spannable from the message text, capped
 * at 100 characters.
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.library.utils.DensityUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.ui.fragment.club.ClubRankWebFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.JsonUtils;

import io.rong.imkit.message.ClubRankMessage;
import io.rong.imkit.mode.ClubRankNoticeEntry;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.util.AndroidEmoji;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The card is centered horizontally, with no portrait, progress indicator or warning icon, and its
 * summary is not prefixed with a sender name.
 */
@ProviderTag(messageContent =ClubRankMessage.class,centerInHorizontal = true, showProgress = false, showPortrait = false, showSummaryWithName = false, showWarning = false)
public class ClubRankMessageItemProvider extends IContainerItemProvider.MessageProvider<ClubRankMessage>{

    /**
     * Caches the child views found once in newView, so bindView can reach them through the view's
     * tag without repeated lookups.
     */
    class ViewHolder{
        TextView total;
        RelativeLayout item1;
        TextView item1Title;
        TextView item1Rank;
        RelativeLayout item2;
        TextView item2Title;
        TextView item2Rank;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating without a parent usually leaves the root with no LayoutParams, which is why a
        // null check and fallback follow.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_rank,null);
        ViewGroup.LayoutParams layoutParams =  view.getLayoutParams();
        // Example: on a screen 1080px wide with a density of 3, 20dp is 60px, so the card is
        // 1020px wide.
        int width = AppStructure.getInstance().getScreenWidth() - DensityUtils.dp2px(context, 20);
        if(layoutParams == null){
            // Height wraps the content; only the width is forced.
            layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        view.setLayoutParams(layoutParams);
        ViewHolder holder = new ViewHolder();
        holder.total = (TextView) view.findViewById(R.id.xi_club_sign_total);
        holder.item1 = (RelativeLayout) view.findViewById(R.id.xi_card_item_1);
        holder.item1Title = (TextView) view.findViewById(R.id.xi_card_item1_title);
        holder.item1Rank = (TextView) view.findViewById(R.id.xi_card_item1_rank);
        holder.item2 = (RelativeLayout) view.findViewById(R.id.xi_card_item_2);
        holder.item2Title = (TextView) view.findViewById(R.id.xi_card_item2_title);
        holder.item2Rank = (TextView) view.findViewById(R.id.xi_card_item2_rank);
        // bindView depends on this tag; a view without it is skipped there.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, ClubRankMessage content, UIMessage message) {
        // The extra JSON is parsed again on each bind rather than cached with the view.
        ClubRankNoticeEntry noticeEntry = JsonUtils.getEntity(content.getExtra(), ClubRankNoticeEntry.class);
        ViewHolder holder = (ViewHolder) view.getTag();
        // With no parsed entry, an empty or missing rank list, or no holder, binding stops here
        // and the view keeps the texts and listeners it last held.
        if(noticeEntry == null || noticeEntry.getRankList() == null || noticeEntry.getRankList().size() == 0 || holder == null){
            return;
        }

        holder.total.setText(String.valueOf(noticeEntry.getSignTotal()));
        // The first row is filled whenever the list is non-empty; its visibility is never changed
        // here.
        holder.item1Title.setText(noticeEntry.getRankList().get(0).getTitle());
        holder.item1Rank.setText(String.valueOf(noticeEntry.getRankList().get(0).getRank()));
        setClikAction(holder.item1, noticeEntry.getRankList().get(0));

        // Example: with three ranks, only indices 0 and 1 are shown; with one rank, the second row
        // is hidden.
        if(noticeEntry.getRankList().size() > 1){
            holder.item2Title.setText(noticeEntry.getRankList().get(1).getTitle());
            holder.item2Rank.setText(String.valueOf(noticeEntry.getRankList().get(1).getRank()));
            holder.item2.setVisibility(View.VISIBLE);
            setClikAction(holder.item2, noticeEntry.getRankList().get(1));
        } else {
            // GONE removes the second row's space as well as hiding it, so a single-rank card
            // shrinks.
            holder.item2.setVisibility(View.GONE);
        }

    }

    @Override
    public Spannable getContentSummary(ClubRankMessage data) {
        if (data != null) {
            String content = data.getContent();

            if (content != null) {
                // Truncation happens before emoji conversion, so a 150-character message keeps
                // only its first 100 characters.
                if (content.length() > 100)
                    content = content.substring(0, 100);
                return new SpannableString(AndroidEmoji.ensure(content));
            } else
                return null;
        } else
            return null;
    }

    /**
     * Taps are handled by the per-row listeners set in setClikAction, so the whole-item click does
     * nothing.
     */
    @Override
    public void onItemClick(View view, int position, ClubRankMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, ClubRankMessage content, UIMessage message) {

    }

    /**
     * Replaces the row's listener on every bind so a reused view opens the current rank's URL. A
     * null view or rank leaves any earlier listener in place.
     */
    private void setClikAction(View view, final ClubRankNoticeEntry.Rank rank){
        if(view != null && rank != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The rank's URL is passed under the "url" key in the bundle given to the
                    // opened ClubRankWebFragment.
                    bundle.putString("url", rank.getUrl());
                    CommonUtils.jumpFragment(v.getContext(), ClubRankWebFragment.class, bundle);
                }
            });
        }
    }
}
