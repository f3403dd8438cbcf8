/*
 * Stacks each module's content view vertically in list order, each filling the width and wrapping
 * its height. This runs once in the constructor, so modules need their content views before this
 * layout is made.
 */
package com.torvefen.cms.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torvefen.cms.module.ModuleContext;

import java.util.List;

public class ModuleLayout extends LinearLayout {

    private final List<ModuleContext> mModuleList;

    public ModuleLayout(Context context, List<ModuleContext> moduleContexts) {
        super(context);
        super.setOrientation(LinearLayout.VERTICAL);
        mModuleList = moduleContexts;
        applyContentView();
    }

    private void applyContentView() {
        for (ModuleContext m : mModuleList) {
            View contentView = m.getContentView();
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            super.addView(contentView, lp);
        }
    }
}
