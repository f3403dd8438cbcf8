/*
 * Minimal concrete header that runs BaseHeader's lifecycle but supplies no layout: onCreateView
 * returns null, so its content view stays null.
 */
package com.torvefen.xiaodaow.helper.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CustomHelper extends BaseHeader {


    public CustomHelper(@NonNull Context context) {
        super(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null;
    }
}
