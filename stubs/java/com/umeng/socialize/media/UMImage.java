// Stand-in for the Umeng social SDK's UMImage (not served by any registry): an image to share,
// given by URL or as a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final String mImageUrl;
    private final Bitmap mBitmap;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mImageUrl = null;
        mBitmap = bitmap;
    }

    public String toUrl() {
        return mImageUrl;
    }

    public Bitmap asBitmap() {
        return mBitmap;
    }
}
