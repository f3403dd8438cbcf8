// Stand-in for the Baidu location SDK's BDLocation (not served by any registry). The code uses
// it as a type in callbacks, and reads the city of a location.
package com.baidu.location;

public class BDLocation {

    private double mLatitude;
    private double mLongitude;
    private String mCity;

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

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }
}
