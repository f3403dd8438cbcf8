/*
 * Gson fills this read-only response from a JSON object, matching each field by its
 * @SerializedName key; with no setters, the values come only from deserialization or from the
 * field defaults.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;

/**
 * A habit another member keeps, with the days they kept it.
 */
public class UserHabitResponse {

    @SerializedName("habit_id")
    private long habit_id;

    @SerializedName("mid")
    private long mid;

    @SerializedName("days")
    private int days;

    @SerializedName("habit")
    private Habit habit;

    public long getHabit_id() {
        return habit_id;
    }

    public long getMid() {
        return mid;
    }

    public int getDays() {
        return days;
    }

    public Habit getHabit() {
        return habit;
    }
}
