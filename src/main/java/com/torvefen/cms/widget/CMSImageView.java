/*
 * A plain ImageView subtype whose four constructors only forward to ImageView, so it draws and
 * behaves as ImageView while giving layouts a type of their own.
 */
package com.torvefen.cms.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A ImageView
 */
public class CMSImageView extends ImageView {


    public CMSImageView(final Context context) {
        super(context);
    }

    public CMSImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CMSImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ImageView has this constructor only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CMSImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
