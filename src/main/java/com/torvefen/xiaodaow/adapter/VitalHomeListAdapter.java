/*
 * Feeds a sectioned list of home activities, kept in a SparseArray under keys 0, 1 and 2 for not
 * started, ongoing and closed. Each item row is inflated once, its child views are cached in an
 * ItemViewHolder tag, and on every call it is rebound with image, title, heat value, organizer and
 * start date. Headers are built fresh on each call and shrink to an empty View when their section
 * has no items.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.dao.domain.HomeData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.utils.TimeUtil;
import com.torvefen.xiaodaow.view.HotDegreeView;

import java.util.List;

public class VitalHomeListAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * May be null or lack a key; each accessor below treats either case as an empty section.
     */
    private SparseArray<List<HomeData.ActListItem>> sections;
    private int sectionCount = 0;

    private LayoutInflater inflater;

    public VitalHomeListAdapter(Context context, SparseArray<List<HomeData.ActListItem>> sections) {
        this.context = context;
        this.sections = sections;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object getChild(int section, int position) {
        // position is not range-checked here, so an index past the section's list throws
        // IndexOutOfBoundsException.
        return (sections == null || sections.get(section) == null) ? null : sections.get(section).get(position);
    }

    @Override
    public long getChildId(int section, int position) {
        // Ids repeat across sections: the first item of every section gets 0.
        return position;
    }

    @Override
    public int getSectionCount() {
        // Always three sections, whatever the map holds; a missing key becomes an empty section
        // through getCountForSection.
        sectionCount = 3;
        return sectionCount;
    }

    @Override
    public int getCountForSection(int section) {
        return (sections == null || sections.get(section) == null) ? 0 : sections.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder mItemHolder;

        if (convertView == null) {
            mItemHolder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_home_act_list_item, null);


            mItemHolder.pic = (ImageView) convertView.findViewById(R.id.xi_home_act_list_item_pic);
            mItemHolder.title = (TextView) convertView.findViewById(R.id.xi_home_act_list_item_title);
            mItemHolder.organize = (TextView) convertView.findViewById(R.id.xi_home_act_list_item_organize);
            mItemHolder.time = (TextView) convertView.findViewById(R.id.xi_home_act_list_item_time);
            mItemHolder.hot = (HotDegreeView) convertView.findViewById(R.id.xi_home_act_list_item_hot);


            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mItemHolder.pic.getLayoutParams();

            // half the screen width minus margins, 16:9
            int width = (FakerGlobal.screenWidth - CommonUtils.dip2px(context, 20)) / 2;
            // Integer division truncates before scaling: a 1080 px screen with a 60 px margin
            // gives (1080 - 60) / 2 = 510, then 510 / 16 = 31 and a height of 279 rather than 286.
            int height = (width / 16) * 9;

            // New params are created only when the picture has none; otherwise the existing ones
            // are resized in place.
            if (params == null) {
                params = new LinearLayout.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }

            mItemHolder.pic.setLayoutParams(params);
            convertView.setTag(mItemHolder);

        } else {
            mItemHolder = (ItemViewHolder) convertView.getTag();
        }


        // When position is out of range, a recycled row keeps the previous item's content.
        if (sections != null && sections.get(section) != null && sections.get(section).size() > position) {
            HomeData.ActListItem actListItem = sections.get(section).get(position);
            // The item's pic is appended to the server base from Retrofit2Component to form the
            // image URI.
            TKImageLoad.getLoader().displayUriImage(mItemHolder.pic, Retrofit2Component.getServer() + actListItem.pic);
            mItemHolder.title.setText(actListItem.title);

            mItemHolder.hot.setHotValue(actListItem.hot);
            mItemHolder.organize.setText(context.getString(R.string.search_organizer_text)+actListItem.organize_name);
            // begin is multiplied by 1000 in long arithmetic before it is formatted as a date.
            mItemHolder.time.setText(TimeUtil.longToString(actListItem.begin * 1000L, "yyyy.MM.dd"));
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        //避免计算异常-即同一key的List数量为0
        if (getCountForSection(section) == 0) {
            return new View(context);
        }
        // A new header is inflated on each call; convertView is never reused.
        View headerView = inflater.inflate(R.layout.listview_section_header_view_item, null);
        ImageView icon = (ImageView) headerView.findViewById(R.id.xi_home_act_list_section_item_icon);
        TextView label = (TextView) headerView.findViewById(R.id.xi_home_act_list_section_item_label);

        // Section 1 maps to ongoing, 0 to not started, and any other index to closed.
        if (section == 1) {
            icon.setImageResource(R.drawable.home_section_header_ongoing_icon);
            label.setText(context.getString(R.string.home_on_going_act_text));
        } else if (section == 0) {
            icon.setImageResource(R.drawable.home_section_header_notat_icon);
            label.setText(context.getString(R.string.home_not_at_act_text));
        } else {
            icon.setImageResource(R.drawable.home_section_header_close_icon);
            label.setText(context.getString(R.string.home_close_act_text));
        }

        return headerView;
    }


    private static class HeadViewHolder {
        public ImageView icon;
        public TextView label;
    }

    /**
     * Stored as the convertView tag so recycled rows skip the findViewById lookups.
     */
    private static class ItemViewHolder {
        public ImageView pic;
        public TextView title;
        public TextView organize;
        public TextView time;
        public HotDegreeView hot;
    }
}
