/*
 * Binds each ActivityWisher to a list row: avatar, nickname, sex icon, optional comment, a school
 * or company line, and an invite button. The invite button's tag carries the row position. One
 * shared click listener turns that tag back into the item and passes it to the
 * OnWisherInviteListener taken from extra argument 0. The button is hidden on the signed-in user's
 * own entry and disabled once the wisher has been invited.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.model.entry.ActivityWisher;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.List;

public class WisherAdapter extends QuickAdapter<ActivityWisher> {

    public WisherAdapter(Context context, List<ActivityWisher> data, int itemLayoutId, Object ... args) {
        super(context, data, itemLayoutId, args);
    }

    public interface OnWisherInviteListener {
        void onInviteClicked(View v, ActivityWisher activitywisher, int position);
    }

    /**
     * One listener serves every row and finds its row only through the view tag set in convert, so
     * that tag must be the position. A click is ignored when there is no tag or no listener.
     */
    View.OnClickListener onInviteClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && mOnWisherInviteListener != null) {

                XLog.e("v.getTag()",v.getTag().toString()+"");

                // The tag is the Integer position that convert stored, written out with toString
                // and parsed back here.
                int pos = StringUtils.parseInt(v.getTag().toString());
                ActivityWisher mClickActivityWisher = getItem(pos);
                mOnWisherInviteListener.onInviteClicked(v, mClickActivityWisher, pos);
            }
        }
    };

    private OnWisherInviteListener mOnWisherInviteListener;

    {
        // Instance initializers run after super(...) returns. A non-null argument at index 0 that
        // is not an OnWisherInviteListener makes this cast throw ClassCastException.
        mOnWisherInviteListener = (OnWisherInviteListener) getArguments(0);
    }

    @Override
    public void convert(IViewHolder helper, ActivityWisher item, int position) {

        helper.setOnClickListener(R.id.xi_act_wisher_invite, position, onInviteClicked);
        if(item.member!=null){
            helper.displayLogo(getContext(), R.id.xi_act_wisher_photos, item.member.logo);
            helper.setText(R.id.xi_act_wisher_nickname, item.member.nickname);
            // Only sex == 1 picks the male icon; any other value shows the female one.
            helper.setImageResource(R.id.xi_act_wisher_sex,
                    item.member.sex == 1 ?
                            R.mipmap.guest_personal_male :
                            R.mipmap.guest_personal_female);
        }
        helper.setText(R.id.xi_act_wisher_comment, item.comment);
        // An empty comment hides its view, so no blank line is left in the row.
        helper.setVisibility(R.id.xi_act_wisher_comment, item.comment.equals("") ? View.GONE : View.VISIBLE);
        if(item.member!=null){
            helper.setText(R.id.xi_act_wisher_school,
                    item.member.identity == AuthApi.IDENTIFY_CAMPUS ?
                            item.member.school.name :
                            item.member.company + " "+item.member.job);
        }

        // Both branches set visibility, text and enabled state, so the button keeps nothing from
        // an item that was bound to this row earlier.
        if(item.member_id==AccountManager.getInstance().getUserInfo().getId()){
            helper.setVisibility(R.id.xi_act_wisher_invite, View.GONE);
        }else{
            helper.setVisibility(R.id.xi_act_wisher_invite, View.VISIBLE);
            if(item.invited == 1){
                helper.setText(R.id.xi_act_wisher_invite, R.string.xs_invited);
                helper.setEnabled(R.id.xi_act_wisher_invite,false);
            }else{
                helper.setText(R.id.xi_act_wisher_invite, R.string.xs_invitation_to_go_with);
                helper.setEnabled(R.id.xi_act_wisher_invite,true);
            }
        }
    }
}
