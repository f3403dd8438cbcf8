/*
 * Holds a resume read from JSON: personal and contact details as strings, part-time entries under
 * the key "practice", and project entries under "experience".
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.PartTimeEntry;
import com.torvefen.xiaodaow.model.entry.ProjectEntry;

import java.util.List;

public class ResumeResponse extends BaseResponse {

    @SerializedName("resume_url")
    public String resume_url;

    @SerializedName("name")
    public String name;

    /**
     * The key "sex" is read as an int code, not a string.
     */
    @SerializedName("sex")
    public int gender;

    /**
     * The key "logo" fills photo. Likewise "school_name" fills school and "grade_name" fills
     * grade.
     */
    @SerializedName("logo")
    public String photo;

    @SerializedName("school_name")
    public String school;

    @SerializedName("major")
    public String major;

    @SerializedName("grade_name")
    public String grade;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("qq")
    public String qq;

    @SerializedName("weixin")
    public String weixin;

    @SerializedName("practice")
    public List<PartTimeEntry> partTimes;

    @SerializedName("experience")
    public List<ProjectEntry> projectExperiences;
}
