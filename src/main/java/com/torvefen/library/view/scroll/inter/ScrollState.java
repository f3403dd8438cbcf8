/*
 * Three states reported to OnScrollViewListener when a touch ends.
 */
package com.torvefen.library.view.scroll.inter;

public enum ScrollState {
    STOP, UP, DOWN
}
