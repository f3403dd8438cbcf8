/*
 * Fills list rows for followed users with an avatar, a name, a subtitle and one toggle button. The
 * listener comes from the adapter's first extra argument. A button tap calls the follow or
 * unfollow callback, chosen by item.isCheck. After the request finishes, the caller is expected to
 * call followEnd, which flips that flag and redraws the list.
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

public class MyBlaskListAdapter extends QuickAdapter<MyFollowResponse> {


    private OnMyPeopleListen mMyPeopleListen;

    public MyBlaskListAdapter(Context context, List<MyFollowResponse> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
        // getArguments(0) must return an OnMyPeopleListen or null. Any other type makes this cast
        // throw ClassCastException.
        mMyPeopleListen = (OnMyPeopleListen) getArguments(0);
    }

    @Override
    public void convert(IViewHolder helper, final MyFollowResponse item, final int position) {
        helper.display(getContext(), R.id.xi_my_people_list_item_logo, ImageLoadUtils.getSmallLogoUrl(item.logo), R.mipmap.i_am_a_person);
        helper.setText(R.id.xi_my_people_list_item_name, item.nickname);
        // Campus users show their school name. Everyone else shows company and job joined by a
        // space, e.g. company "A" and job "B" give "A B". A null field prints as "null".
        helper.setText(R.id.xi_my_people_list_item_sign, item.identity == UserApi.IDENTIFY_CAMPUS ? item.school_name : item.company + " " + item.job);
        helper.setOnClickListener(R.id.xi_my_people_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // isCheck true fires onMyPeopleFollow and false fires onMyPeopleunFollow. Both item
               // and position are captured when the row is bound, so they stay current only
               // because followEnd rebinds every row.
               if (item.isCheck){
                   if(mMyPeopleListen!=null) mMyPeopleListen.onMyPeopleFollow(item,position);
               }else {
                 if(mMyPeopleListen!=null) mMyPeopleListen.onMyPeopleunFollow(item,position);
               }
            }
        });
        // Each branch sets text, colour and background. A recycled row view therefore never keeps
        // the look of its earlier item.
        if (item.isCheck){
            helper.setText(R.id.xi_my_people_button,getString(R.string.xs_black_btn_ok));
            helper.setTextColorRes(R.id.xi_my_people_button, R.color.xc_white);
            helper.setBackgroundResource(R.id.xi_my_people_button,R.drawable.invite_button_checkoff_background);
        }else {
            helper.setText(R.id.xi_my_people_button, getString(R.string.xs_black_btn_cance));
            helper.setBackgroundResource(R.id.xi_my_people_button,R.drawable.invite_button_background_selector);
            helper.setTextColorRes(R.id.xi_my_people_button, R.color.xc_green$FF40D894);
        }

    }

    /**
     * position must be a valid index into mData. After the flip, notifyDataSetChanged rebinds the
     * row, so its button look and click callback both switch.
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
