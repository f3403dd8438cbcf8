/*
 * Holds one person's sign-up record for an activity, with the member's profile nested as
 * MemberNormal beside plain id, status and contact fields.
 */
package com.torvefen.xiaodaow.model.entry;

public class EnrollmentPerson {
    public Long id;
    public MemberNormal member;
    public int activity_id;
    public int member_id;
    public int status;
    public String name;
    public int sex;
    public int birthday;
    public String email;
    public int schools;
    public int grade;
    public String qq;
}
