/*
 * Two integer constants, 0 and 1, grouped as advertising type codes.
 */
package com.torvefen.library.config;

public interface ActivityType {

    int ADVERTISING_TYPE_ACTIVITY = 0;

    int ADVERTISING_TYPE_TOPIC = 1;
}
