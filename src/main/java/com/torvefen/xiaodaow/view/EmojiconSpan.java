/*
 * Draws a drawable resource as a square of the given size, loading it on first request and reusing
 * it after that. If the resource lookup fails, getDrawable returns null and tries the lookup again
 * on the next call.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

class EmojiconSpan extends DynamicDrawableSpan {
    private final Context context;
    private final int resId;
    private Drawable drawable;
    private final int size;

    public EmojiconSpan(Context context, int resource, int size) {
        this.context = context;
        this.resId = resource;
        this.size = size;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, size, size);
            } catch (Exception e) {

            }
        }
        return drawable;
    }
}
