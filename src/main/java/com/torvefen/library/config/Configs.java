/*
 * Static factory for Config values: newFixedConfig wraps a school ID and a city ID in a private
 * FixedConfig, and its getters return exactly the values given at construction, so every call
 * yields a new instance.
 */
package com.torvefen.library.config;

import com.torvefen.library.internal.Config;

public final class Configs {

    private Configs() {
    }

    /**
     * 固定的参数配置
     *
     * @param schoolId 学校ID
     * @param cityId 城市ID
     * @return {@link Config}
     */
    public static Config newFixedConfig(final long schoolId, final long cityId) {
        return new FixedConfig(schoolId, cityId);
    }

    /**
     * Both fields are final, so a FixedConfig never changes after it is created.
     */
    private static class FixedConfig implements Config {

        private final long mSchoolId;
        private final long mCityId;

        public FixedConfig(final long schoolId, final long cityId) {
            mSchoolId = schoolId;
            mCityId = cityId;
        }

        @Override public long getSchoolId() {
            return mSchoolId;
        }

        @Override public long getCityId() {
            return mCityId;
        }
    }
}
