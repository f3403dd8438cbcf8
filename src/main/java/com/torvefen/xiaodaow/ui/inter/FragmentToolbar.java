/*
 * Contract for a fragment that can hand its own Toolbar to callers.
 */
package com.torvefen.xiaodaow.ui.inter;

import android.support.v7.widget.Toolbar;

@Deprecated
public interface FragmentToolbar {
    public Toolbar getToolbar();
}
