// Stand-in for the Baidu location SDK's BDLocation (not served by any registry). The code uses
// it only as a type in callbacks.
package com.baidu.location;

public class BDLocation {

    private double mLatitude;
    private double mLongitude;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
