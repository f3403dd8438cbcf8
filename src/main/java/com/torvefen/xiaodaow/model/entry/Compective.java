/*
 * Holds one competition category that Gson fills from the JSON keys named in the SerializedName
 * annotations, plus four view-state fields that have no annotation. toString prints only the
 * annotated fields, so view state never shows up in its output.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Compective implements Entry {


    @SerializedName("category_index")
    public String category_index;
    @SerializedName("category_id")
    public String category_id;
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("title")
    public String title;
    @SerializedName("des")
    public String des;
    @SerializedName("device")
    public String device;
    /**
     * The JSON key "compective_activities" fills campusActivityList, and
     * "campus_activities_members" fills honorList, so the Java names differ from the keys.
     */
    @SerializedName("compective_activities")
    public List<Activity> campusActivityList;
    @SerializedName("honor")
    public String honor;
    @SerializedName("color")
    public String color;
    @SerializedName("campus_activities_members")
    public List<HonorPeople> honorList;

    public boolean isChange;
    /**
     * Five slots are allocated when the object is built, and each starts as null; this length does
     * not follow the size of honorList.
     */
    public HonorPeople[] mCircleList = new HonorPeople[5];
    /**
     * Both indexes start at 0 and are not touched by any code in this class.
     */
    public int mCurrentIndex = 0;
    public int mCurrentPage = 0;

    @Override
    public String toString() {
        return "Compective{"
                + "category_index='" + category_index + '\''
                + ", category_id='" + category_id + '\''
                + ", category_name='" + category_name + '\''
                + ", thumb='" + thumb + '\''
                + ", title='" + title + '\''
                + ", des='" + des + '\''
                + ", device='" + device + '\''
                + ", campusActivityList=" + campusActivityList
                + ", honor='" + honor + '\''
                + ", color='" + color + '\''
                + ", honorList=" + honorList
                + '}';
    }
}
