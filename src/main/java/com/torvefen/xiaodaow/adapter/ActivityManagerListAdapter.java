/*
 * Shows a list of ActivityModel rows in two layouts: an offline layout for type "0" and a shared
 * layout for the other types. getView inflates or reuses a row and gets its holder from the view
 * tag, then calls initData. initData fills the common fields and passes control to the subclass
 * BindData. In manager mode the status views carry their ActivityModel as a tag, and the shared
 * click listener reads that tag to open the signup members screen. The fields country and holder1
 * are overwritten on every getView call, so they only describe the row being bound at that moment.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.club.SignupMembersFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class ActivityManagerListAdapter extends BaseAdapter {

    /**
     * Index 0 is the offline layout and index 1 is the shared layout. Its length, 2, is also
     * returned as the view type count, so getItemViewType has to stay within 0 and 1.
     */
    public static final int[] itemLayoutId = new int[]{R.layout.listview_activityies_type0, R.layout.listview_activityies_common_type};
    private List<ActivityModel> dataList;
    private ActivityModel country;
    private BaseViewHolder holder1;
    /**
     * Starts as true, so manager behaviour (status icon, signup button, view tags) is on unless
     * setIsManager(false) is called.
     */
    private boolean mIsManager = true;
    private Context mContext;
    /**
     * Built once for each adapter and reused for every row's thumbnail.
     */
    DisplayImageOptions imgOption = UniversalDisplayOptions.create(R.mipmap.school_activities);

    public ActivityManagerListAdapter(Context context, List<ActivityModel> objects) {
        this.mContext = context;
        this.dataList = objects;
    }

    /**
     * Takes effect the next time rows are bound. Rows already on screen keep their old state until
     * the list redraws them.
     */
    public void setIsManager(boolean mIsManager) {
        this.mIsManager = mIsManager;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Returns 0 for every position, so row ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;

    }

    /**
     * The framework hands back a convertView only for a row of the same view type, so casting the
     * tag to the holder class for that type matches the layout that was inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        country = dataList.get(position);
        int type = getItemViewType(position);
        // A new row is inflated without attaching it to the parent. Its holder is stored as the
        // tag so a recycled row can skip the findViewById lookups.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(mContext).inflate(itemLayoutId[0], parent, false);
                    holder1 = new OfflineViewHolder(convertView);
                    convertView.setTag(holder1);
                    break;
                case 1:
                case 2:
                case 3:
                    convertView = LayoutInflater.from(mContext).inflate(itemLayoutId[1], parent, false);
                    holder1 = new CommunityViewHolder(convertView);
                    convertView.setTag(holder1);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holder1 = (OfflineViewHolder) convertView.getTag();
                    break;
                case 1:
                case 2:
                case 3:
                    holder1 = (CommunityViewHolder) convertView.getTag();
                    break;
            }
        }

        holder1.initData(country);

        return convertView;
    }

    /**
     * Example: a type of "0" gives 0, the offline layout; "1", "2" or "3" gives 1, the shared
     * layout. A null item also gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        ActivityModel item = dataList.get(position);
        if (item == null) {
            return 0;
        }
        return "0".equals(item.type) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return itemLayoutId.length;
    }

    /**
     * Looks up the views that both layouts share. Subclasses add their own views and bind them in
     * BindData.
     */
    private abstract class BaseViewHolder {
        public TextView activity_title;
        public ImageView activity_img;
        public ImageView activity_img_status;

        public BaseViewHolder(View rootView) {
            activity_title = (TextView) rootView.findViewById(R.id.xi_activity_title);
            activity_img = (ImageView) rootView.findViewById(R.id.xi_activity_img);
            activity_img_status = (ImageView) rootView.findViewById(R.id.xi_activity_img_status);
        }

        /**
         * BindData runs in both branches. In manager mode the status icon is set up first. Status
         * -1 shows it disabled and unselected, 0 shows it enabled and selected, and any other
         * status hides it.
         */
        public void initData(ActivityModel item) {
            activity_title.setText(item.title);
            ViewHolder.displayImage(activity_img, item.thumb, imgOption);
            if (!mIsManager) {
                BindData(item);
            } else {
                switch (item.status) {
                    case -1:
                        activity_img_status.setVisibility(View.VISIBLE);
                        activity_img_status.setEnabled(false);
                        activity_img_status.setSelected(false);
                        break;
                    case 0:
                        activity_img_status.setVisibility(View.VISIBLE);
                        activity_img_status.setEnabled(true);
                        activity_img_status.setSelected(true);
                        break;
                    case 1:
                    case 2:
                    default:
                        activity_img_status.setVisibility(View.GONE);
                        break;
                }
                BindData(item);
            }
        }

        public abstract void BindData(ActivityModel item);
    }

    /**
     * Holder for type "0" rows: category, start time, address, hot count and a status view that
     * opens the signup list.
     */
    private class OfflineViewHolder extends BaseViewHolder {
        public TextView activity_type;
        public TextView activity_time;
        public TextView activity_address;
        public TextView activity_status;
        public TextView activity_click_view;


        public OfflineViewHolder(View rootView) {
            super(rootView);
            activity_status = (TextView) rootView.findViewById(R.id.xi_activity_status);
            activity_type = (TextView) rootView.findViewById(R.id.xi_activity_type);
            activity_time = (TextView) rootView.findViewById(R.id.xi_activity_time);
            activity_address = (TextView) rootView.findViewById(R.id.xi_activity_address);
            activity_click_view = (TextView) rootView.findViewById(R.id.xi_online_click_view);
            // The listener is attached once, when the row is created. What it does on a later
            // click depends only on the tag set in BindData.
            activity_status.setOnClickListener(tmpClickListener);
        }

        @Override
        public void BindData(ActivityModel item) {
            // In manager mode the signup view shows only when enroll == 1. The item goes into its
            // tag so the listener knows which activity was tapped.
            if (mIsManager) {
                activity_status.setVisibility(item.enroll == 1 ? View.VISIBLE : View.GONE);
                activity_status.setTag(item);
            }
            if (StringUtils.isEmpty(item.category_name)) {
                activity_type.setVisibility(View.GONE);
            } else {
                activity_type.setText(item.category_name);
                activity_type.setVisibility(View.VISIBLE);
            }
            // begin goes through php2Java before formatting, and then into the "start" string as
            // month-day hour:minute.
            activity_time.setText(String.format(ResourceUtils.getString(R.string.cs_$s_start), TimerUtils.timestampFormat(TimerUtils.php2Java(item.begin), "MM-dd HH:mm")));
            // An empty or null address is replaced by fixed placeholder text.
            activity_address.setText(String.format(ResourceUtils.getString(R.string.cs_address_$s), TextUtils.isEmpty(item.address) ? "请点击详情查看" : item.address));
            activity_click_view.setText(String.valueOf(item.hot));
        }
    }

    /**
     * Holder for the shared layout. It handles types "1", "2" and "3", picking the icon level and
     * the counter to show for each.
     */
    private class CommunityViewHolder extends BaseViewHolder {
        public TextView activity_text;
        public TextView activity_clickcount;
        public ImageView activity_type_icon;
        public TextView activity_type_name;
        public TextView activity_comment_view;
        public TextView activity_status;

        public CommunityViewHolder(View rootView) {
            super(rootView);
            activity_text = (TextView) rootView.findViewById(R.id.xi_activity_text);
            activity_clickcount = (TextView) rootView.findViewById(R.id.xi_activity_count);
            activity_type_icon = (ImageView) rootView.findViewById(R.id.xi_activity_icon);
            activity_type_name = (TextView) rootView.findViewById(R.id.xi_activity_type_name);
            activity_comment_view = (TextView) rootView.findViewById(R.id.xi_online_comment_view);
            activity_status = (TextView) rootView.findViewById(R.id.xi_activity_status);
            activity_status.setOnClickListener(tmpClickListener);
        }

        @Override
        public void BindData(ActivityModel item) {
            activity_text.setText(item.summary);
            // Hides the status view before the type switch, so only type 1 turns it back on. A
            // recycled type 1 row that is bound to another type therefore loses the button.
            if (mIsManager) {
                activity_status.setVisibility(View.GONE);
                activity_status.setTag(item);
            }
            activity_clickcount.setText(String.valueOf(item.hot));
            // type must be a numeric string, or parseInt throws. A value outside 1 to 3 matches no
            // case, and those views keep whatever state the recycled row had.
            switch (Integer.parseInt(item.type)) {
                case 1:
                    activity_type_icon.setVisibility(View.VISIBLE);
                    activity_type_icon.setImageLevel(0);
                    activity_type_name.setVisibility(View.GONE);
                    activity_comment_view.setVisibility(View.GONE);
                    if (mIsManager) {
                        activity_status.setVisibility(View.VISIBLE);
                    }
                    break;
                // Type 2 uses icon level 1 and a disabled comment view that shows the vote count.
                case 2:
                    activity_type_icon.setVisibility(View.VISIBLE);
                    activity_type_icon.setImageLevel(1);
                    activity_type_name.setVisibility(View.GONE);
                    activity_comment_view.setEnabled(false);
                    activity_comment_view.setVisibility(View.VISIBLE);
                    activity_comment_view.setText(String.valueOf(item.vote));
                    break;
                // Type 3 replaces the icon with a name label. It shows the tag, or the interact
                // string when the tag is empty, plus an enabled comment view with subject_num.
                case 3:
                    activity_type_icon.setVisibility(View.GONE);
                    activity_type_name.setVisibility(View.VISIBLE);
                    activity_type_name.setText((StringUtils.isEmpty(item.tag) ? mContext.getString(R.string.xs_interact) : item.tag));
                    activity_comment_view.setVisibility(View.VISIBLE);
                    activity_comment_view.setEnabled(true);
                    activity_comment_view.setText(String.valueOf(item.subject_num));
                    break;
            }
        }
    }

    /**
     * One listener is shared by every row. It reads the row's model from the view tag, puts the
     * id, parsed as an int, and the title into the bundle, and opens SignupMembersFragment. A view
     * with no tag does nothing.
     */
    View.OnClickListener tmpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {// 查看报名信息
                ActivityModel tmpModel = (ActivityModel) v.getTag();
                Bundle mBundle = new Bundle();
                mBundle.putInt("act_id", Integer.parseInt(tmpModel.id));
                mBundle.putString("title", tmpModel.title);
                CommonUtils.jumpFragment(v.getContext(), SignupMembersFragment.class, mBundle);
            }
        }
    };

    /**
     * Returns the same list the constructor received, not a copy. Changes made through it only
     * show after notifyDataSetChanged.
     */
    public List<ActivityModel> getDataList() {
        return dataList;
    }
}
