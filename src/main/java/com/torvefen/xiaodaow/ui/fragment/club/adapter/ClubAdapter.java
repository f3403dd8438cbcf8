/*
 * Renders the club home list, where each ClubModel's style.type selects one of four row layouts. 0
 * is a section header with empty text, 1 a header with a club row and an optional "more" link, 2 a
 * plain club row, and 3 a club row with an "all" link. getItemViewType returns style.type.
 * getViewHolder maps it through ClubType to an index into itemLayoutId, and convert uses the same
 * mapping to choose the fill method. isSchool switches strings and targets between the campus and
 * city club lists.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.AdapterViewHolder;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.header.BadgeHelper;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class ClubAdapter extends QuickAdapter<ClubModel> {

    /**
     * Each constant's type is both its view type and its index into itemLayoutId.
     */
    public enum ClubType{

        ZERO(0),TOP(1),CENTER(2),BOTTOM(3);

        public int type;

        ClubType(int type){
            this.type = type;
        }

        /**
         * An int overload beside the built-in valueOf(String); unknown numbers fall back to ZERO,
         * e.g. 7 gives ZERO.
         */
        public static ClubType valueOf(int type){
            switch (type) {
                case 0:
                    return ZERO;
                case 1:
                    return TOP;
                case 2:
                    return CENTER;
                case 3:
                    return BOTTOM;
                default:
                    return ZERO;

            }
        }

    }

    /**
     * Order must match ClubType.type: index 0 ZERO, 1 TOP, 2 CENTER, 3 BOTTOM.
     */
    public static final int[] itemLayoutId = new int[] {
            R.layout.layout_club_home_listzero,
            R.layout.layout_club_home_listtop,
            R.layout.layout_club_home_listitem,
            R.layout.layout_club_home_listbottom
    };


    public ClubAdapter(Context context, List<ClubModel> data, Object... objects) {
        // -1 is passed as the layout because getViewHolder picks a layout per row.
        super(context, data, -1, objects);
    }

    @Override
    protected IViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // For example style.type 2 maps to CENTER and inflates itemLayoutId[2], while style.type 9
        // falls back to ZERO and index 0.
        ClubType type = ClubType.valueOf(getItemViewType(position));
       return AdapterViewHolder.create(mContext, convertView, parent, itemLayoutId[type.type], position, type.type);
    }

    @Override
    public int getItemViewType(int position) {
        ClubModel model = getItem(position);
        // A null item is treated as type 0 (ZERO).
        return model != null ? model.style.type : 0 ;
    }

    @Override
    public void convert(final IViewHolder helper, final ClubModel item, int position) {
       // Uses the same valueOf mapping as getViewHolder, so the fill method matches the inflated
       // layout.
       switch (ClubType.valueOf(item.style.type)){
           case ZERO:
               setZeroView(helper, item ,position);
               break;
           case TOP:
               setTopView(helper, item, position);
               break;
           case CENTER:
               setCenterView(helper, item, position);
               break;
           case BOTTOM:
               setBottomView(helper, item, position);
               break;
       }
        // Set on each row type after the type-specific fill; it opens the club's home page by
        // item.id.
        helper.setOnClickListener(R.id.xi_club_home_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubUIHelper.showClubHomeFragment(getContext(), item.id);
            }
        });
    }


    public void setCenterView(IViewHolder helper, final ClubModel item,int position){
        helper.displayLogo(getContext(), R.id.xi_club_logo, item.logo);
        helper.setText(R.id.xi_club_name, item.name);
        // An empty description shows a placeholder string; otherwise the text is formatted into
        // the about template.
        if(StringUtils.isEmpty(item.about)){
            helper.setText(R.id.xi_club_brief, R.string.xs_club_home_about_no);
        }else{
            helper.setText(R.id.xi_club_brief, getResources().getString(R.string.xs_club_home_about, item.about));
        }
        helper.setText(R.id.xi_club_act_name, String.format(getString(R.string.xs_club_sub_title_network),item.activity_count,item.member_count));
        helper.setText(R.id.xi_club_sign_total, String.format(getString(R.string.xs_club_sign_tag), item.sign_count));
        // The drawable name is built from the level, e.g. level 3 looks up "badge_3"; level 0 or
        // less hides the icon.
        if(item.level > 0){
            helper.setVisibility(R.id.xi_club_level, View.VISIBLE);
            helper.setImageResource(R.id.xi_club_level, ResourceUtils.getDrawable("badge_%d", item.level));
        }else{
            helper.setVisibility(R.id.xi_club_level, View.GONE);
        }
        BadgeHelper.setBadge(getContext(), helper , R.id.xi_club_name_badge, item.badge_list, null);
    }

    public void setZeroView(IViewHolder helper, final ClubModel item,int position){
        // isSchool picks the campus strings; otherwise the good-club strings are used for both the
        // title and the empty text.
        helper.setText(R.id.xi_club_home_title, item.isSchool ? getString(R.string.xs_club_home_school):getString(R.string.xs_club_home_good));
        helper.setText(R.id.xi_club_home_empty_view, item.isSchool ? getString(R.string.xs_club_home_school_no):getString(R.string.xs_club_home_good_no));
        helper.setOnClickListener(R.id.xi_club_home_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubUIHelper.showClubListFragment(getContext(), item.isSchool ? ClubListItemType.CAMPUS : ClubListItemType.CITY);
            }
        });
    }


    public void setTopView(IViewHolder helper,final ClubModel item,int position){
        // A top row is a club row plus a section header, so it fills the club fields first.
        setCenterView(helper, item, position);
        helper.setText(R.id.xi_club_home_title, item.isSchool ? getString(R.string.xs_club_home_school):getString(R.string.xs_club_home_good));
        helper.setOnClickListener(R.id.xi_club_home_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubUIHelper.showClubListFragment(getContext(), item.isSchool ? ClubListItemType.CAMPUS : ClubListItemType.CITY);
            }
        });
        // The "more" block shows only on the item flagged isFirst.
        helper.setVisibility(R.id.xi_club_home_more_layout, item.isFirst ?  View.VISIBLE : View.GONE);
        helper.setText(R.id.xi_club_campus_more, item.isSchool ? getString(R.string.xs_club_home_school_all):getString(R.string.xs_club_home_good_all));
        helper.setOnClickListener(R.id.xi_club_campus_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubUIHelper.showClubListFragment(getContext(), item.isSchool ? ClubListItemType.CAMPUS : ClubListItemType.CITY);
            }
        });
    }

    public void setBottomView(IViewHolder helper,final ClubModel item, int position){
        // A bottom row is a club row plus the "all" link, which opens the same list as the header.
        setCenterView(helper,item,position);
        helper.setText(R.id.xi_club_campus_more, item.isSchool ? getString(R.string.xs_club_home_school_all)
                :getString(R.string.xs_club_home_good_all));
        helper.setOnClickListener(R.id.xi_club_campus_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubUIHelper.showClubListFragment(getContext(),
                        item.isSchool ? ClubListItemType.CAMPUS : ClubListItemType.CITY);
            }
        });
    }

}
