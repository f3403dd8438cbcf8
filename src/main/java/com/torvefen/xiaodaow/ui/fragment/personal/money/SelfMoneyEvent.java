package com.torvefen.xiaodaow.ui.fragment.personal.money;

/**
 * Posted on the app's EventBus when a wallet action is confirmed. Type 1 (a finished withdrawal or
 * D-coin exchange) makes the wallet reload and closes the forms that led to it.
 */
public class SelfMoneyEvent {

    private int type;

    public SelfMoneyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
