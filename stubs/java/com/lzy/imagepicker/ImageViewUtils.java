// Stand-in for the lzy imagepicker library's ImageViewUtils (com.lzy.imagepicker, not served by
// any registry): sizes a view to an image's aspect ratio within a maximum box.
package com.lzy.imagepicker;

import android.view.View;
import android.view.ViewGroup;

public class ImageViewUtils {

    private ImageViewUtils() {
    }

    /**
     * Gives the view the image's width and height scaled down (never up) to fit maxWidth x
     * maxHeight. An unknown size (0 or less) fills the box.
     */
    public static void setImageViewSize(View view, float width, float height, int maxWidth, int maxHeight) {
        int w = maxWidth;
        int h = maxHeight;
        if (width > 0 && height > 0) {
            float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
            w = Math.round(width * scale);
            h = Math.round(height * scale);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(w, h);
        } else {
            params.width = w;
            params.height = h;
        }
        view.setLayoutParams(params);
    }
}
