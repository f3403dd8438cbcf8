package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of list items that carry a TYPE, the row kind chosen by the app; only TYPE is parcelled.
 */
public class Model implements Entry, Parcelable {

    private int TYPE;

    public Model() {
    }

    protected Model(Parcel in) {
        TYPE = in.readInt();
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TYPE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Model> CREATOR = new Creator<Model>() {
        @Override
        public Model createFromParcel(Parcel in) {
            return new Model(in);
        }

        @Override
        public Model[] newArray(int size) {
            return new Model[size];
        }
    };
}
