/*
 * Extends Habit with a public selection flag that also has a getter and setter.
 */
package com.torvefen.xiaodaow.newmodel.entry;

public class HabitSelect extends Habit {

    public boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
