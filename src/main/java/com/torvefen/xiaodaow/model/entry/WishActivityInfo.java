/*
 * Activity detail record made only of public fields. begin, end and close are numbers, latitude
 * and longitude are doubles, and most other values, including price, enroll and status, are kept
 * as strings.
 */
package com.torvefen.xiaodaow.model.entry;

public class WishActivityInfo implements Entry {
    public int id;
    public String title;
    //标签
    public String tag;
    //分类
    public String category;
    //分类名称
    public String category_name;
    public String pay;
    public double latitude;
    public double longitude;
    public String limits;
    public String organize_id;
    public String orders;
    public String url;

    /**
     * Stored as received; nothing in this class converts the begin, end or close times.
     */
    public long begin;

    public String thumb;

    public String type;

    public long end;

    public long close;

    public String province;

    public String city;

    public String address;

    public String cycle;

    public String count_vote;
    public String school;
    public String paytype;
    public String enroll;
    public String user_vote;
    public String is_examine;
    public String is_vitae;
    public String price;
    public String app_enroll;
    public String payurl;

    public int click;

    public String native_h5;
    public String status;
  }
