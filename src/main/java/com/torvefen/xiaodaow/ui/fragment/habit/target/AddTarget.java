/*
 * Holds the habit target being built across the target screens as one lazily created shared
 * instance. The days screen stores sign-ins per week, the week screen the number of weeks and the
 * start-time screen the start choice. The preview screen reads all of them and posts the whole
 * object.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

public class AddTarget {

    private static AddTarget mInstance;

    public static AddTarget getInstance(){
        if (mInstance == null){
            synchronized (AddTarget.class){
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (mInstance == null){
                    mInstance = new AddTarget();
                }
            }
        }
        return mInstance;
    }

    private long habit_id;
    private int sign_per_week;
    private int weeks;
    /**
     * 0 means start this week and 1 means start next Monday; the preview treats any value other
     * than 0 as next week.
     */
    private int start_next_week;

    public long getHabit_id() {
        return habit_id;
    }

    public void setHabit_id(long habit_id) {
        this.habit_id = habit_id;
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

    public int getStart_next_week() {
        return start_next_week;
    }

    public void setStart_next_week(int start_next_week) {
        this.start_next_week = start_next_week;
    }
}
