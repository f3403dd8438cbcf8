/*
 * A StateListDrawable that names common Android state attributes as constants and limits
 * addSelectorState arguments to them through a source-only IntDef. It can be built directly from
 * one drawable, shown in every state, or from two drawables, normal then pressed.
 */
package com.torvefen.xiaodaow.ui.widget.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 创建通用的Drawable StateList,并提供Normal-Pressed State
 *
 * @see android.graphics.drawable.Drawable
 * @see android.graphics.drawable.StateListDrawable
 */
public class DrawableStateSelector extends StateListDrawable {

    public static final int STATE_PRESSED = android.R.attr.state_pressed;
    public static final int STATE_ENABLED = android.R.attr.state_enabled;
    public static final int STATE_FOCUSED = android.R.attr.state_focused;
    public static final int STATE_SELECTED = android.R.attr.state_selected;
    public static final int STATE_LAST = android.R.attr.state_last;
    public static final int STATE_ACCELERATED = android.R.attr.state_accelerated;
    public static final int STATE_SINGLE = android.R.attr.state_single;
    public static final int STATE_FIRST = android.R.attr.state_first;
    public static final int STATE_ACTIVE = android.R.attr.state_active;
    public static final int STATE_MIDDLE = android.R.attr.state_middle;
    public static final int STATE_MULTILINE = android.R.attr.state_multiline;
    public static final int STATE_WINDOW_FOCUSED = android.R.attr.state_window_focused;
    public static final int STATE_CHECKED = android.R.attr.state_checked;
    public static final int STATE_ACTIVATED = android.R.attr.state_activated;
    public static final int STATE_LONG_PRESSABLE = android.R.attr.state_long_pressable;
    public static final int STATE_ABOVE_ANCHOR = android.R.attr.state_above_anchor;
    public static final int STATE_CHECKABLE = android.R.attr.state_checkable;
    public static final int STATE_EXPANDED = android.R.attr.state_expanded;
    /**
     * Source retention means only lint checks these values; nothing is enforced at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_PRESSED, STATE_ENABLED, STATE_FOCUSED, STATE_SELECTED, STATE_LAST, STATE_ACCELERATED, STATE_SINGLE,
            STATE_FIRST, STATE_ACTIVE, STATE_MIDDLE, STATE_MULTILINE, STATE_WINDOW_FOCUSED, STATE_CHECKED, STATE_ACTIVATED,
            STATE_LONG_PRESSABLE, STATE_ABOVE_ANCHOR, STATE_CHECKABLE, STATE_EXPANDED})
    public @interface DrawableSelectorState {}

    public DrawableStateSelector() {
        super();
    }

    public DrawableStateSelector(Drawable...selectors) {
        this(null, selectors);
    }

    public DrawableStateSelector(Context context, Drawable...selectors) {
        super();

        // A null array, or any length other than 1 or 2, adds no state and leaves the list empty.
        if (selectors != null) {
            if (selectors.length == 1) {
                addSelectorState(selectors[0]);
            } else if (selectors.length == 2) {
                // The pressed entry must be added before the normal entry with its empty state
                // set. StateListDrawable takes the first matching entry, and an empty set matches
                // every state, so in the reverse order the pressed drawable would never show.
                addSelectorState(selectors[1], DrawableStateSelector.STATE_PRESSED);
                addSelectorState(selectors[0]);
            }
        }
    }

    /**
     * Calling this with no states adds an entry that matches every state; entries are matched in
     * the order they were added.
     */
    public void addSelectorState(@NonNull Drawable drawable, @DrawableSelectorState int... stateSet) {
        addState(stateSet, drawable);
    }
}
