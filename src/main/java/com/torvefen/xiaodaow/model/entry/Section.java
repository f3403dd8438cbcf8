/*
 * List section whose equality and hash depend only on the title, so two sections with different
 * icons but the same title are equal.
 */
package com.torvefen.xiaodaow.model.entry;

import android.text.TextUtils;

public class Section implements Entry {
    public String mTitle;
    public int mIconResource;

    public Section(int iconResource, String title) {
        mIconResource = iconResource;
        mTitle = title;
    }

    public Section(String title){
        mTitle = title;
    }

    @Override
    public int hashCode() {
        return mTitle == null ? 0 : mTitle.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Titles that are equal, or both null, make two sections equal; a null title hashes to 0
        // to match. Any other object falls back to identity comparison.
        if (o instanceof  Section){
            Section section = (Section) o;
            return TextUtils.equals(mTitle,section.mTitle);
        }
        return super.equals(o);
    }
}
