/*
 * Plain entry with a school name and the id, cid and pid numbers.
 */
package com.torvefen.xiaodaow.model.entry;

public class School implements Entry {

    public int cid;
    public String name;
    public int id;
    public int pid;

}
