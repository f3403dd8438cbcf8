// Stands in for the RongCloud IM SDK (common): null-safe writing and reading of Parcel values.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each value is written as a presence flag (1 or 0) followed by the value, so null survives the
 * round trip. Values are read back in the order they were written.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeParcelable(value, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 0) {
            return null;
        }
        if (cls == String.class) {
            return (T) in.readString();
        }
        return (T) in.readParcelable(cls.getClassLoader());
    }
}
