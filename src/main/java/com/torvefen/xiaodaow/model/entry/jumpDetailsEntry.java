package com.torvefen.xiaodaow.model.entry;

/**
 * What an item opens: the activity id, a link, whether to use the native H5 page and the item
 * type.
 */
public class jumpDetailsEntry implements Entry {

    private String activity_id;
    private String url;
    private String native_h5;
    private String type;

    public jumpDetailsEntry(String activity_id, String url, String native_h5, String type) {
        this.activity_id = activity_id;
        this.url = url;
        this.native_h5 = native_h5;
        this.type = type;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getUrl() {
        return url;
    }

    public String getNative_h5() {
        return native_h5;
    }

    public String getType() {
        return type;
    }
}
