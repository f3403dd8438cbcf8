/*
 * Names the activity and type to open, with native_h5 defaulting to "0" and url to "" when the
 * two-argument constructor is used.
 */
package com.torvefen.xiaodaow.model.entry;

public class DetailsEntry {
    public String activity_id;
    public String type;
    //是否跳转到web
    public String native_h5 = "0";
    public String url = "";

    public DetailsEntry(String activity_id, String type) {
        this.activity_id = activity_id;
        this.type = type;
    }


    /**
     * This overrides both defaults; passing null here stores null.
     */
    public DetailsEntry(String native_h5, String url, String activity_id, String type) {
        this.native_h5 = native_h5;
        this.url = url;
        this.activity_id = activity_id;
        this.type = type;
    }
}
