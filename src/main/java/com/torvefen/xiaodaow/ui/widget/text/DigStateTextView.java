/*
 * TextView with a custom yes or no drawable state, so a state-list background or text color can
 * switch between two looks. The initial state comes from the yes attribute in XML, and setState
 * changes it later. Either way, onCreateDrawableState adds the matching custom state to the view's
 * standard states.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

public class DigStateTextView extends TextView {

    //自定义的 drawable 状态
    private static final int[] STATE_NO = new int[]{R.attr.no};
    private static final int[] STATE_YES= new int[]{R.attr.yes};

    //在attrs中的两种状态，
    private static final int[] ATTRS = new int[]{R.attr.no, R.attr.yes};
    private boolean isYes = false;
    private boolean isNo = true;

    private DigState mState = DigState.NO;

    public DigStateTextView(Context context) {
        this(context, null);
    }

    public DigStateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DigStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DigStateTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        if (typedArray != null) {
            isYes     = typedArray.getBoolean(1,false);
            isNo      = typedArray.getBoolean(0,true);
            typedArray.recycle();
        }
        // Only the yes attribute decides the state; the no flag read above does not affect it.
        if (isYes) {
            mState = DigState.YES;
        } else {
            mState = DigState.NO;
        }
    }

    public void setState(DigState state){
        mState = state;
        // refreshDrawableState makes the framework call onCreateDrawableState again and update
        // drawables to the new state.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        //获取默认状态加上自定义的两个状态，所以要+2
        int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        switch (mState) {
            case YES:
                mergeDrawableStates(drawableState, STATE_YES);
                break;

            case NO:
                mergeDrawableStates(drawableState, STATE_NO);
                break;
            default:
                break;
        }
        return drawableState;
    }


    public enum DigState {

        NO(0), YES(1);

        int value;

        DigState(int value) {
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
         * Overload taking an int, separate from the generated valueOf(String); any number other
         * than 1, for example 5 or -1, gives NO.
         */
        public static DigState valueOf(int value) {
            DigState state ;
            switch (value) {
                case 0:
                    state = NO;
                    break;
                case 1:
                    state = YES;
                    break;
                default:
                    state = NO;
                    break;
            }
            return state;
        }
    }


}
