/*
 * Immutable event holding an interaction type code (add or update), a list position and the
 * affected Comment, all set in the constructor and read through getters.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.event;

import com.torvefen.xiaodaow.model.entry.Comment;

public class InteractEvent {
    public static final int DATA_CHANGED_INTERACT_ADD = 1;
    public static final int DATA_CHANGED_INTERACT_UPDATA =2;

    private int type;
    private int mPosition;
    private Comment mComment;

    public InteractEvent( int type, int position , Comment comment) {
        this.mPosition = position;
        this.mComment = comment;
        this.type = type;
    }

    public Comment getmComment() {
        return mComment;
    }

    public int getmPosition() {
        return mPosition;
    }
    public int getType(){
        return type;
    }
}
