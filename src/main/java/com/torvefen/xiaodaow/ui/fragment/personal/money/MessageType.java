/*
 * Two money operations with codes 1 and 2 for bundles; valueOf(int) maps a code back, treating any
 * unknown code, such as 0, as MONEY_D.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

public enum  MessageType {

    MONEY_D(1),
    MONEY_CASH(2);


    public int type;
    MessageType(int type) {
        this.type = type;
    }

    public static MessageType valueOf( int type ){
        switch (type) {
            case 1:
                return MONEY_D;
            case 2:
                return MONEY_CASH;
            default:
                return MONEY_D;
        }
    }


}
