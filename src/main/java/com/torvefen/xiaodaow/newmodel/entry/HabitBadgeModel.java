/*
 * Holds a habit's badge data and derives the badge image and index to show. When habig_img is 0,
 * both getters scan HabitBadgeListFragment.mDays from the end and stop at the first threshold that
 * max_consecutive_days reaches; otherwise they return habig_img as it is.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.ui.fragment.habit.HabitBadgeListFragment;

public class HabitBadgeModel {

    public String habit_title;
    public int habit_id;
    public int max_consecutive_days; //最大连续天数
    public int habig_img;

    /**
     * Any exception during the scan, such as mImgs being shorter than mDays, returns 0, because
     * img is only assigned after the loop.
     */
    public int getHabig_img() {
        int img = 0;
        try {
            // without an image, pick the badge of the highest day level reached
            if (habig_img == 0) {
                for (int i = HabitBadgeListFragment.mDays.length - 1; i >= 0; i--) {
                    int day = HabitBadgeListFragment.mDays[i];
                    if (max_consecutive_days >= day) {
                        return HabitBadgeListFragment.mImgs[i];
                    }
                }
            }
            img = habig_img;
        } catch (Exception e) {
        }

        return img;
    }

    /**
     * Returns the matching array position instead of the image; if mDays were {1, 7, 30}, 10 days
     * would give 1. When no threshold is met it returns habig_img, and any exception gives 0.
     */
    public int getHabit_index() {
        int i;
        try {
            if (habig_img == 0) {
                for (i = HabitBadgeListFragment.mDays.length - 1; i >= 0; i--) {
                    int day = HabitBadgeListFragment.mDays[i];
                    if (max_consecutive_days >= day) {
                        return i;
                    }
                }
            }
            i = habig_img;
        } catch (Exception e) {
            i = 0;
        }

        return i;
    }

}
