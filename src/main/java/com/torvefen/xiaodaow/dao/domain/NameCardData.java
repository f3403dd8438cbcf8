/*
 * Name card response with name, job and logo, plus school and grade read from the school_name and
 * grade_name keys.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class NameCardData extends InstanceResponse {

    @SerializedName("name")
    public String name;

    @SerializedName("job")
    public String job;

    @SerializedName("logo")
    public String logo;

    @SerializedName("school_name")
    public String school;

    @SerializedName("grade_name")
    public String grade;


}
