package com.teldenex.framework.core.view;

import android.content.Context;

import com.teldenex.framework.core.component.ActionBar;

/**
 * The view of one ActionBar sub menu: an action view with a sort value for its bar and a spacing
 * between icon and text.
 */
public class SubMenuView extends ActionView {

    private int sort;

    public SubMenuView(Context context) {
        super(context);
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpacing(float spacing) {
        setCompoundDrawablePadding((int) spacing);
    }

    public void setSubMenuClickListener(ActionBar.SubMenuClickListener listener) {
        setOnClickListener(listener);
    }

    public void setSubMenuLongClickListener(ActionBar.SubMenuLongClickListener listener) {
        setOnLongClickListener(listener);
    }
}
