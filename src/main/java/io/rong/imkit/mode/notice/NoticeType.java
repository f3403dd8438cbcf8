/*
 * Notice categories with the integer codes that appear in JSON.
 */
package io.rong.imkit.mode.notice;

public enum NoticeType {
    /**
     * 默认
     */
    DEFAULT(0),
    //未知
    UNKNOWN(-1);

    private int value;

    NoticeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
