/*
 * Plain holder for a member's profile, with public fields for identity, contact, job, school,
 * province and city codes plus their name fields, and a résumé link; it has no behavior.
 */
package com.torvefen.xiaodaow.model.entry;

public class SimpleMember {
    public long id;
    public String sex;
    public String logo;
    public String name;
    public long identity;
    public String phone;
    public String company;
    public String job;
    public String school;
    public String nickname;
    public String province;
    public String city;
    public String resume_url;
    public String province_name;
    public String city_name;
    public String school_name;
    public String username;
}
