/*
 * Carries a set of image URLs, the index of one of them and a rectangle (position and size)
 * between Android components through a Parcel. writeToParcel and the Parcel constructor must stay
 * in step: first a count, then the array only when the count is positive, then five ints.
 */
package com.torvefen.xiaodaow.dao.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:图片信息
 */
public class PhotoDetails implements Parcelable {
    public String[] urls;
    public int mPosition;
    public int mLocationX; //图片的坐标
    public int mLocationY;
    public int mWidth;      //图片的长宽
    public int mHeight;

    public PhotoDetails(String[] urls, int mPosition, int mLocationX, int mLocationY, int mWidth, int mHeight) {
        this.urls = urls;
        this.mPosition = mPosition;

        this.mLocationX = mLocationX;
        this.mLocationY = mLocationY;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array and an empty array both write count 0 and no array, so either one is read
        // back as null.
        if (urls == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(urls.length);
        }
        if (urls != null && urls.length > 0) {
            dest.writeStringArray(urls);
        }
        dest.writeInt(mPosition);
        dest.writeInt(mLocationX);
        dest.writeInt(mLocationY);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
    }

    public static final Parcelable.Creator<PhotoDetails> CREATOR = new Parcelable.Creator<PhotoDetails>() {

        @Override
        public PhotoDetails createFromParcel(Parcel source) {
            return new PhotoDetails(source);
        }

        @Override
        public PhotoDetails[] newArray(int size) {
            return new PhotoDetails[size];
        }
    };

    PhotoDetails(Parcel source) {

        // The count only decides whether an array is read and sets its size; readStringArray then
        // fills that array from the data that writeStringArray stored.
        int iCount = source.readInt();
        if (iCount > 0) {
            urls = new String[iCount];
            source.readStringArray(urls);
        }
        mPosition = source.readInt();

        mLocationX = source.readInt();
        mLocationY = source.readInt();
        mWidth = source.readInt();
        mHeight = source.readInt();
    }
}
