/*
 * Scroll direction states: stopped, up or down.
 */
package com.torvefen.xiaodaow.ui.view.scroll.inter;

public enum ScrollState {
	STOP, UP, DOWN
}
