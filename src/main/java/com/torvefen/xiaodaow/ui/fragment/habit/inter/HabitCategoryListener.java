/*
 * Declares four read-only accessors: a create flag, a habit type, a list of habits and an id.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.inter;

import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;

import java.util.List;

public interface HabitCategoryListener {
    boolean isCreate();

    HabitType getHabitType();

    List<Habit> getHabit();

    long getOid();
}
