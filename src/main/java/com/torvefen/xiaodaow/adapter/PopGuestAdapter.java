/*
 * Shows a popup list of plain strings, one per row.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;

import java.util.List;

public class PopGuestAdapter extends QuickAdapter<String> {

    public PopGuestAdapter(Context context, List<String> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
    }

    @Override
    public void convert(IViewHolder helper, String item, int position) {
        helper.setText(R.id.pop_guest,item);
        // Only the first row shows pop_guest_line; all others hide it, which also resets recycled
        // rows.
        helper.setVisibility(R.id.pop_guest_line, position==0 ? View.VISIBLE : View.GONE);
    }
}
