/*
 * Vertical LinearLayout that stacks each module's content view in list order, at full width and
 * wrapped height.
 */
package com.torvefen.library.internal;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

public class ModuleLayout extends LinearLayout {

    private final List<ModuleContext> mModuleList;

    public ModuleLayout(Context context, List<ModuleContext> contexts) {
        super(context);
        super.setOrientation(LinearLayout.VERTICAL);

        mModuleList = contexts;

        applyContentView();
    }

    /**
     * Runs only from the constructor, so each ModuleContext must already hold a non-null content
     * view, and modules added to the list later are never shown.
     */
    private void applyContentView() {
        for (ModuleContext context : mModuleList) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            super.addView(context.getContentView(), params);
        }
    }
}
