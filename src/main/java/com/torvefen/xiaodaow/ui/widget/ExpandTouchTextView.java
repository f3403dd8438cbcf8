/*
 * Widens the touchable area of a text view beyond its drawn bounds by four margins read from XML
 * attributes. After each layout it installs a TouchDelegate on the parent view.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

/***
 * 可以扩大点击范围
 */
public class ExpandTouchTextView extends TextView {

    private float expandTop = 0;
    private float expandRight = 0;
    private float expandBottom = 0;
    private float expandLeft = 0;

    public ExpandTouchTextView(Context context) {
        this(context, null);
    }

    public ExpandTouchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTouchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandTouchTextView);
            // Reads the styleable by index: 0 is top, 1 is bottom, 2 is left and 3 is right;
            // margins that are not set stay 0.
            expandLeft = a.getDimension(2, 0);
            expandTop = a.getDimension(0, 0);
            expandRight = a.getDimension(3, 0);
            expandBottom = a.getDimension(1, 0);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect r = new Rect();
        // getHitRect gives bounds in the parent's coordinates, which a TouchDelegate expects. For
        // example, a top of 50 with expandTop 10 becomes 40.
        getHitRect(r);
        r.top -= expandTop;
        r.bottom += expandBottom;
        r.left -= expandLeft;
        r.right += expandRight;
        TouchDelegate touch_delegate = new TouchDelegate(r, this);
        // A parent holds only one TouchDelegate, so another child doing the same replaces this
        // one.
        if (View.class.isInstance(getParent())) {
            ((View) getParent()).setTouchDelegate(touch_delegate);
        }
    }
}
