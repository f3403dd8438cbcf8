// Stand-in for Address of the app's local map module com.amap.map2d (no artifact of it exists): a
// place by name and coordinates.
package com.amap.map2d;

import java.io.Serializable;

public class Address implements Serializable {

    public final String address;
    public final double latitude;
    public final double longitude;

    public Address(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
