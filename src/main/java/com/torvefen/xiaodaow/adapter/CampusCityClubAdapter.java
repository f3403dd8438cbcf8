/*
 * Fills club rows with a small logo, the name, a short intro, a subtitle with three counts and a
 * row of badge images. convert binds the text fields and then calls setBadgeList, which rebuilds
 * the badge container from the item's badge_list each time the row is bound.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.qiniu.ImageLoadUtils;
import com.torvefen.xiaodaow.model.entry.Badge;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.List;

public class CampusCityClubAdapter extends QuickAdapter<ClubModel> {

    static final String LOG_TAG = "CampusCityClubAdapter:";

    public CampusCityClubAdapter(Context context, List<ClubModel> data , int itemLayoutId, Object... objects) {
        super(context, data, itemLayoutId, objects);
    }

    @Override
    public void convert(IViewHolder helper, ClubModel item, int position) {
        // Uses the small-logo URL built from item.logo.
        helper.display(getContext(), R.id.xi_club_logo, ImageLoadUtils.getSmallLogoUrl(item.logo), R.mipmap.i_am_a_person);
        helper.setText(R.id.xi_club_name, item.name);
        // An empty about gets fixed fallback text. Otherwise the intro has a label prefix in front
        // of it.
        if (StringUtils.isEmpty(item.about))
            helper.setText(R.id.xi_club_brief, "哼~您要看的社团没有填写社团简介哦~");
        else
            helper.setText(R.id.xi_club_brief, "简介:" + item.about);
        // The arguments go to the format string in this order: activity count, member count,
        // follow count.
        helper.setText(R.id.xi_club_act_name, String.format(getString(R.string.xs_club_sub_title),
                item.activity_count, item.member_count, item.follow_count));
        setBadgeList(helper, item, position);
    }


    /**
     * Clears the container first because rows are reused. Without that, badges from earlier items
     * would stay and pile up. When the list is empty the container stays empty.
     */
    public void setBadgeList(IViewHolder helper, ClubModel item, int position){
        LinearLayout linearLayout = helper.getView(R.id.xi_club_name_badge);
        linearLayout.removeAllViews();

        List<Badge> badge = item.badge_list;
        if(!ArrayUtils.isEmpty(badge)){
            for(int i = 0;i<badge.size();i++){
                ImageView imageView = new ImageView(getContext());
                // Each badge is a square with both sides set to the activity_horizontal_margin
                // dimension, converted to an int in pixels.
                imageView.setLayoutParams(new ViewGroup.LayoutParams( (int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin),
                        (int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin)));
                linearLayout.addView(imageView);

                ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(
                        badge.get(i).img_url,imageView,UniversalDisplayOptions.create(R.mipmap.i_am_a_person)
                );
            }
        }

    }

}
