/*
 * Supplies a school ID and a city ID; Configs.newFixedConfig returns a constant implementation.
 */
package com.torvefen.library.internal;

public interface Config {

    long getSchoolId();

    long getCityId();
}
