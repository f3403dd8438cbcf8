/*
 * Profile data, filled by Gson or built by the constructor. It holds identity, school and career
 * fields, contact details, and two nested lists read from the practice and experience keys.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditData extends InstanceResponse {

    @SerializedName("username")
    public String username;

    @SerializedName("logo")
    public String logo;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("sign")
    public String signature;

    @SerializedName("name")
    public String name;

    /**
     * The sex key arrives as an int and lands in gender; its values are not interpreted here.
     */
    @SerializedName("sex")
    public int gender;

    /**
     * birthday is read as a long number, not as a date string.
     */
    @SerializedName("birthday")
    public long birthday;

    @SerializedName("mid")
    public String mid;

    @SerializedName("school_name")
    public String school;

    @SerializedName("grade_name")
    public String grade;

    @SerializedName("major")
    public String major;

    @SerializedName("job")
    public String job;

    /**
     * The evaluation key fills assessment and the sign key fills signature, so the JSON and field
     * names differ here.
     */
    @SerializedName("evaluation")
    public String assessment;

    @SerializedName("practice")
    public List<PartTimeData> partTimes;

    @SerializedName("experience")
    public List<ProjectExperienceData> projectExperiences;

    @SerializedName("qq")
    public String qq;

    @SerializedName("weixin")
    public String wx;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    /**
     * Sets all sixteen scalar profile fields but not mid, partTimes or projectExperiences. Those
     * stay null, so an object built here carries no nested lists.
     */
    public EditData(String username, String logo, String nickname, String signature, String name, int gender, long birthday, String school, String grade, String major, String job, String assessment, String qq, String wx, String phone, String email) {
        this.username = username;
        this.logo = logo;
        this.nickname = nickname;
        this.signature = signature;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.school = school;
        this.grade = grade;
        this.major = major;
        this.job = job;
        this.assessment = assessment;
        this.qq = qq;
        this.wx = wx;
        this.phone = phone;
        this.email = email;
    }

    public EditData(){}
}
