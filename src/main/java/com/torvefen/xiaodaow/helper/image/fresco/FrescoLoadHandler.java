/*
 * The contract for showing an image URL in a Fresco SimpleDraweeView with a placeholder drawable
 * resource.
 */
package com.torvefen.xiaodaow.helper.image.fresco;

import android.support.annotation.DrawableRes;

import com.facebook.drawee.view.SimpleDraweeView;

public interface FrescoLoadHandler {
    void displayImage(String url, SimpleDraweeView imageView, @DrawableRes int shouldDrawable);
}
