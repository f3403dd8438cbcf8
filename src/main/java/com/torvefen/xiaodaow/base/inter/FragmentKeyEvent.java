package com.torvefen.xiaodaow.base.inter;

import android.view.KeyEvent;

/**
 * Key events that the hosting activity hands on to its fragment.
 */
public interface FragmentKeyEvent {

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onBackPressed();
}
