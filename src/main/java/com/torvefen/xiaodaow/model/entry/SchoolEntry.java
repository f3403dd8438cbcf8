package com.torvefen.xiaodaow.model.entry;

/**
 * Every field is kept as a String, even id, pid and displayorder, as in the sample above.
 */
public class SchoolEntry implements Entry {
    /**
     * id : 0
     * name : 全国
     * pid : 0
     * first : Q
     * pinyin : quanguo
     * displayorder : 0
     * exist : 1
     */

    public String id;
    public String name;
    public String pid;
    public String first;
    public String pinyin;
    public String displayorder;
    public String exist;
    public String cid;
    public String fid;
}
