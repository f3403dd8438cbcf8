/*
 * Maps three habit kinds to the integer codes 1 to 3; valueOf(int) returns FOLLOW for any code it
 * does not match, such as 0.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

public enum HabitType {
    CLUB(1),
    CAMPUS(2),
    FOLLOW(3);

    int type;

    HabitType(int type) {
        this.type = type;
    }

    public static final String ARGS_TYPE = "habit.type";

    public static HabitType valueOf(int type){
        switch (type){
            case 1:
                return CLUB;
            case 2:
                return CAMPUS;
            case 3:
                return FOLLOW;
        }
        return FOLLOW;
    }
}
