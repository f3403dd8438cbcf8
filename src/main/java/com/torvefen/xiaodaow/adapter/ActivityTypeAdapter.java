/*
 * Lists the given Category rows in a drop-down by inflating the caller's layout and filling its
 * name and count views. The list belongs to the caller and is read as it stands on each call; a
 * null list shows no rows. Row ids come from each category's _id, not from its position.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.Category;

import java.util.List;

/**
 * The activity categories of the drop-down list: each row shows the name and how many
 * activities the category holds; the chosen one (isSelector) is shown selected.
 */
public class ActivityTypeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Category> mCategories;
    private final int mLayoutId;

    public ActivityTypeAdapter(Context context, List<Category> categories, int layoutId) {
        mContext = context;
        mCategories = categories;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mCategories == null ? 0 : mCategories.size();
    }

    @Override
    public Category getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position)._id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        Category category = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.xi_act_type_item_name);
        TextView count = (TextView) convertView.findViewById(R.id.xi_act_type_item_count);
        name.setText(category.name);
        count.setText(String.valueOf(category.act_count));
        // Set on both the row and the name view so that selector backgrounds and text colours in
        // the layout mark the chosen category. A recycled row is reset each time, because a false
        // isSelector clears the state.
        convertView.setSelected(category.isSelector);
        name.setSelected(category.isSelector);
        return convertView;
    }
}
