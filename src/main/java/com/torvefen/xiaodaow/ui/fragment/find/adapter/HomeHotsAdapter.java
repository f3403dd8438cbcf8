/*
 * Binds hot activities to image-and-title cells. The thumbnail is loaded through displayDetail,
 * with a bundled image used as the placeholder.
 */
package com.torvefen.xiaodaow.ui.fragment.find.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.HotActivityModel;

import java.util.List;

public class HomeHotsAdapter extends QuickAdapter<HotActivityModel> {

    public HomeHotsAdapter(Context context, List<HotActivityModel> list, int itemLayoutId, Object... bindedViewIDs) {
        super(context, list, itemLayoutId, bindedViewIDs);
    }

    @Override
    public void convert(IViewHolder helper, HotActivityModel item, int position) {
        helper.displayDetail(getContext(), R.id.xi_home_hots_img, item.thumb, R.mipmap.popular_activity);
        helper.setText(R.id.xi_home_hots_text, item.title);
    }
}
