/*
 * Callback handed a single float, top_ratio, through onScrolled.
 */
package com.torvefen.xiaodaow.callback;

public interface DukeScrollCallBack {
    void onScrolled(float top_ratio);
}
