package com.torvefen.xiaodaow.model.entry;

import com.torvefen.xiaodaow.helper.dao.School;

/**
 * A member a club has forbidden to speak. A student (identity 1) shows the school, others the
 * company and job.
 */
public class ClubForbiddenUser implements Entry {

    private long id;
    private String nickname;
    private String logo;
    private int identity;
    private School school;
    private String company;
    private String job;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public int getIdentity() {
        return identity;
    }

    public School getSchool() {
        return school;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }
}
