/*
 * Binds one list row for a forbidden member and reports clicks on its action button. bindingView
 * looks up the row's views and must run before bindingData fills them from a Member. The button
 * stores the row position as its tag, and onClick parses that tag back into a position for the
 * listener.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.entry.Member;

public class ClubForbidItemView extends ABaseAdapter.AbstractItemView<Member> implements View.OnClickListener {

    TextView mClubName;
    ImageView mlogo, mUserLevel, mUserTag;
    TextView mSignPerson;
    TextView mManagerBtn;

    AbsFragment mContext;
    onUnForbidListener mUnForbidListener;

    /**
     * The fragment supplies the context for image loading, and the listener receives unforbid
     * clicks.
     */
    public ClubForbidItemView(AbsFragment fragment, onUnForbidListener unForbidListener) {
        this.mContext = fragment;
        this.mUnForbidListener = unForbidListener;
    }


    @Override
    public int inflateViewId() {
        return R.layout.listview_club_manager_people;
    }

    @Override
    public void bindingView(View convertView) {
        mClubName = (TextView) convertView.findViewById(R.id.xi_my_people_list_item_name);
        mlogo = (ImageView) convertView.findViewById(R.id.xi_my_people_list_item_logo);
        mSignPerson = (TextView) convertView.findViewById(R.id.xi_my_people_list_item_sign);
        mUserLevel = (ImageView) convertView.findViewById(R.id.xi_club_user_level);
        mUserTag = (ImageView) convertView.findViewById(R.id.xi_my_people_list_item_tag);

        mManagerBtn = (TextView) convertView.findViewById(R.id.xi_my_people_list_item_manage);
        // This item view registers itself as the button's click handler.
        mManagerBtn.setOnClickListener(this);
    }

    @Override
    public void bindingData(View convertView, Member item) {
        mClubName.setText(item.nickname);
        ImageLoaderHelper.displayLogo(mContext.getContext(), item.logo, mlogo);
        // Campus users show their school name; others show company and job joined by a space, e.g.
        // "Acme Engineer".
        mSignPerson.setText(item.identity == AuthApi.IDENTIFY_CAMPUS ? item.school.name : item.company + " " + item.job);
        mUserLevel.setVisibility(View.GONE); // 用户等级暂时隐藏
        mUserTag.setVisibility(View.GONE); // 用户标签暂时隐藏

        mManagerBtn.setText(R.string.xs_unforbid);
        // The tag is replaced on every bind, so a recycled row reports its current position.
        mManagerBtn.setTag(getPosition());
    }

    @Override
    public void onClick(View v) {
        // Clicks on an untagged button or with no listener do nothing.
        if (v.getTag() != null && mUnForbidListener != null) {
            mUnForbidListener.onUnForbidClick(v, StringUtils.parseInt(v.getTag().toString()));
        }
    }

    public interface onUnForbidListener {
        void onUnForbidClick(View view, int postion);
    }
}
