/*
 * Combines the background selector and text color selector contracts into one interface.
 */
package com.torvefen.library.view.selector.internal;

public interface IBgAndTextColorSelector extends IBackgroundSelector, ITextColorSelector {
}
