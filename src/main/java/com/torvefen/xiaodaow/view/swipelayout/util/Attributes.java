package com.torvefen.xiaodaow.view.swipelayout.util;

/**
 * Settings of swipe rows.
 */
public class Attributes {

    /**
     * Single: opening a row closes the others. Multiple: any number of rows stay open.
     */
    public enum Mode {
        Single, Multiple
    }
}
