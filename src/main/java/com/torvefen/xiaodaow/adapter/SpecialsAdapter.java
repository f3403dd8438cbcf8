/*
 * Binds each Specials item to a list row: its home_thumb image, with R.mipmap.wonderful_topic
 * passed alongside, and its activity_name as the title. QuickAdapter calls convert for each row it
 * binds.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Specials;

import java.util.List;

/**
 * 精彩专题
 */
public class SpecialsAdapter extends QuickAdapter<Specials> {

    public SpecialsAdapter(Context context, List<Specials> data, int itemLayoutId, Object...objects) {
        super(context, data, itemLayoutId,objects);
    }

    @Override
    public void convert(IViewHolder helper, Specials item, int position) {
        helper.displayOrigin(getContext(), R.id.xi_home_specials_img, item.home_thumb,R.mipmap.wonderful_topic);
        helper.setText(R.id.xi_home_specials_title, item.activity_name);
    }
}
