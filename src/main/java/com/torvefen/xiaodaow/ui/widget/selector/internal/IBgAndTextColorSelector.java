/*
 * Joins the background and text-color selector contracts into one type, adding no methods.
 */
package com.torvefen.xiaodaow.ui.widget.selector.internal;

public interface IBgAndTextColorSelector extends IBackgroundSelector, ITextColorSelector {
}
