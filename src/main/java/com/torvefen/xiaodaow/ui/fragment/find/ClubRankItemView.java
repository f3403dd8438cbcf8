/*
 * Draws one row of the club ranking list. bindingView caches the row's child views and makes this
 * object the like button's click handler. bindingData fills them from a RankClubEntry and stores
 * the entry as the button's tag. Tapping like sends a request through ClubManagerApi; on success
 * the entry's counts go up and the button is redrawn only if it still shows that entry. Each
 * instance keeps one row's views in its fields.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.RankClubEntry;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.AnimUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class ClubRankItemView extends ABaseAdapter.AbstractItemView<RankClubEntry> implements View.OnClickListener {

    TextView mClubName, mDigView;
    TextView mRankTextView;    //名次变化
    TextView mRankTextOrder;    //名次序号
    TextView mSignPerson;    //签到人数
    ImageView mlogo;

    AbsFragment mContext;

    String greenColor = ResourceUtils.getColorStr(R.color.xc_$FF31C37C);//签到人数高亮色
    int yellowColor = Color.parseColor("#f67057"); //黄色
    int greyColor = Color.parseColor("#999999"); //灰色


    public ClubRankItemView(AbsFragment mContext) {
        this.mContext = mContext;
    }

    @Override
    public int inflateViewId() {
        return R.layout.home_club_rank_listitem;
    }

    @Override
    public void bindingView(View convertView) {
        mClubName = (TextView) convertView.findViewById(R.id.xi_club_name);
        mlogo = (ImageView) convertView.findViewById(R.id.xi_club_logo);
        mSignPerson = (TextView) convertView.findViewById(R.id.xi_club_sign_total);
        mDigView = (TextView) convertView.findViewById(R.id.xi_club_dig);
        mRankTextView = (TextView) convertView.findViewById(R.id.xi_club_rank_text);
        mRankTextOrder = (TextView) convertView.findViewById(R.id.xi_club_rank_order_text);

        mDigView.setOnClickListener(this);
    }

    @Override
    public void bindingData(View convertView, RankClubEntry data) {
        mClubName.setText(data.name);
        ImageLoaderHelper.displayLogo(mContext.getContext(), data.logo, mlogo);
        // The sign count is wrapped in a green font tag and placed into the formatted string as
        // HTML.
        mSignPerson.setText(ResourceUtils.getStringForHtml(R.string.xs_club_sign_person, StringUtils.fontColor(greenColor, data.sign_count)));
        mRankTextView.setText(String.valueOf(data.ranking_up));
        // A negative change disables the view and any other value enables it; zero is hidden but
        // keeps its space. Example: ranking_up -2 shows "-2" disabled, and 0 shows nothing.
        mRankTextView.setEnabled(data.ranking_up >= 0);
        mRankTextView.setVisibility(data.ranking_up == 0 ? View.INVISIBLE : View.VISIBLE);
        // The rank label comes from the row position, not the data: position 0 shows NO.1, and
        // positions 0 to 2 get the highlight color.
        mRankTextOrder.setText("NO." + (getPosition() + 1));
        mRankTextOrder.setTextColor(getPosition() < 3 ? yellowColor : greyColor);
        mDigView.setSelected(data.my_like_count > 0);
        mDigView.setText(String.valueOf(data.like_count));
        mDigView.setTag(data);
    }


    @Override
    public void onClick(View v) {
        AnimUtils.animScale(v);

        if (v.getTag() != null) {
            final RankClubEntry tmpDto = (RankClubEntry) v.getTag();
            // After ten likes by this user, a tap only shows a toast and sends no request.
            if (tmpDto.my_like_count >= 10) {
                MaterialToast.showShortToast(mContext.getContext(), R.string.xs_club_dig_over_tips);
            } else {
                ClubManagerApi.putClubLike(tmpDto.id, new RetrofitStateCallback<ResultResponse>(mContext) {
                    @Override
                    public void onSuccess(ResultResponse resultResponse) {
                        // The counts change on the entry itself, so later binds show them. The
                        // button is redrawn only if its tag is still this entry, since the row may
                        // have been reused for another club while the request was running.
                        tmpDto.like_count++;
                        tmpDto.my_like_count++;
                        if (mDigView.getTag() == tmpDto) {
                            mDigView.setSelected(tmpDto.my_like_count > 0);
                            mDigView.setText(String.valueOf(tmpDto.like_count));
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse failure) {
                        MaterialToast.makeText(mContext.getContext(), failure.error.toString()).show();
                    }
                });
            }

        }
    }

}
