/*
 * Plain Gson model of the logged-in member's profile. Each field takes the JSON key in its
 * SerializedName, and the getters and setters give direct access with no checks or conversion.
 * Keys absent from the JSON leave a field at its Java default: 0 for the numbers and null for the
 * strings.
 */
package com.torvefen.xiaodaow.helper.dao;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in member's profile in the form the older screens read, filled from the user info
 * JSON (AppStatusManager.getLoginAccount).
 */
public class Account {

    /**
     * Member id, which stays 0 when the JSON has no id key.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("username")
    private String username;

    @SerializedName("nickname")
    private String nickname;

    /**
     * This field reads the JSON key logo. The Java name can change freely, but the annotation
     * value must match the server key.
     */
    @SerializedName("logo")
    private String headPortrait;

    /**
     * Filled from the JSON key sign.
     */
    @SerializedName("sign")
    private String signature;

    @SerializedName("name")
    private String name;

    /**
     * Kept as a raw int from the JSON, like identity below; no value mapping is applied to either.
     */
    @SerializedName("sex")
    private int sex;

    /**
     * Birthday stays the JSON text as sent; no date parsing happens here.
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("identity")
    private int identity;

    /**
     * The JSON key school maps to a numeric id, while the display text comes separately from
     * school_name.
     */
    @SerializedName("school")
    private long schoolId;

    @SerializedName("school_name")
    private String schoolName;

    /**
     * Numeric id from the JSON key city; no city name is stored alongside it.
     */
    @SerializedName("city")
    private long cityId;

    /**
     * Unlike schoolId and cityId, this id is held as a String; grade_name carries the display
     * text.
     */
    @SerializedName("grade")
    private String gradeId;

    @SerializedName("grade_name")
    private String gradeName;

    @SerializedName("major")
    private String major;

    @SerializedName("company")
    private String company;

    @SerializedName("job")
    private String job;

    @SerializedName("evaluation")
    private String evaluation;

    /**
     * The contact fields from qq, weixin, email and phone are plain strings, null when the key is
     * absent.
     */
    @SerializedName("qq")
    private String qq;

    @SerializedName("weixin")
    private String weixin;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    /**
     * The getters and setters below only read and write the fields; none of them validates or
     * normalizes values.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
