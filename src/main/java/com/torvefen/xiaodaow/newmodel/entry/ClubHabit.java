package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;

/**
 * A habit a member follows: how many days they kept it, its privacy and their weekly target.
 */
public class ClubHabit {

    @SerializedName("habit_id")
    private int habit_id;

    @SerializedName("habit")
    private Habit habit;

    @SerializedName("days")
    private int days;

    @SerializedName("privacy")
    private int privacy;

    @SerializedName("target")
    private TargetModel target;

    public int getHabit_id() {
        return habit_id;
    }

    public Habit getHabit() {
        return habit;
    }

    public int getDays() {
        return days;
    }

    public int getPrivacy() {
        return privacy;
    }

    public TargetModel getTarget() {
        return target;
    }
}
