/*
 * Fills list rows for people with the same avatar, name, subtitle and button layout as the
 * blacklist adapter. It adds an adapter-wide isCheck flag that sets how each item's own isCheck is
 * read. The listener comes from the first extra argument and the flag from the second. A tap calls
 * follow or unfollow based on both flags, and followEnd flips the item flag and redraws.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.qiniu.ImageLoadUtils;
import com.torvefen.xiaodaow.model.domain.MyFollowResponse;

import java.util.List;

public class MyPeopleListAdapter extends QuickAdapter<MyFollowResponse> {


    private OnMyPeopleListen mMyPeopleListen;
    private boolean isCheck;
    public MyPeopleListAdapter(Context context, List<MyFollowResponse> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
        mMyPeopleListen = (OnMyPeopleListen) getArguments(0);
        // Casts to Boolean and then unboxes. A null value throws NullPointerException and a
        // non-Boolean throws ClassCastException. The flag stays fixed for the adapter's lifetime.
        isCheck=(Boolean)getArguments(1);
    }

    @Override
    public void convert(IViewHolder helper, final MyFollowResponse item, final int position) {
        helper.display(getContext(), R.id.xi_my_people_list_item_logo, ImageLoadUtils.getSmallLogoUrl(item.logo), R.mipmap.i_am_a_person);
        helper.setText(R.id.xi_my_people_list_item_name, item.nickname);
        helper.setText(R.id.xi_my_people_list_item_sign, item.identity == UserApi.IDENTIFY_CAMPUS ? item.school_name : item.company + " " + item.job);
        helper.setOnClickListener(R.id.xi_my_people_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The tap calls follow when the two flags are equal and unfollow when they differ.
               // For example, adapter false with item false gives follow, and adapter true with
               // item false gives unfollow.
               if (isCheck){
                   if (item.isCheck){
                       if(mMyPeopleListen!=null) mMyPeopleListen.onMyPeopleFollow(item,position);
                   }else {
                      if(mMyPeopleListen!=null) mMyPeopleListen.onMyPeopleunFollow(item,position);
                   }
               }else {
                   if (item.isCheck){
                       if(mMyPeopleListen!=null) mMyPeopleListen.onMyPeopleunFollow(item,position);

                   }else {
                       if(mMyPeopleListen!=null) mMyPeopleListen.onMyPeopleFollow(item,position);

                   }
               }
            }
        });
        // Styling uses the same rule as the click. Equal flags give the "ok" look (white text,
        // checkoff background), and different flags give the "cancel" look. So the button's look
        // always matches the callback it fires.
        if (isCheck){
            if (item.isCheck){
                helper.setTextColorRes(R.id.xi_my_people_button, R.color.xc_white);
                helper.setText(R.id.xi_my_people_button, getString(R.string.xs_guest_atten_btn_ok));
                helper.setBackgroundResource(R.id.xi_my_people_button, R.drawable.invite_button_checkoff_background);
            }else {
                helper.setText(R.id.xi_my_people_button, getString(R.string.xs_guest_atten_btn_cancel));
                helper.setBackgroundResource(R.id.xi_my_people_button, R.drawable.invite_button_checkon_background);
                helper.setTextColorRes(R.id.xi_my_people_button, R.color.xc_default_act_subtitle);
            }
        }else {
            if (item.isCheck){
                helper.setText(R.id.xi_my_people_button, getString(R.string.xs_guest_atten_btn_cancel));
                helper.setBackgroundResource(R.id.xi_my_people_button, R.drawable.invite_button_checkon_background);
                helper.setTextColorRes(R.id.xi_my_people_button, R.color.xc_default_act_subtitle);
            }else {
                helper.setTextColorRes(R.id.xi_my_people_button, R.color.xc_white);
                helper.setText(R.id.xi_my_people_button, getString(R.string.xs_guest_atten_btn_ok));
                helper.setBackgroundResource(R.id.xi_my_people_button, R.drawable.invite_button_checkoff_background);
            }
        }

    }

    /**
     * Flips only this item's flag, which swaps both its look and its callback. The adapter-wide
     * isCheck is never changed. position must index into mData.
     */
    public void followEnd(int position){
        mData.get(position).isCheck=!mData.get(position).isCheck;
        notifyDataSetChanged();
    }
    public interface OnMyPeopleListen{
        public void onMyPeopleFollow(MyFollowResponse item, int position);
        public void onMyPeopleunFollow(MyFollowResponse item,int position);
    }
}
