/*
 * Describes one habit target: ids, weekly sign-in goal, number of weeks, date strings, progress,
 * status and this week's counts, plus a member and the members in the challenge. All fields but
 * targetDays have a plain getter and setter; getTargetDays is the one derived value, turning the
 * weekly goal and this week's sign-ins into one flag per goal slot. The member and the challenge
 * list start non-null, so callers can read them before any setter runs.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import java.util.ArrayList;
import java.util.List;

public class TargetModel {

    private long id;
    private long habit_id;
    private long mid;
    private int sign_per_week;
    private int weeks;
    private String start_date;
    private String end_date;
    private int progress;
    private int status;
    private long addtime;
    private int this_week_sign; //自己这周签到
    private int this_week_complete; //当前周完成次数
    private int start_next_week;//是否能开始下一周

    /**
     * Reused buffer that getTargetDays rebuilds on every call; it returns the same list each time,
     * so a list a caller kept from an earlier call changes too.
     */
    private List<Boolean> targetDays = new ArrayList<>();
    /**
     * Default instances avoid null on the first read, though setters can still replace them with
     * null.
     */
    private ClubStatus.Member member = new ClubStatus.Member();
    private List<ClubStatus.Members> challenge_members = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getHabit_id() {
        return habit_id;
    }

    public void setHabit_id(long habit_id) {
        this.habit_id = habit_id;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public int getSign_per_week() {
        return sign_per_week;
    }

    public void setSign_per_week(int sign_per_week) {
        this.sign_per_week = sign_per_week;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getThis_week_sign() {
        return this_week_sign;
    }

    public void setThis_week_sign(int this_week_sign) {
        this.this_week_sign = this_week_sign;
    }

    public int getThis_week_complete() {
        return this_week_complete;
    }

    public void setThis_week_complete(int this_week_complete) {
        this.this_week_complete = this_week_complete;
    }

    public int getStart_next_week() {
        return start_next_week;
    }

    public void setStart_next_week(int start_next_week) {
        this.start_next_week = start_next_week;
    }

    /**
     * Builds sign_per_week flags, the first this_week_sign of them true; a goal of 5 with 3
     * sign-ins gives [true, true, true, false, false]. If this_week_sign is above the goal, every
     * flag is true and the list still has sign_per_week entries; a goal of 0 or less gives an
     * empty list.
     */
    public List<Boolean> getTargetDays() {
        targetDays.clear();
        for (int i = 0; i < getSign_per_week(); i++) {
            if (i < getThis_week_sign()) {
                targetDays.add(true);
            } else {
                targetDays.add(false);
            }
        }
        return targetDays;
    }

    public ClubStatus.Member getMember() {
        return member;
    }

    public void setMember(ClubStatus.Member member) {
        this.member = member;
    }

    public List<ClubStatus.Members> getChallenge_members() {
        return challenge_members;
    }

    public void setChallenge_members(List<ClubStatus.Members> challenge_members) {
        this.challenge_members = challenge_members;
    }

}
