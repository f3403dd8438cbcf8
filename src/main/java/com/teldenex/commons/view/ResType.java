package com.teldenex.commons.view;

/**
 * The kind of resource a @ResInject field receives.
 */
public enum ResType {
    Animation,
    Boolean,
    Color,
    ColorStateList,
    Dimension,
    DimensionPixelOffset,
    DimensionPixelSize,
    Drawable,
    Integer,
    IntArray,
    String,
    StringArray,
    Text,
    TextArray
}
