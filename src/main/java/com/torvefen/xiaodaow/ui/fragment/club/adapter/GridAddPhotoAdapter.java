/*
 * Shows the chosen photos for a new status in a grid. Each tile has a delete button except the
 * fragment's own add tile.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.view.View;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.ui.fragment.club.AddStatusFragment;

import java.util.List;

public class GridAddPhotoAdapter extends QuickAdapter<ImageItem> {

    private AddStatusFragment fragment;


    public GridAddPhotoAdapter(AddStatusFragment fragment,List<ImageItem> data, int itemLayoutId, Object... args) {
        super(fragment.getContext(), data, itemLayoutId, args);
        this.fragment = fragment;
    }

    @Override
    public void convert(IViewHolder helper, final ImageItem item, int position) {
        helper.displayList(getContext(), R.id.comment_upload, item.path,R.mipmap.online_activities);
        // The add tile is recognised by comparing its path with fragment.addItem's path, so
        // item.path must not be null here.
        helper.setVisibility(R.id.comment_upload_delete, item.path.equals(fragment.addItem.path) ? View.GONE : View.VISIBLE);

        helper.setOnClickListener(R.id.comment_upload_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item leaves the list first, so addImageBtn runs against the shortened list.
                remove(item);
                fragment.addImageBtn();
            }
        });
    }
}
