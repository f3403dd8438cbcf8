/*
 * Carries an integer state for a posted feed item, with PostState giving names to the values 0, 1
 * and 2.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.entry.Entry;

public class PostFeedEntry implements Entry {

    public int state;


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static enum PostState {
        NONE(0),
        ERROR(1),
        OVERDUE(2), //超时
        ;

        public int type;

        private PostState(int type) {
            this.type = type;
        }

        /**
         * Maps a stored state back to a constant; unknown values such as 5 or -1 become ERROR, not
         * NONE.
         */
        public static PostState valueOf(int type) {
            switch (type) {
                case 0:
                    return NONE;
                case 1:
                    return ERROR;
                case 2:
                    return OVERDUE;
            }

            return ERROR;
        }
    }
}
