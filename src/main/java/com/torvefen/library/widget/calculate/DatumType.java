package com.torvefen.library.widget.calculate;

/**
 * Description : 长度换算依据
 */
public enum DatumType {
    /**
     * Chooses which measured side is kept. The other is derived from the weights.
     */
    FROM_WIDTH,     // 依照宽度换算
    FROM_HEIGHT     // 依照高度换算
}
