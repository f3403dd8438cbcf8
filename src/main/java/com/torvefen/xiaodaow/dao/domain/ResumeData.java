/*
 * Holds a full résumé as returned by the server: personal details, contact methods and two nested
 * lists of project and part-time entries, each entry mapped by its own class. Gson fills it from
 * the annotated keys, and the long constructor builds one locally.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResumeData extends InstanceResponse {
    /**
     * PersonalInfoImpl treats a gender value of 2 as female and any other value as male.
     */
    @SerializedName("sex") public int gender;
    @SerializedName("school_name") public String school;
    @SerializedName("major") public String major;
    @SerializedName("grade_name") public String grade;
    @SerializedName("logo") public String photo;
    @SerializedName("name") public String name;
    @SerializedName("phone") public String phone;
    @SerializedName("qq") public String qq;
    @SerializedName("weixin") public String weixin;
    @SerializedName("email") public String email;
    @SerializedName("resume_url") public String resume_url;
    @SerializedName("experience") public List<ProjectExperienceData> projectExperiences;
    @SerializedName("practice") public List<PartTimeData> partTimes;

    /**
     * The parameters come in a different order from the fields (photo before name, part-time
     * before project lists), and resume_url is not set here, so it stays null.
     */
    public ResumeData(
            int gender,
            String school,
            String photo,
            String name,
            String major,
            String grade,
            List<PartTimeData> partTimes,
            List<ProjectExperienceData> projectExperiences,
            String phone,
            String qq,
            String weixin,
            String email
    ) {
        this.gender = gender;
        this.school = school;
        this.photo = photo;
        this.name = name;
        this.major = major;
        this.grade = grade;
        this.partTimes = partTimes;
        this.projectExperiences = projectExperiences;
        this.phone = phone;
        this.qq = qq;
        this.weixin = weixin;
        this.email = email;
    }

    public ResumeData() {

    }
}
