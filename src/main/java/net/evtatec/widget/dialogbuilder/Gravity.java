/*
 * Defines dialog gravity flags and converts one flag to an android.view.Gravity value for placing
 * a dialog. TOP and BOTTOM center the dialog horizontally, LEFT and RIGHT center it vertically,
 * and any other input falls back to full centering.
 */
package net.evtatec.widget.dialogbuilder;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Constant show gravity for dialog.
 */

public final class Gravity {

    public final static int LEFT = 0x0020;
    public final static int TOP = 0x0040;
    public final static int RIGHT = 0x0080;
    public final static int BOTTOM = 0x0002;
    public final static int CENTER = 0x0004;

    @IntDef(flag = true,value = {
            LEFT,
            TOP,
            RIGHT,
            BOTTOM,
            CENTER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface  GravityMode{}

    /**
     * Change dialog mask to android:gravity value.
     * @param gravity Dialog mask.
     * @return Android gravity value.
     */
    public static int parserGravity(@GravityMode int gravity){
        int value = android.view.Gravity.CENTER;
        // The switch matches exact values, so a combination such as BOTTOM|LEFT (0x0022) reaches
        // default and yields CENTER, as does CENTER itself.
        switch (gravity){
            case Gravity.BOTTOM:
                value = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM;
                break;
            case Gravity.TOP:
                value = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP;
                break;
            case Gravity.LEFT:
                value = android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT;
                break;
            case Gravity.RIGHT:
                value = android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT;
                break;
            default:
                break;
        }
        return value;
    }

}
