/*
 * A StateListDrawable with named constants for framework state attributes and constructors that
 * build a default-and-pressed background from one or two drawables. Entries are added through
 * addSelectorState, whose state list may be empty, and the DrawableSelectorState annotation limits
 * state arguments to the listed constants at source level.
 */
package com.torvefen.library.view.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawableStateSelector extends StateListDrawable {
    /**
     * Aliases of android.R.attr state attributes, meant as addSelectorState arguments.
     */
    public static final int STATE_ABOVE_ANCHOR = android.R.attr.state_above_anchor;
    public static final int STATE_ACCELERATED = android.R.attr.state_accelerated;
    public static final int STATE_ACTIVATED = android.R.attr.state_activated;
    public static final int STATE_ACTIVE = android.R.attr.state_active;
    public static final int STATE_CHECKABLE = android.R.attr.state_checkable;
    public static final int STATE_CHECKED = android.R.attr.state_checked;
    public static final int STATE_ENABLED = android.R.attr.state_enabled;
    public static final int STATE_EXPANDED = android.R.attr.state_expanded;
    public static final int STATE_FIRST = android.R.attr.state_first;
    public static final int STATE_FOCUSED = android.R.attr.state_focused;
    public static final int STATE_LAST = android.R.attr.state_last;
    public static final int STATE_LONG_PRESSABLE = android.R.attr.state_long_pressable;
    public static final int STATE_MIDDLE = android.R.attr.state_middle;
    public static final int STATE_MULTILINE = android.R.attr.state_multiline;
    public static final int STATE_PRESSED = android.R.attr.state_pressed;
    public static final int STATE_SELECTED = android.R.attr.state_selected;
    public static final int STATE_SINGLE = android.R.attr.state_single;
    public static final int STATE_WINDOW_FOCUSED = android.R.attr.state_window_focused;

    /**
     * Leaves the list empty; entries come only from addSelectorState.
     */
    public DrawableStateSelector() {
    }

    public DrawableStateSelector(Drawable... drawables) {
        // The cast picks the Context overload; null is accepted because that constructor never
        // reads the context.
        this((Context) null, drawables);
    }

    public DrawableStateSelector(Context context, Drawable... drawables) {
        // A single drawable gets an empty spec and shows in every state. With two, drawables[1] is
        // added for pressed before drawables[0] with the empty spec, because StateListDrawable
        // uses the first matching entry and an empty spec matches everything; adding the default
        // first would hide the pressed one. Any other count, including zero or null, adds nothing.
        if (drawables != null) {
            if (drawables.length == 1) {
                addSelectorState(drawables[0]);
            } else if (drawables.length == 2) {
                addSelectorState(drawables[1], STATE_PRESSED);
                addSelectorState(drawables[0]);
            }
        }
    }

    /**
     * 为指定的状态添加Drawable
     *
     * @param state
     * @param drawable
     */
    public void addSelectorState(@NonNull Drawable drawable, int... state) {
        // No state arguments give an empty spec, which matches every state.
        addState(state, drawable);
    }


    /**
     * Source retention: the check exists only for lint and the compiler, not at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {STATE_ABOVE_ANCHOR, STATE_ACCELERATED, STATE_ACTIVATED, STATE_ACTIVE,
            STATE_CHECKABLE, STATE_CHECKED, STATE_ENABLED,
            STATE_EXPANDED, STATE_FIRST, STATE_FOCUSED, STATE_LAST,
            STATE_LONG_PRESSABLE, STATE_MIDDLE, STATE_MULTILINE,
            STATE_PRESSED, STATE_SELECTED, STATE_SINGLE,
            STATE_WINDOW_FOCUSED
    })
    public @interface DrawableSelectorState {
    }

}
