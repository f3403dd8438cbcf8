package io.rong.imkit.adapter;

import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Information;

import io.rong.imkit.fragment.InformationFragment;

import java.util.List;

/**
 * The information cards (GET /v1/cards) of InformationFragment, one row layout each.
 */
public class InformationAdapter extends QuickAdapter<Information> {

    public InformationAdapter(InformationFragment fragment, List<Information> data, int layoutId) {
        super(fragment.getContext(), data, layoutId);
    }

    /**
     * Information declares no fields yet, so a card has nothing of its own to show.
     */
    @Override
    protected void convert(IViewHolder viewHolder, Information item, int position) {
    }
}
