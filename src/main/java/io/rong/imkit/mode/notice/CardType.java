/*
 * Card categories A to I, plus UNKNOWN as a catch-all.
 */
package io.rong.imkit.mode.notice;

public enum CardType {
    A , B , C, D, E, F, G, H, I, //未知类型
    UNKNOWN;
}
