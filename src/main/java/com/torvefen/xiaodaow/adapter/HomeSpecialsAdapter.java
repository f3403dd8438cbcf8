/*
 * Binds each special topic to a row, loading its home thumbnail into the image view and showing
 * its activity name as the title.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Specials;

import java.util.List;

/**
 * Notice: 专题适配器.
 */
public class HomeSpecialsAdapter extends QuickAdapter<Specials> {


    public HomeSpecialsAdapter(Context context, List<Specials> list, int itemLayoutId, Object... args) {
        super(context, list, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, Specials item, int position) {
        helper.display(getContext(), R.id.xi_home_specials_img, item.home_thumb, 0);
        helper.setText(R.id.xi_home_specials_title,item.activity_name);
    }
}
