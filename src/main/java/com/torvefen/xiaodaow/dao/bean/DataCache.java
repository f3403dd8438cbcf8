/*
 * Row model for the data_cache table that pairs an int key and an optional arg with a String
 * content payload; _id carries the @Id annotation.
 */
package com.torvefen.xiaodaow.dao.bean;

import com.torvefen.xiaodaow.utils.db.annotation.Column;
import com.torvefen.xiaodaow.utils.db.annotation.Id;
import com.torvefen.xiaodaow.utils.db.annotation.Table;

@Table(name = "data_cache")
public class DataCache {

    @Column
    @Id
    public int _id;

    @Column
    public int key;

    @Column
    public String content;
    @Column
    public String arg;

    public DataCache(int key, String arg, String content) {
        this.key = key;
        this.arg = arg;
        this.content = content;
    }

    /**
     * Leaves arg null. No constructor sets _id, so it stays 0.
     */
    public DataCache(int key, String content) {
        this.key = key;
        this.content = content;
    }

    public DataCache(){}
}
