/*
 * Lets a caller ask its holder for a long oid.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

public interface HabitHeadListener {
    long getOid();
}
