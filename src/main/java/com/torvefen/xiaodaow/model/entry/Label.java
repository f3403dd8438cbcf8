/*
 * Pairs an int id with a name, both set together in the constructor.
 */
package com.torvefen.xiaodaow.model.entry;

public class Label implements Entry {

    public int id;
    public String name;

    public Label(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
