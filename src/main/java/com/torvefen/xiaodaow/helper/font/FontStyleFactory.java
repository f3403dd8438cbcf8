/*
 * Keeps one process-wide instance built lazily from a Context and hands out the typeface it
 * stores. init must run before getInstance, which otherwise fails its state check with the "not
 * initialize" message.
 */
package com.torvefen.xiaodaow.helper.font;

import android.content.Context;
import android.graphics.Typeface;

import com.torvefen.library.utils.Preconditions;

public class FontStyleFactory {

    private static FontStyleFactory mFontStyleFactory;

    public static void init(Context context) {
        // The second null check inside the lock stops two racing init calls from both
        // constructing; once an instance exists, later calls with another Context are ignored.
        if (mFontStyleFactory == null) {
            synchronized (FontStyleFactory.class) {
                if (mFontStyleFactory == null) {
                    mFontStyleFactory = new FontStyleFactory(context);
                }
            }
        }
    }

    public static FontStyleFactory getInstance() {
        Preconditions.checkState(mFontStyleFactory != null, "FontStyleFactory not initialize!");
        return mFontStyleFactory;
    }

    Context mContext;
    Typeface mTypeface;

    private FontStyleFactory(Context context) {
        mContext = context;
    }

    public Typeface getDefaultTypeface() {
        return mTypeface;
    }
}
