package com.torvefen.xiaodaow.helper.image;

/**
 * Deprecated; the class declares nothing beyond a public no-argument constructor.
 */
@Deprecated
public final class PictureChooseHelper{
    public PictureChooseHelper() {
    }
}
