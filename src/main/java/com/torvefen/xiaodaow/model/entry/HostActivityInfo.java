/*
 * Plain holder for an activity's listing data. Most values stay as the strings sent, while
 * subject_num, relation_id and the organisation, school, city and province ids are ints.
 */
package com.torvefen.xiaodaow.model.entry;

public class HostActivityInfo implements Entry {

    public String id;
    public String title;
    public String summary;
    public String status;
    public String reward;
    public String url;
    public String tag;
    public int subject_num;
    public String click;
    public int relation_id;
    public String thumb;
    public String compere;
    public int organize_id;//社团id
    public int school;
    public int city;
    public int province;
    public String close;
    public String native_h5;//是否跳转到web
}
