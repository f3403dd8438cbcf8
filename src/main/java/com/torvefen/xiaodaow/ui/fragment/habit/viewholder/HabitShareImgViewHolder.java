/*
 * Base for the share-image layouts: subclasses supply only the layout, and bindItemData loads each
 * URL into the image slot with the same index.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;

import java.util.List;

public abstract class HabitShareImgViewHolder extends ViewHolder<List<String>> {


    /**
     * Slot ids by index, so image i goes into id[i]. Six slots in all.
     */
    int []id={
            R.id.xi_habit_img1,
            R.id.xi_habit_img2,
            R.id.xi_habit_img3,
            R.id.xi_habit_img4,
            R.id.xi_habit_img5,
            R.id.xi_habit_img6
    };
    @Override
    public void bindItemData(List<String> data) {

        // Any exception is caught and ignored, including a null list or a seventh URL that indexes
        // past id. Images already loaded before the exception stay.
        try {
            for (int i = 0; i < data.size(); i++) {
                mViewFinder.displayOrigin(getContext(), id[i], data.get(i), R.mipmap.interact_color);
            }
        }catch (Exception e){

        }


    }
}
