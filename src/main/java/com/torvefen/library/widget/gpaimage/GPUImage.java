package com.torvefen.library.widget.gpaimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies a GPUImageFilter to a picture: set the image and the filter, then take the filtered
 * bitmap.
 */
public class GPUImage {

    private Bitmap mImage;
    private GPUImageFilter mFilter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        mImage = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter == null ? new GPUImageFilter() : filter;
    }

    /**
     * The image with the filter applied, or null when no image is set.
     */
    public Bitmap getBitmapWithFilterApplied() {
        if (mImage == null) {
            return null;
        }
        return mFilter.apply(mImage);
    }
}
