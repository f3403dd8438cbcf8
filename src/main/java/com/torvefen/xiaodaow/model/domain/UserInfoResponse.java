/*
 * Holds one member's profile as parsed from JSON, with each field bound to its key by
 * @SerializedName. Getters and setters let the profile be edited in place. A few helpers turn raw
 * values into display text. getSexText, getBirthdayText and getSecretMobile work this text out
 * from sex, birthday and mobile on every call, so edits made through the setters show in them at
 * once. getSchoolObject bundles the school id and name into a School, and Count groups the follow
 * figures found under the "count" key.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.entry.MemberRelation;

import java.util.List;

/**
 * A member's profile (GET /v1/members/{mid}), also cached as the logged-in account. status 0 means
 * the profile is not filled in yet. identity 1 is a student (shows the school), 2 a worker (shows
 * company and job). sex is 1 for male and 2 for female. birthday holds server seconds as text.
 */
public class UserInfoResponse extends BaseResponse {

    /**
     * The id has no setter; it changes only when the object is filled from data or written
     * directly.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("username")
    public String username;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("logo")
    public String logo;

    @SerializedName("bgimg")
    public String bgimg;

    @SerializedName("sign")
    public String sign;

    @SerializedName("name")
    public String name;

    @SerializedName("sex")
    public int sex;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("identity")
    public int identity;

    /**
     * This is the school id. getSchoolObject pairs it with school_name, so set both together when
     * changing the school, or the two will disagree.
     */
    @SerializedName("school")
    public long school;

    @SerializedName("school_name")
    public String school_name;

    /**
     * The city id has only a setter, and setCity leaves city_name untouched, so the id and the
     * name can drift apart after a local edit.
     */
    @SerializedName("city")
    public long city;

    @SerializedName("city_name")
    public String city_name;

    @SerializedName("grade")
    public String grade;

    @SerializedName("grade_name")
    public String grade_name;

    @SerializedName("entrance_time")
    public String entrance_time;

    @SerializedName("major")
    public String major;

    @SerializedName("company")
    public String company;

    @SerializedName("job")
    public String job;

    @SerializedName("evaluation")
    public String evaluation;

    @SerializedName("qq")
    public String qq;

    @SerializedName("weixin")
    public String weixin;

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("privacy")
    public int privacy;

    @SerializedName("status")
    public int status;

    @SerializedName("album")
    public List<String> album;

    @SerializedName("relation")
    public MemberRelation relation;

    @SerializedName("remark")
    public String remark;

    /**
     * Both follow figures are read from the nested "count" object rather than from top-level keys.
     */
    @SerializedName("count")
    public Count count;

    @SerializedName("record_count")
    public int record_count;

    @SerializedName("habit_count")
    public int habit_count;

    @SerializedName("is_new")
    public int is_new;

    @SerializedName("is_show_red_envelope_share")
    public int is_show_red_envelope_share;

    @SerializedName("share_red_envelope_url")
    public String share_red_envelope_url;

    /**
     * Holds the two follow counters that sit under the profile's "count" key; each is a plain int,
     * and the code never combines them.
     */
    public static class Count {

        @SerializedName("follow_count")
        public int follow_count;

        @SerializedName("followers_count")
        public int followers_count;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    /**
     * "男" for 1, "女" for 2, "" when not set.
     */
    public String getSexText() {
        // Any value other than 1 or 2 gives the empty string. This includes the int default 0 when
        // the key is absent.
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The birthday as "yyyy-MM-dd"; "" when not set.
     */
    public String getBirthdayText() {
        // The birthday text is handed to TimerUtils.php2Java to get milliseconds.
        long millis = TimerUtils.php2Java(birthday);
        // A result of 0 counts as not set and yields "", so a timestamp that really converts to 0
        // can never be shown as a date.
        return millis == 0 ? "" : TimerUtils.timestampFormat(millis, "yyyy-MM-dd");
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public long getSchool() {
        return school;
    }

    public void setSchool(long school) {
        this.school = school;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setCity(long city) {
        this.city = city;
    }

    /**
     * The member's school as a School (id and name only).
     */
    public School getSchoolObject() {
        // Builds a new School on each call from the two flat fields. Assigning new primitive or
        // string values on the returned object does not change school or school_name here.
        return new School(school, school_name);
    }

    public String getEntrance_time() {
        return entrance_time;
    }

    public void setEntrance_time(String entrance_time) {
        this.entrance_time = entrance_time;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The bound mobile number with its middle four digits hidden, e.g. "138****5678"; numbers
     * shorter than 11 digits are returned as they are.
     */
    public String getSecretMobile() {
        // null comes back as null and a short value such as "12345" comes back unchanged, so
        // callers must handle both.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Keeps indices 0 to 2 and everything from index 7 on. For example, "13812345678" becomes
        // "138" + "****" + "5678". A longer string keeps its whole tail, so the result always has
        // the same length as the input.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public int getPrivacy() {
        return privacy;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_show_red_envelope_share() {
        return is_show_red_envelope_share;
    }

    public String getShare_red_envelope_url() {
        return share_red_envelope_url;
    }
}
