/*
 * Holds a single long compere state, with a no-arg constructor plus a getter and a setter.
 */
package com.torvefen.xiaodaow.model.entry;

public class SelfCompere{
    public long compereState;

    public SelfCompere() {}

    public SelfCompere(long compereState) {
        this.compereState = compereState;
    }

    public long getCompereState() {
        return compereState;
    }

    public void setCompereState(long compereState) {
        this.compereState = compereState;
    }
}
