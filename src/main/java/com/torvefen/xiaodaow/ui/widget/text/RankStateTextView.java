/*
 * TextView with a three-way rank drawable state (none, up or down) for state-list drawables. The
 * constructor picks the state from XML attributes, with up taking priority over down, and
 * refreshes. setState switches it later, and onCreateDrawableState merges the matching custom
 * state into the view's standard states.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

public class RankStateTextView extends TextView {
    //自定义的 drawable 状态
    private static final int[] STATE_DOWN = new int[]{R.attr.state_down};
    private static final int[] STATE_UP= new int[]{R.attr.state_up};
    private static final int[] STATE_NORMAL= new int[]{R.attr.state_none};

    //在attrs中的三种状态，
    private static final int[] ATTRS = new int[]{R.attr.state_none,R.attr.state_up,R.attr.state_down};
    private RankState mState = RankState.NORMAL;

    private boolean isUp = false;
    private boolean isDown = false;
    private boolean isNone = true;

    public RankStateTextView(Context context) {
        this(context, null);
    }

    public RankStateTextView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so the theme's textViewStyle is not applied
        // here, unlike DigStateTextView, which passes it.
        this(context, attrs, 0);
    }

    public RankStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        if (typedArray != null) {
            isUp      = typedArray.getBoolean(1,false);
            isDown    = typedArray.getBoolean(2,false);
            isNone    = typedArray.getBoolean(0,true);
            typedArray.recycle();
        }
        // Example: state_up and state_down both true gives UP; neither gives NORMAL whatever
        // state_none holds.
        if (isUp) {
            mState = RankState.UP;
        } else if (isDown){
            mState = RankState.DOWN;
        } else {
            mState = RankState.NORMAL;
        }
        // Refreshes so drawables pick up the state chosen from XML.
        refreshDrawableState();
    }

    public void setState(RankState state){
        mState = state;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        //获取默认状态加上自定义的三个状态，所以要+3
        int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
        // Exactly one of the three custom states is merged, into the room reserved by the +3
        // above.
        switch (mState) {
            case UP:
                mergeDrawableStates(drawableState, STATE_UP);
                break;
            case DOWN:
                mergeDrawableStates(drawableState, STATE_DOWN);
                break;
            case NORMAL:
                mergeDrawableStates(drawableState, STATE_NORMAL);
                break;
            default:
                break;
        }
        return drawableState;
    }


    public enum RankState {

        NORMAL(0), UP(1), DOWN(2);

        int value;

        RankState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changes the number on the shared enum constant, which getValue then returns;
         * valueOf(int) still maps by fixed numbers.
         */
        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Overload taking an int; any number outside 0 to 2, for example 3, gives NORMAL.
         */
        public static RankState valueOf(int value) {
            RankState state ;
            switch (value) {
                case 0:
                    state = NORMAL;
                    break;
                case 1:
                    state = UP;
                    break;
                case 2:
                    state = DOWN;
                    break;
                default:
                    state = NORMAL;
                    break;
            }
            return state;
        }
    }


}
