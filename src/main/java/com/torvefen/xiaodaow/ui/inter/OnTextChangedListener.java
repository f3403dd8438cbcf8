/*
 * Callback handed the current text each time that text changes.
 */
package com.torvefen.xiaodaow.ui.inter;

public interface OnTextChangedListener {
    public void onTextChanged(CharSequence text);
}
