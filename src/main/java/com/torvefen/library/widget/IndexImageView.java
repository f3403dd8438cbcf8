/*
 * ImageView that carries two integers: an image id read from the IndexImage ImageId XML attribute,
 * defaulting to 0, and an index id set in code.
 */
package com.torvefen.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvefen.library.R;

public class IndexImageView extends ImageView{
    public IndexImageView(Context context) {
        this(context, null);
    }

    public IndexImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the one-argument constructor, attrs is null and the lookup falls back to the
        // default of 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexImage);
        if (a != null) {
            curImageId = a.getInteger(R.styleable.IndexImage_ImageId, 0);
            a.recycle();
        }
    }
    /**
     * These initializers run before the constructor body, so the value read from XML is not
     * overwritten by 0.
     */
    int curImageId = 0;
    int curIndexId = 0;
    public int getCurImageId() {
        return curImageId;
    }

    public int getCurIndexId() {
        return curIndexId;
    }
    
    public void setCurIndexId(int albumId) {
        curIndexId = albumId;
    }

}
