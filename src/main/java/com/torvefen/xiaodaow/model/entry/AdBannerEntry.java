/*
 * A plain ad banner record of public fields, with id, link, title, thumbnail, status and time
 * values.
 */
package com.torvefen.xiaodaow.model.entry;

public class AdBannerEntry {
    public int id;
    public String url;
    public String title;
    public String thumb;
    public long addtime;
    public int status;
    public long begin_time;
    public long end_time;
}
