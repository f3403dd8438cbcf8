/*
 * Renders one photo tile of the editable photo grid by loading the item string as a rounded image
 * into the tile's picture view, with the default avatar drawable passed along.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.viewholder;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;

public class DragGridViewHolder extends ViewHolder<String> {



    @Override
    protected int getItemLayout() {
        return R.layout.gridview_edit_photo_item;
    }

    @Override
    public void bindItemData(String item) {
        mViewFinder.displayRoundLogo(getContext(),R.id.xi_edit_data_pics,item,R.mipmap.guest_personal_default_avatar,5);
    }
}
