/*
 * Shows one label name per row; every other field of a label is ignored here.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.Label;

import java.util.List;

/**
 * 标签适配器
 */
public class LabelAdapter extends CommonAdapter<Label> {

    public LabelAdapter(Context context, List<Label> items, int layoutId, Object... args) {
        super(context, items, layoutId, args);
    }

    @Override
    public void bindView(ViewHolder holder, Label label) {
        holder.setText(R.id.xi_label_name, label.name);
    }
}
