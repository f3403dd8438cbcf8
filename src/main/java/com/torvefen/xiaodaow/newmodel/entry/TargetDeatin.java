/*
 * Holds the details of one habit target: ids, title, weekly sign-in count, number of weeks,
 * challenge count, the user's target count and the user's own TargetModel. Each field is private
 * and has a plain getter and setter.
 */
package com.torvefen.xiaodaow.newmodel.entry;

public class TargetDeatin {

    private int id;
    private int habit_id;
    private String habit_title;
    private int sign_per_week;
    private int weeks;
    private int challenge_count;
    private int my_target_count;
    /**
     * Starts as an empty TargetModel instead of null, so getMy_target().getTargetDays() works
     * before any data arrives; with the default zeros it returns an empty list. Calling
     * setMy_target with null removes that default.
     */
    private TargetModel my_target = new TargetModel();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHabit_id() {
        return habit_id;
    }

    public void setHabit_id(int habit_id) {
        this.habit_id = habit_id;
    }

    public String getHabit_title() {
        return habit_title;
    }

    public void setHabit_title(String habit_title) {
        this.habit_title = habit_title;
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

    public int getChallenge_count() {
        return challenge_count;
    }

    public void setChallenge_count(int challenge_count) {
        this.challenge_count = challenge_count;
    }

    public int getMy_target_count() {
        return my_target_count;
    }

    public TargetModel getMy_target() {
        return my_target;
    }

    public void setMy_target(TargetModel my_target) {
        this.my_target = my_target;
    }

    public void setMy_target_count(int my_target_count) {
        this.my_target_count = my_target_count;
    }

}
