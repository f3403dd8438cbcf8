package com.torvefen.xiaodaow.base.inter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A fragment that may put its own title bar into the host's root view. Returning true tells the
 * host that the fragment brought its own bar.
 */
public interface IcsTitlebar {

    boolean attachTitleBar(LayoutInflater inflater, ViewGroup rootView);
}
