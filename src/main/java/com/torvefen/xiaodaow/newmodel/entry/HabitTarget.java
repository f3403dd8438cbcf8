/*
 * Pairs a TargetModel with a list of HabitTargetModel entries. Before any setter runs, getTarget
 * returns null, while getComplete_list returns an empty list rather than null.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import java.util.ArrayList;
import java.util.List;

public class HabitTarget {


    private TargetModel target = null;
    private List<HabitTargetModel> complete_list = new ArrayList<>();

    public TargetModel getTarget() {
        return target;
    }

    public void setTarget(TargetModel target) {
        this.target = target;
    }

    public List<HabitTargetModel> getComplete_list() {
        return complete_list;
    }

    public void setComplete_list(List<HabitTargetModel> complete_list) {
        this.complete_list = complete_list;
    }
}
