/*
 * Plain record of a target: id, title, date strings and its habit.
 */
package com.torvefen.xiaodaow.newmodel.entry;

public class HabitTargetModel {

    public int id;
    public String title;
    public String start_date;
    public String end_date;
    public int habit_id;
    public String habit_title;

}
