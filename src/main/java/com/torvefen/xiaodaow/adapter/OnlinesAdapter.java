/*
 * Lists online activities with the classic view-holder pattern: a row is inflated only when no
 * convertView is given, its image and two text views are cached in a tag, and every call rebinds
 * thumbnail, name and description. The adapter owns its list, filled through add, addAll and
 * clear.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.model.entry.Online;

import java.util.ArrayList;
import java.util.List;

/**
 *  在线活动列表适配器
 */
public class OnlinesAdapter extends BaseAdapter {

    List<Online> data = new ArrayList<>();
    LayoutInflater mInflater=null;

    public OnlinesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Unlike addAll, does not call notifyDataSetChanged, so the caller must.
     */
    public void add(Online of) {
        data.add(of);
    }

    public void addAll(List<Online> hots) {
        for (Online o : hots) {
            data.add(o);
        }
        notifyDataSetChanged();
    }

    /**
     * Also does not notify; the view keeps its old rows until it is refreshed.
     */
    public void clear() {
        data.clear();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.sub_fragment_home_onlines_item, null);
            holder = new ViewHolder();
            holder.icon1 = (ImageView) convertView.findViewById(R.id.xi_image_item_online_activity);
            holder.text1 = (TextView) convertView.findViewById(R.id.xi_text_title_item_online_activity);
            holder.text2 = (TextView) convertView.findViewById(R.id.xi_text_content_item_online_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loads the thumbnail on every bind, since recycled rows may show another item's image.
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(data.get(position).home_thumb, holder.icon1);
        holder.text1.setText(data.get(position).activity_name);
        holder.text2.setText(data.get(position).des);
        return convertView;
    }

    static class ViewHolder {
        ImageView icon1;
        TextView text1;
        TextView text2;
    }
}
