/*
 * Chooses which measured side CalculateSizeImageView keeps; the other side is derived from it.
 */
package com.torvefen.xiaodaow.ui.view.calculate;

public enum DatumType{
    FROM_WIDTH,
    FROM_HEIGHT
    ;

}
