/*
 * Row holder for list adapters. It inflates a layout and stores itself as the view's tag, so a
 * recycled view can hand back its holder.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;

public class AdapterViewHolder extends ViewHolder {

    /**
     * A type of -1 means untyped: no reuse tag is set.
     */
    protected AdapterViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(context, parent, layoutId, -1);
    }

    public AdapterViewHolder(Context context, ViewGroup parent, int layoutId, int type) {
        super(context,null);
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Any type other than -1 is also tagged under xi_reuse_tag, so create can tell row types
        // apart.
        if(type!=-1){
            mConvertView.setTag(R.id.xi_reuse_tag, type);
        }
        mConvertView.setTag(this);
    }

    public static AdapterViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        return create(context, convertView, parent, layoutId, position, -1);
    }

    /**
     * A null convertView always inflates a new holder. A typed request reuses convertView only
     * when its stored type matches; for example, a view tagged 1 asked for type 2 is inflated
     * anew. Type -1 reuses the holder of any convertView.
     */
    public static AdapterViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position, int type) {
        AdapterViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AdapterViewHolder(context, parent, layoutId, type);
        } else {
            if(type!=-1){
                Object t = convertView.getTag(R.id.xi_reuse_tag);
                if(t==null||(Integer)t!=type){
                    return new AdapterViewHolder(context, parent, layoutId, type);
                }
            }
            viewHolder = (AdapterViewHolder) convertView.getTag();
        }
        return viewHolder;
    }

}
