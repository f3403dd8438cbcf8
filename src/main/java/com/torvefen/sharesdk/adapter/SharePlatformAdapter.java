/*
 * Supplies the share sheet's grid cells from an in-memory list of SharePlatform entries and builds
 * each cell in code rather than from a layout. Every add or remove changes the list and then calls
 * notifyDataSetChanged so the attached view redraws. getView reuses a recycled cell by reading its
 * children back by index, so the icon must stay child 0 and the name child 1.
 */
package com.torvefen.sharesdk.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.sharesdk.model.SharePlatform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The cells of the share sheet: each platform's icon with its name under it.
 */
public class SharePlatformAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned by the adapter; callers change it only through add, addAll and remove, and each of
     * those notifies the view.
     */
    private final List<SharePlatform> mPlatforms = new ArrayList<>();

    public SharePlatformAdapter(Context context) {
        mContext = context;
    }

    public void add(SharePlatform platform) {
        mPlatforms.add(platform);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends SharePlatform> platforms) {
        mPlatforms.addAll(platforms);
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry equal to platform. If none matches, the list is unchanged but the
     * view is still notified.
     */
    public void remove(SharePlatform platform) {
        mPlatforms.remove(platform);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 to getCount()-1.
     */
    public void remove(int index) {
        mPlatforms.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPlatforms.size();
    }

    @Override
    public SharePlatform getItem(int position) {
        return mPlatforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView icon;
        TextView name;
        if (convertView == null) {
            // 12dp converted to pixels for the current screen, for example 24 px at density 2.0,
            // used as the cell's top and bottom padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            icon = new ImageView(mContext);
            cell.addView(icon);
            name = new TextView(mContext);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        } else {
            cell = (LinearLayout) convertView;
            icon = (ImageView) cell.getChildAt(0);
            name = (TextView) cell.getChildAt(1);
        }
        SharePlatform platform = getItem(position);
        icon.setImageResource(platform.icon);
        name.setText(platform.name);
        return cell;
    }
}
