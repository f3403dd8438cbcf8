/*
 * The Fresco implementation of FrescoLoadHandler. Its constructor makes sure Fresco is started
 * once, through FrescoConfig's shared instance.
 */
package com.torvefen.xiaodaow.helper.image.fresco;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class UniversalFrescoHandler implements FrescoLoadHandler {

    public UniversalFrescoHandler(Context context) {
        FrescoConfig.getFrescoConfig(context);
    }


    @Override
    public void displayImage(String url, SimpleDraweeView imageView, @DrawableRes int shouldDrawable) {
        // A null or empty url, or a null view, returns at once.
        if (TextUtils.isEmpty(url) || imageView == null) return;
        Uri.parse(url);
    }
}
