/*
 * Supplies the city and school ids that modules send with their content requests.
 */
package com.torvefen.cms.internal;

public interface Config {

    long getCityId();
    long getSchoolId();
}
