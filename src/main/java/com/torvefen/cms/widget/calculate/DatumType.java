package com.torvefen.cms.widget.calculate;

/**
 * 如果View是MATCH_PARENT或者WRAP_CONTENT 那么它的父容器就需要进行一个策略选择。
 *
 */
public enum DatumType {

    /**
     * 高度 = 实际计算后的宽度(这时候的宽度确定了) * 比例
     */
    FROM_WIDTH,

    /**
     * 宽度 = 实际计算后的高度(这时候的高度确定了) * 比例
     */
    FROM_HEIGHT
}
