/*
 * Plain record of a topic: id, title and a background image string.
 */
package com.torvefen.xiaodaow.newmodel.entry;

public class HabitTopicModel {

    public int id;
    public String title;
    public String bgimg;
}
